/*
 * Forwards a join or quit reply to CircleListDetailActivity's handler as
 * REQUEST_JOIN_OR_QUIT_RESULT, with the action in arg1 so the handler knows which request it was.
 * A failed request instead posts a JoinErrorToast to the same handler, so that toast runs on the
 * handler's thread.
 */
package com.cylario.software.activity;

import android.content.Context;
import android.os.Message;

import com.cylario.software.network.HttpCallback;

import okhttp3.Call;

import java.io.IOException;

class JoinCallback extends HttpCallback {
    final CircleListDetailActivity activity;
    final int action;

    JoinCallback(CircleListDetailActivity activity, Context mContext,
                 int action) {

        super(mContext);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        e.printStackTrace();
        activity.handler.post(new JoinErrorToast(this));
    }

    @Override
    public void onResponse(Call call, String result) throws IOException {
        Message message = Message.obtain();
        message.what = CircleListDetailActivity.REQUEST_JOIN_OR_QUIT_RESULT;
        message.obj = result;
        message.arg1 = action;
        activity.handler.sendMessage(message);
    }
}

/*
 * Forwards a delete, elite or top reply to CircleListDetailActivity's handler as
 * REQUEST_DELET_POST_OR_UPDATE_STATE. arg1 holds the up_type and arg2 the flag before the change,
 * and the handler uses them to pick its failure toast. A failed request posts a
 * PostUpdateErrorToast to the handler instead.
 */
package com.cylario.software.activity;

import android.content.Context;
import android.os.Message;

import com.cylario.software.network.HttpCallback;

import okhttp3.Call;

import java.io.IOException;

class PostUpdateCallback extends HttpCallback {
    final CircleListDetailActivity activity;
    final int type;
    final int value;

    PostUpdateCallback(CircleListDetailActivity activity, Context mContext,
                       int type, int value) {

        super(mContext);
        this.activity = activity;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        e.printStackTrace();
        activity.handler.post(new PostUpdateErrorToast(this));
    }

    @Override
    public void onResponse(Call call, String result) throws IOException {
        Message message = Message.obtain();
        message.what = CircleListDetailActivity.REQUEST_DELET_POST_OR_UPDATE_STATE;
        message.obj = result;
        message.arg1 = type;
        message.arg2 = value;
        activity.handler.sendMessage(message);
    }
}

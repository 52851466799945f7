/*
 * Forwards a mute or unmute reply to CircleListDetailActivity's handler as DELET_USER_MUTED. arg1
 * holds the user's no_post before the change and arg2 the post's row, and the handler flips the
 * value at that row. A failed request posts a MuteErrorToast to the handler instead.
 */
package com.cylario.software.activity;

import android.content.Context;
import android.os.Message;

import com.cylario.software.network.HttpCallback;

import okhttp3.Call;

import java.io.IOException;

class MuteCallback extends HttpCallback {
    final CircleListDetailActivity activity;
    final int muteState;
    final int position;

    MuteCallback(CircleListDetailActivity activity, Context mContext,
                 int nopost, int index) {

        super(mContext);
        this.activity = activity;
        this.muteState = nopost;
        this.position = index;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        e.printStackTrace();
        activity.handler.post(new MuteErrorToast(this));
    }

    @Override
    public void onResponse(Call call, String result) throws IOException {
        Message message = Message.obtain();
        message.what = CircleListDetailActivity.DELET_USER_MUTED;
        message.obj = result;
        message.arg1 = muteState;
        message.arg2 = position;
        activity.handler.sendMessage(message);
    }
}

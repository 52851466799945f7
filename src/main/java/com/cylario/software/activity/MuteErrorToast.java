/*
 * Shows the mute failure toast when the earlier no_post was 0, otherwise the unmute failure toast.
 */
package com.cylario.software.activity;

import android.widget.Toast;

class MuteErrorToast implements Runnable {
    final MuteCallback callback;

    MuteErrorToast(MuteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, callback.muteState == 0 ? "禁言失败" : "取消禁言失败", Toast.LENGTH_SHORT).show();
    }
}

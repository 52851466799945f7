/*
 * Shows the failure toast for a join or quit request that got no reply. The message is join (加入)
 * or quit (退出) by the callback's action, then the circle name from the activity's moreContent,
 * then failed (失败).
 */
package com.cylario.software.activity;

import android.widget.Toast;

class JoinErrorToast implements Runnable {
    final JoinCallback callback;

    JoinErrorToast(JoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CircleListDetailActivity activity = callback.activity;
        StringBuilder builder = new StringBuilder();
        if (callback.action == CircleListDetailActivity.ENTER_CIRCLE) {
            builder.append("加入");
        } else {
            builder.append("退出");
        }
        Toast.makeText(activity, builder.append(activity.moreContent.getName()).append("失败").toString(), Toast.LENGTH_SHORT).show();
    }
}

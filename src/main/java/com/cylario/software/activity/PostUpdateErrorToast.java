/*
 * Shows the failure toast for a post update that got no reply, chosen by the callback's type.
 * Delete has a single message, while elite and top choose between a set and a clear message by the
 * earlier value. Any other type shows nothing.
 */
package com.cylario.software.activity;

import android.widget.Toast;

class PostUpdateErrorToast implements Runnable {
    final PostUpdateCallback callback;

    PostUpdateErrorToast(PostUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A value of 0 means the flag was being set, not cleared.
        switch (callback.type) {
            case CircleListDetailActivity.TYPE_DELETE_POST:
                Toast.makeText(callback.activity, "删除帖子失败", Toast.LENGTH_SHORT).show();
                break;
            case CircleListDetailActivity.TYPE_ELITE:
                Toast.makeText(callback.activity, callback.value == 0 ? "帖子加精失败" : "取消加精失败", Toast.LENGTH_SHORT).show();
                break;
            case CircleListDetailActivity.TYPE_TOP:
                Toast.makeText(callback.activity, callback.value == 0 ? "帖子置顶失败" : "取消置顶失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

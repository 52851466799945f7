/*
 * Runs on the main thread as soon as an answer reports status "2". It sets the progress text to
 * 100%, logs, shows a success toast and resets pollCount. It leaves the dialog open;
 * PublishUploadSuccess, queued a second later, closes it, so 100% stays visible for about that
 * second.
 */
package com.cylario.software.vod;

import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;

class ShowUploadSuccess implements Runnable {
    final TranscodeQueryCallback callback;
    final TranscodeResult result;

    ShowUploadSuccess(TranscodeQueryCallback transcodeQueryCallback, TranscodeResult transcodeResult) {
        this.callback = transcodeQueryCallback;
        this.result = transcodeResult;
    }

    @Override
    public void run() {
        this.callback.dialog.tv_progress.setText("100%");
        StringBuilder sb = new StringBuilder();
        sb.append("转码进度---: ");
        sb.append(this.result.getProgress());
        sb.append("% ");
        sb.append(this.callback.dialog.pollCount);
        Log.d("VodUploadDialog", sb.toString());
        ToastUtils.show(this.callback.getContext(), "文件上传成功", 1500);
        this.callback.dialog.pollCount = 0;
    }
}

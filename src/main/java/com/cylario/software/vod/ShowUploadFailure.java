/*
 * Runs on the main thread when the status request itself fails through HttpCallback.onFailure. It
 * logs the exception message, shows the upload-failed toast and closes the dialog.
 */
package com.cylario.software.vod;

import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;

class ShowUploadFailure implements Runnable {
    final TranscodeQueryCallback callback;
    final Exception exception;

    ShowUploadFailure(TranscodeQueryCallback transcodeQueryCallback, Exception exception) {
        this.callback = transcodeQueryCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("onFailure: ");
        // getMessage may return null, which StringBuilder appends as "null".
        sb.append(this.exception.getMessage());
        Log.d("VodUploadDialog", sb.toString());
        ToastUtils.show(this.callback.getContext(), "上传失败请重新上传", 1500);
        this.callback.dialog.dismiss();
    }
}

/*
 * Runs on the main thread when reading a status answer throws, for example on a missing "data"
 * field or a null status. It logs the exception message, shows an upload-exception toast and
 * closes the dialog.
 */
package com.cylario.software.vod;

import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;

class ShowUploadException implements Runnable {
    final TranscodeQueryCallback callback;
    final Exception exception;

    ShowUploadException(TranscodeQueryCallback transcodeQueryCallback, Exception exception) {
        this.callback = transcodeQueryCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("onFailure: ");
        sb.append(this.exception.getMessage());
        Log.d("VodUploadDialog", sb.toString());
        ToastUtils.show(this.callback.getContext(), "上传异常请重新上传", 1500);
        this.callback.dialog.dismiss();
    }
}

package com.cylario.software.vod;

import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;

/**
 * Runs when the server reports status "3", or answers the status query with another code than
 * success. It logs, resets the poll counter, shows a toast and closes the dialog.
 */
class ShowTranscodeError implements Runnable {
    final TranscodeQueryCallback callback;

    ShowTranscodeError(TranscodeQueryCallback transcodeQueryCallback) {
        this.callback = transcodeQueryCallback;
    }

    @Override
    public void run() {
        Log.d("VodUploadDialog", "转码异常 ");
        ToastUtils.show(this.callback.getContext(), "上传失败请重新上传", 1500);
        this.callback.dialog.pollCount = 0;
        this.callback.dialog.dismiss();
    }
}

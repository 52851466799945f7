/*
 * Runs on the main thread a second after an answer with status "1". While pollCount is at most 180
 * it shows transcode progress and sends the next status query; otherwise it times out with a
 * failure toast and closes the dialog.
 */
package com.cylario.software.vod;

import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;

class RetryTranscodePoll implements Runnable {
    final TranscodeQueryCallback callback;
    final TranscodeResult result;

    RetryTranscodePoll(TranscodeQueryCallback transcodeQueryCallback, TranscodeResult transcodeResult) {
        this.callback = transcodeQueryCallback;
        this.result = transcodeResult;
    }

    @Override
    public void run() {
        if (this.callback.dialog.pollCount <= 180) {
            // Transcode progress fills the 80–100% band left above the upload: 50 gives 80 + 50 /
            // 5 = 90%, and integer division turns 7 into 81%.
            this.callback.dialog.tv_progress.setText((80 + (this.result.getProgress().intValue() / 5)) + "%");
            StringBuilder sb = new StringBuilder();
            sb.append("转码进度---: ");
            sb.append(this.result.getProgress());
            sb.append("% ");
            sb.append(this.callback.dialog.pollCount);
            Log.d("VodUploadDialog", sb.toString());
            this.callback.dialog.queryTranscodeStatus(this.callback.transcodeTaskId, this.callback.videoId);
            // Counting from 0, queries are retried at counts 0 through 180, so with the 1000 ms
            // delay the dialog waits about three minutes plus request time before timing out.
            this.callback.dialog.pollCount = this.callback.dialog.pollCount + 1;
            return;
        }
        Log.d("VodUploadDialog", "转码超时");
        ToastUtils.show(this.callback.getContext(), "上传失败请重新上传", 1500);
        this.callback.dialog.pollCount = 0;
        this.callback.dialog.dismiss();
    }
}

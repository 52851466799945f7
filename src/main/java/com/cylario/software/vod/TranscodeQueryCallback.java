/*
 * Reads the answer to one transcode status query and picks the next step without touching the UI
 * itself. Each step is a Runnable posted through dialog.uiHandler, which runs it on the main
 * thread and drops it once the dialog's view is gone. Status "1" schedules RetryTranscodePoll
 * after 1000 ms. Status "2" posts ShowUploadSuccess at once and PublishUploadSuccess after 1000
 * ms. Status "3" or a code other than 100000 posts ShowTranscodeError. A failed request posts
 * ShowUploadFailure, and an exception while reading posts ShowUploadException. Those Runnables
 * read dialog, transcodeTaskId and videoId from this object.
 */
package com.cylario.software.vod;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.network.HttpCallback;

import okhttp3.Call;

import java.io.IOException;

class TranscodeQueryCallback extends HttpCallback {
    final VodUploadDialog dialog;
    final String transcodeTaskId;
    final String videoId;

    TranscodeQueryCallback(VodUploadDialog dialog, Context context, String transcodeTaskId, String videoId) {
        super(context);
        this.dialog = dialog;
        this.transcodeTaskId = transcodeTaskId;
        this.videoId = videoId;
    }

    @Override
    public void onFailure(Call call, Exception exception) {
        this.dialog.uiHandler.post(new ShowUploadFailure(this, exception));
    }

    @Override
    public void onResponse(Call call, String value) throws IOException {
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                // data is read as a string and parsed again into TranscodeResult; a missing data
                // field throws on toString and ends in the catch below.
                TranscodeResult result = JSON.parseObject(jsonObject.getString("data").toString(), TranscodeResult.class);
                String status = result.getStatus();
                int state = -1;
                // A null status throws in the switch and is caught below.
                switch (status) {
                    case "1":
                        state = 0;
                        break;
                    case "2":
                        state = 1;
                        break;
                    case "3":
                        state = 2;
                        break;
                    default:
                        break;
                }
                if (state == 0) {
                    // One second between status queries; RetryTranscodePoll sends the next query
                    // when it runs.
                    this.dialog.uiHandler.postDelayed(new RetryTranscodePoll(this, result), 1000);
                } else if (state == 1) {
                    this.dialog.uiHandler.post(new ShowUploadSuccess(this, result));
                    this.dialog.uiHandler.postDelayed(new PublishUploadSuccess(this, result), 1000);
                } else if (state == 2) {
                    this.dialog.uiHandler.post(new ShowTranscodeError(this));
                }
            } else {
                // Any other code fails the upload as a transcode error does.
                this.dialog.uiHandler.post(new ShowTranscodeError(this));
            }
        } catch (Exception e) {
            this.dialog.uiHandler.post(new ShowUploadException(this, e));
        }
    }
}

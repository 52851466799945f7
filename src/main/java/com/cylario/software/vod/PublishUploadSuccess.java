/*
 * Last step of a finished transcode, run on the main thread a second after ShowUploadSuccess. It
 * announces the uploaded video on the default EventBus as a "VodUploadSuccess" EventMessage
 * carrying the video id, cover URL and play URL, then closes the dialog.
 */
package com.cylario.software.vod;

import android.text.TextUtils;

import com.cylario.software.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class PublishUploadSuccess implements Runnable {
    final TranscodeQueryCallback callback;
    final TranscodeResult result;

    PublishUploadSuccess(TranscodeQueryCallback transcodeQueryCallback, TranscodeResult transcodeResult) {
        this.callback = transcodeQueryCallback;
        this.result = transcodeResult;
    }

    @Override
    public void run() {
        EventMessage eventMessage = new EventMessage("VodUploadSuccess");
        eventMessage.setVideoId(this.callback.videoId);
        // A null or empty cover URL is sent as "", so subscribers never get null for it.
        if (!TextUtils.isEmpty(this.result.getCover_url())) {
            eventMessage.setCoverUrl(this.result.getCover_url());
        } else {
            eventMessage.setCoverUrl("");
        }
        eventMessage.setPlayUrl(this.result.getPlay_url());
        EventBus.getDefault().post(eventMessage);
        this.callback.dialog.dismiss();
    }
}

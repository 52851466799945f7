package com.cylario.software.vod;

/**
 * What {@link VodUploader} reports while it sends a file to the video service. It calls back on
 * OkHttp's thread.
 */
public interface UploadListener {
    /** The file could not be read or sent. */
    void onError(String errorCode, String errorMessage);

    /** {@code uploaded} of the file's {@code total} bytes have gone out. */
    void onUploadProgress(long uploaded, long total);

    /** The video service took the file and gave it this id. */
    void onVodIdReady(String vodId);

    /** The video service refused the upload (e.g. the sign-in has run out). */
    void showUploadFailure();
}

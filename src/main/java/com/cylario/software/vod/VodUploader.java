/*
 * Uploads one local file to the video service as a single streamed POST. The setters fill in the
 * path, title and type; start then builds the URL with query parameters, adds the signed-in user's
 * token and enqueues the call on a shared OkHttpClient. The body reports each chunk it writes, and
 * the answer decides between a video id, a refusal and an error. setFilePath must come before
 * start, and cancel acts on the call kept by the last start.
 */
package com.cylario.software.vod;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends a local file with its title and type to the video service, reports the bytes sent to its
 * listener, then hands on the video id that the service gives the file. Called back on OkHttp's
 * thread.
 */
public class VodUploader {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final int CHUNK_BYTES = 8192;
    /**
     * One client serves every uploader, so they all share its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final UploadListener listener;
    private String filePath;
    private String uploadType;
    private String title;
    private Call call;

    public VodUploader(UploadListener listener) {
        this.listener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Starts the upload: as an image when {@code isImage}, else as a video. */
    public void start(boolean isImage) {
        HttpUrl.Builder url = HttpUrl.get(ApiConfig.vodServer + ApiConfig.vodUploadPath).newBuilder()
                .addQueryParameter("media_type", isImage ? "image" : "video");
        if (title != null) url.addQueryParameter("title", title);
        if (uploadType != null) url.addQueryParameter("type", uploadType);
        Request.Builder request = new Request.Builder().url(url.build()).post(new FileBody(new File(filePath)));
        User user = User.getInstance();
        // Without a signed-in user or a token, the request goes out with no Authorization header.
        if (user != null && user.getToken() != null) {
            request.header("Authorization", "Bearer " + user.getToken());
        }
        call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and cancel() both end here, with the exception's message.
                listener.onError("UploadFailed", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = JSON.parseObject(response.body().string());
                    String vodId = json == null ? null : json.getString("data");
                    // Success needs code 100000 and a non-empty data string, so
                    // {"code":100000,"data":""} counts as a refusal.
                    if (json != null && json.getIntValue("code") == 100000 && !TextUtils.isEmpty(vodId)) {
                        listener.onVodIdReady(vodId);
                    } else {
                        listener.showUploadFailure();
                    }
                } catch (RuntimeException e) {
                    // An answer that is not JSON makes parseObject throw, and that is reported
                    // here as BadAnswer.
                    listener.onError("BadAnswer", e.getMessage());
                } finally {
                    // Closing in finally frees the connection whatever the outcome.
                    response.close();
                }
            }
        });
    }

    /** Stops the upload under way, if any. */
    public void cancel() {
        if (call != null) call.cancel();
    }

    /** The file as the request's body, read in chunks; each chunk sent is reported. */
    private class FileBody extends RequestBody {
        private final File file;

        FileBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            // Giving the length lets OkHttp send a fixed Content-Length.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[CHUNK_BYTES];
                // The loop ends when read returns -1 at the end of the file.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    // Progress is reported once per chunk of up to 8192 bytes, on the thread that
                    // writes the body: for example, a 20000-byte file read in full chunks reports
                    // 8192, 16384 and 20000.
                    listener.onUploadProgress(sent, total);
                }
            }
        }
    }
}

/*
 * Shows one percentage while a video file is uploaded and then transcoded on the server.
 * onCreateView starts a VodUploader with this dialog as its listener, and upload progress fills
 * 0–80%. When the uploader reports a vod id, submitVideoInfo posts the video details and receives
 * a transcode task id. queryTranscodeStatus then polls with TranscodeQueryCallback, whose
 * Runnables fill 80–100%, announce the result on EventBus and dismiss the dialog. UI work from
 * callbacks goes through uiHandler, and the failure paths toast and dismiss. Create the dialog
 * with newInstance, which sets the fields onCreateView reads.
 */
package com.cylario.software.vod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VodUploadDialog extends BaseCircleDialog implements UploadListener {
    private VodUploader uploader;
    /**
     * These four fields and filePath are set by newInstance and saved by onSaveInstanceState.
     * videoTitle, filePath and uploadType go to the uploader; merchantId and activityId go to
     * submitVideoInfo.
     */
    public String videoTitle;
    public String uploadType;
    public String merchantId;
    public String activityId;
    /**
     * Created in onCreateView on the main thread, so work posted through it runs on the UI thread,
     * and only while the view is there: what comes once it is gone is dropped.
     */
    Handler uiHandler;
    public String filePath;
    /**
     * Sent with the video details as its decimal string and kept across recreation with the other
     * upload fields.
     */
    private long duration;
    /**
     * Task id from the submission answer; if it is empty or null, the upload ends before any
     * status query.
     */
    private String transcodeTaskId;
    /**
     * Number of status retries so far, read and updated only by Runnables on the main thread.
     * RetryTranscodePoll gives up once it passes 180, and the timeout, transcode-error and success
     * steps reset it to 0.
     */
    int pollCount;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    private Unbinder unbinder;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_vod_upload, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        uiHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                if (getView() != null) {
                    super.dispatchMessage(msg);
                }
            }
        };
        // A dialog the system makes anew (rotation, process restore) gets back what newInstance gave.
        if (savedInstanceState != null) {
            // The array order must match the one written in onSaveInstanceState.
            String[] upload = savedInstanceState.getStringArray("upload");
            videoTitle = upload[0];
            filePath = upload[1];
            uploadType = upload[2];
            merchantId = upload[3];
            activityId = upload[4];
            duration = savedInstanceState.getLong("duration");
        }
        // A new uploader is made every time the view is created, so a recreated dialog starts the
        // upload again with the saved fields.
        uploader = new VodUploader(this);
        uploader.setFilePath(filePath);
        uploader.setUploadType(uploadType);
        uploader.setTitle(videoTitle);
        uploader.start(false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these fields and duration are saved; transcodeTaskId and pollCount are not.
        outState.putStringArray("upload", new String[]{videoTitle, filePath, uploadType, merchantId, activityId});
        outState.putLong("duration", duration);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The upload stops with the view; the polls and answers still to come are dropped by uiHandler.
        uploader.cancel();
        unbinder.unbind();
    }

    /**
     * errorCode and errorMessage are not shown, so every error gives the same toast.
     * submitVideoInfo also calls this when the server refuses the video details.
     */
    @Override
    public void onError(String errorCode, final String errorMessage) {
        // Uploader callbacks can arrive off the main thread, so UI work is moved onto it.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                dismiss();
            }
        });
    }

    @Override
    public void onUploadProgress(final long uploaded, final long total) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // For example, 30 of 40 gives round(75.0) = 75, shown as 75 * 4 / 5 = 60%. A total
                // of 0 makes the ratio infinite or NaN; Math.round turns those into Long.MAX_VALUE
                // or 0, shown as 80% or 0%.
                long percent = Math.round(uploaded * 1.0d / total * 100L);
                Log.d("VodUploadDialog", "bias---: " + percent);
                // Upload progress is capped at 80% so the 80–100% band stays free for the status
                // polls.
                if(percent>= 100){
                    tv_progress.setText("80%");
                }else {
                    tv_progress.setText(percent * 4L / 5L + "%");
                }
            }
        });
    }

    // 提交视频信息，获取转码任务 id 后开始查询转码状态
    private void submitVideoInfo(String vodId) {
        // Sends the uploaded video's id with the saved details by POST to the transcode path; the
        // answer's data is the task id that starts polling.
        Map<String, String> params = new HashMap<>();
        params.put("video_id", vodId);
        params.put("duration", duration + "");
        // activityId is joined as text, so a null activityId becomes part of the string as "null".
        params.put("out_no", "asc_transcode_activity_id_" + activityId);
        params.put("merchant_id", merchantId);
        params.put("type", uploadType);
        HttpClient.post(ApiConfig.serverUrl+ApiConfig.vodTranscodePath, params, new HttpCallback(MyApplication.getInstance()) {
            @Override
            public void onFailure(Call call, Exception exception) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("VodUploadDialog", "onFailure: " + exception.getMessage());
                        ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                        dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, String value) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(value);
                    // Only code 100000 counts as accepted. Any other code, or a null body, fails
                    // the upload.
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        transcodeTaskId = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(transcodeTaskId)) {
                            //开始轮询
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryTranscodeStatus(transcodeTaskId, vodId);
                                }
                            }, 500);
                        } else {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("VodUploadDialog", "transcode_task_id is null");
                                    ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                                    dismiss();
                                }
                            });
                        }
                    } else {
                        // Hands the raw answer to onError, which posts its own toast and dismiss.
                        onError("TranscodeRefused", value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("VodUploadDialog", "onFailure: " + e.getMessage());
                            ToastUtils.show(getContext(), "上传异常请重新上传", 1500);
                            dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends one GET to the same path as the submission, carrying only the task id. Each call has a
     * new TranscodeQueryCallback that carries vodId forward so the final event can name the video.
     * It is called by the first delayed query and by every RetryTranscodePoll.
     */
    void queryTranscodeStatus(final String transcodeTaskId, final String vodId) {
        Map<String, String> params = new HashMap<>();
        params.put("transcode_task_id", transcodeTaskId);
        HttpClient.get(ApiConfig.serverUrl+
                        ApiConfig.vodTranscodePath,
                params, new TranscodeQueryCallback(this, MyApplication.getInstance(), transcodeTaskId, vodId));

    }

    public void onUploadCancel() {
    }

    /**
     * Called by the uploader when the file has a vod id; this is where the server stage begins.
     */
    @Override
    public void onVodIdReady(String vodId) {
        submitVideoInfo(vodId);
    }

    @Override
    public void showUploadFailure() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing User is read as an expired login: the toast says so, and a plain
                // "UserTokenOutDate" string is posted on EventBus.
                if (User.getInstance() == null) {
                    ToastUtils.show(getContext(), "用户登录已过期，请重新登录", 1500);
                    EventBus.getDefault().post("UserTokenOutDate");
                } else {
                    ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                }
                dismiss();
            }
        });

    }

    public static VodUploadDialog newInstance(String videoTitle, String filePath, String uploadType, String merchantId, String activityId, long duration) {
        VodUploadDialog dialog = new VodUploadDialog();
        // Outside touches do not close the dialog; the back button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCanceledBack(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1.0f);
        // These fields must be set before the dialog is shown, since onCreateView hands them to
        // the uploader.
        dialog.filePath = filePath;
        dialog.videoTitle = videoTitle;
        dialog.uploadType = uploadType;
        dialog.merchantId = merchantId;
        dialog.activityId = activityId;
        dialog.duration = duration;
        return dialog;
    }
}

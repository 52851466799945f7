/*
 * Lets the user edit a circle's icon, background image, name and description. onCreate takes a
 * CircleLitterDetail from the "Bundle" extra, then starts two requests: one for fresh circle info
 * and one for the OSS upload configuration. Network callbacks post Messages to the shared handler,
 * and handleMessage updates the views from there. A picked image (request code 3) is uploaded
 * through the OssUploader with this activity as the completion callback; on success its URL is
 * sent by PUT under a key chosen by uploadType, and a successful reply reloads the circle info.
 * Uploading needs loadOssConfig to have succeeded first, otherwise a toast is shown instead.
 */
package com.cylario.software.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.dialog.CircleUploadDialog;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.entity.OssInfo;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.oss.OssCredentials;
import com.cylario.software.oss.OssUploader;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.PickerImageEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;

import okhttp3.Call;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the Handler callback for message 1 (circle info reply) and message 6 (image update
 * reply), and as the completion callback for OSS uploads.
 */
public class CircleEditActivity extends AppCompatActivity implements Handler.Callback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    private static final String TAG = CircleEditActivity.class.getSimpleName();
    @BindView(R.id.back)
    FontIconView back;
    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.circle_logo_layout)
    ConstraintLayout circle_logo_layout;
    @BindView(R.id.circle_logo)
    SimpleDraweeView circle_logo;
    @BindView(R.id.name_layout)
    ConstraintLayout name_layout;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.background_layout)
    ConstraintLayout background_layout;

    @BindView(R.id.edit)
    TextView edit;

    /**
     * Created in onCreate with this activity as its callback; every HTTP callback in this class
     * forwards its result through it.
     */
    private Handler handler;
    /**
     * Starts as the object passed in the intent and is replaced only when a fetched reply parses
     * to a non-null detail, so it is never left null after onCreate.
     */
    private CircleLitterDetail circleDetail;
    /**
     * Set to 7 (icon) or 8 (background) by the click that opened the picker, and read again in
     * onSuccess to pick the request parameter.
     */
    private int uploadType;
    /**
     * Its file name builds both the object key at upload time and the final image URL in
     * onSuccess, so both must see the same file.
     */
    private File selectedFile;
    /**
     * Both stay null until loadOssConfig gets a reply with code 100000; until then a picked image
     * is not uploaded.
     */
    private OssUploader ossUploader;
    private OssInfo ossInfo;
    private CircleUploadDialog uploadDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 3 comes from the picture selector opened in openPictureSelector, and 2 from
        // the name or description editor.
        switch (requestCode){
            case 3:
                if(resultCode==RESULT_OK){
                    if(data!=null){
                        // Only the first selected item is uploaded, although the selector allows
                        // up to 9.
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        // From API P upward the path comes from getAndroidQToPath; below it,
                        // getPath is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            selectedFile = new File(result.get(0).getAndroidQToPath());
                        } else {
                            selectedFile = new File(result.get(0).getPath());
                        }
                        if (ossInfo != null && ossUploader != null) {
                            uploadDialog = CircleUploadDialog.newInstance();
                            uploadDialog.show(getSupportFragmentManager(),"");
                            // The object key is the configured dir plus the file name; for example
                            // dir "circle/" and file "a.jpg" give "circle/a.jpg". This activity
                            // gets onSuccess or onFailure when the upload ends.
                            ossUploader.upload(ossInfo.getDir() + selectedFile.getName(), selectedFile.getAbsolutePath(), null, this);
                        } else {
                            ToastUtils.show("OSS初始化失败,请稍后再试");
                        }
                    }
                }
                break;
            case 2:
                if(resultCode==RESULT_OK){
                    // A finished name or description edit is shown by fetching the circle info
                    // again, not by reading the returned Intent.
                    loadCircleInfo();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_edit);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        // Must exist before loadCircleInfo and loadOssConfig, whose callbacks send messages to it.
        handler = new Handler(this);
        // Binding has to happen before any bound view, such as activity_title, is touched.
        ButterKnife.bind(this);
        activity_title.setText("编辑圈子");
        // Requires the launching Intent to carry a bundle under "Bundle" holding the detail under
        // "CircleLitterDetail".
        circleDetail = (CircleLitterDetail) getIntent().getBundleExtra("Bundle").get("CircleLitterDetail");
        loadCircleInfo();
        loadOssConfig();
    }

    /**
     * 获取圈子信息.
     */
    private void loadCircleInfo() {
        // For example a category id of 12 gives serverUrl + circlePath + "12/info".
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + circleDetail.getCategory_id() + "/info";
        HttpClient.get(url, null, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // handleMessage has no case for 0, so a failed fetch leaves the views as they
                // were.
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                // Message 1 carries the raw response body; parsing happens in handleMessage.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    @OnClick({R.id.back, R.id.circle_logo_layout,R.id.background_layout, R.id.name_layout,R.id.edit})
    public void onViewClicked(View view) {
        // Taps that DisplayUtils.isFastClick reports within the 500 ms window are ignored.
        if (DisplayUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                // Leaving by this button always reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.circle_logo_layout:
                // 7 is mapped to the "icon" parameter in updateCircleImage once the upload
                // succeeds.
                uploadType = 7;
                openPictureSelector();
                break;
            case R.id.background_layout:
                uploadType = 8;
                openPictureSelector();
                break;
            case R.id.name_layout:
                // Type 2 opens the editor on the name; its OK result under request code 2 triggers
                // loadCircleInfo.
                Intent intent = new Intent(CircleEditActivity.this, CircleIntroducionEditActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("name",circleDetail.getName());
                intent.putExtra("category_id",circleDetail.getCategory_id());
                startActivityForResult(intent,2);
                break;
            case R.id.edit:
                // Type 1 opens the same editor on the description, again under request code 2.
                Intent intent2 = new Intent(CircleEditActivity.this, CircleIntroducionEditActivity.class);
                intent2.putExtra("type",1);
                intent2.putExtra("des",circleDetail.getDes());
                intent2.putExtra("category_id",circleDetail.getCategory_id());
                startActivityForResult(intent2,2);
        }
    }

    /**
     * 打开图片选择器.
     */
    private void openPictureSelector() {
        // RxPermissions emits a single Boolean that is true only when both camera and storage
        // permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(CircleEditActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    PictureSelectionModel selector = PictureSelector.create(CircleEditActivity.this)
                            .openGallery(PictureMimeType.ofImage());
                    selector.imageEngine(PickerImageEngine.getInstance());
                    // forResult(3) matches case 3 in onActivityResult; images are compressed and
                    // GIFs are excluded.
                    selector
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .imageSpanCount(2)
                            .isPreviewImage(true)
                            .isZoomAnim(true)
                            .videoMaxSecond(3600)
                            .isCompress(true)
                            .isOpenClickSound(true)
                            .isPreviewEggs(false)
                            .isGif(false)
                            .forResult(3);
                } else {
                    ToastUtils.show("未能获取相关权限，功能可能不能正常使用");
                }
            }
        });
    }

    /**
     * 获取oss配置信息.
     */
    public void loadOssConfig() {
        String url = ApiConfig.ossBaseUrl + ApiConfig.ossConfigPath;
        Map<String, Object> requestParams = new HashMap<>();
        HttpClient.get(url, null, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                JSONObject jsonObject = JSON.parseObject(response);
                // Only a reply with code 100000 builds ossInfo and ossUploader; any other reply
                // leaves them null.
                if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                    ossInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), OssInfo.class);
                    ossUploader = createOssUploader(ossInfo.getHost(),
                            ossInfo.getBucket(),
                            ossInfo.getAccess_key_id(),
                            ossInfo.getAccess_key_secret(),
                            ossInfo.getExpiration(),
                            ossInfo.getSecurity_token());
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                // A failed config request is only logged, so later image picks fall back to the
                // OSS error toast.
                Log.e("test", exception.toString());
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // On a bad reply or a parse error the views are still refreshed from the current
            // circleDetail, so the screen keeps showing the last known data.
            case 1:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000 && jsonObject.getJSONObject("data") != null) {
                        CircleLitterDetail tempCircleDetail = JSON.parseObject(jsonObject.getJSONObject("data").toString(), CircleLitterDetail.class);
                        if (tempCircleDetail != null) {
                            circleDetail = tempCircleDetail;
                        }
                    }
                    updateCircleInfo(circleDetail);
                } catch (Exception e) {
                    Log.d(TAG, "handleMessage: " + e.getMessage());
                    updateCircleInfo(circleDetail);
                }
                break;
            // Message 6 answers updateCircleImage; on success the circle info is fetched again so
            // the new image appears.
            case 6:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000 && jsonObject.getJSONObject("data") != null) {
                        loadCircleInfo();
                        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "handleMessage: " + e.getMessage());
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * 更新圈子信息.
     */
    private void updateCircleInfo(CircleLitterDetail circleDetail) {
        int backgroundHeight = DisplayUtils.getScreenWidth() * 16 / 9;
        // The logo is loaded at 40 dp square, with ic_user3 as the fallback image.
        int logoWidth = DisplayUtils.dip2px(40.0F);
        int logoHeight = DisplayUtils.dip2px(40.0F);
        DisplayUtils.loadImage(circle_logo, logoWidth, logoHeight, circleDetail.getIcon(), R.drawable.ic_user3);
        // A null or empty name is shown as an empty string.
        name_tv.setText(circleDetail.getName() != null && !TextUtils.isEmpty(circleDetail.getName()) ? circleDetail.getName() : "");
        if (circleDetail.getDes() != null && !TextUtils.isEmpty(circleDetail.getDes())) {
            edit.setText(circleDetail.getDes());
        } else {
            // With no description the text is cleared and a gray hint is shown instead.
            edit.setText("");
            edit.setHint("暂无简介");
            edit.setHintTextColor(getResources().getColor(R.color.FF999999));
        }
    }

    /**
     * 更新圈子头像或背景图.
     */
    private void updateCircleImage(int uploadType,String imgUrl) {
        // The same circle path as loadCircleInfo, but without the "/info" suffix, and sent as a
        // PUT.
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + circleDetail.getCategory_id();
        Map<String, String> params = new HashMap<>();
        // Any uploadType other than 7 or 8 sends the PUT with no parameters.
        switch (uploadType){
            case 7:
                params.put("icon",imgUrl);
                break;
            case 8:
                params.put("backgroun_url",imgUrl);
                break;
        }
        HttpClient.put(url, params, new HttpCallback(CircleEditActivity.this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // A network failure reports through dismissUploadDialog(false), which shows the
                // upload-failed toast.
                dismissUploadDialog(false);
            }

            @Override
            public void onResponse(Call call, String result) throws IOException {
                Message msg = Message.obtain();
                // Message 6 routes the reply to the update branch in handleMessage.
                msg.what = 6;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    //创建OssUploader
    public OssUploader createOssUploader(String host, String bucket, final String accessKeyId, final String accessKeySecret,
                                         final String expiration, final String securityToken) {
        OssCredentials credentials = new OssCredentials(accessKeyId, accessKeySecret, securityToken, expiration);
        // Connection and socket timeouts are 15 s each, with at most 5 concurrent requests and 2
        // retries on error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // The client signs with the temporary key id, secret and security token from the OSS
        // config reply.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        OSSClient oss = new OSSClient(getApplicationContext(), host, credentialProvider, conf);
        OSSLog.enableLog();
        return new OssUploader(oss, bucket);
    }

    @Override
    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
        Log.d("PutObject", "UploadSuccess");
        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());
        long time = System.currentTimeMillis();
        // The dialog closes as soon as the file is stored, before the PUT that records the URL on
        // the circle.
        dismissUploadDialog(true);
        // For example host "H", dir "d/" and file "a.jpg" give "H/d/a.jpg".
        updateCircleImage(uploadType,ossInfo.getHost() + "/" + ossInfo.getDir() + selectedFile.getName());
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // Service-side errors are logged in detail, while a client-side exception only closes the
        // dialog.
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
            String errorInfo = serviceException.toString();
        }
        dismissUploadDialog(false);
    }

    /**
     * 关闭文件上传dialog.
     * @param isSuccess 是否上传成功.
     */
    public void dismissUploadDialog(boolean isSuccess) {
        // Does nothing when no dialog was ever shown.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            // The toast is posted through the handler, so it is shown from the handler's thread
            // whatever thread calls this method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A successful upload shows nothing here; the success toast comes from message
                    // 6 in handleMessage.
                    if (!isSuccess) {
                        Toast.makeText(CircleEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}

package com.cylario.software;

import android.app.Application;
import android.content.Context;

import com.cylario.software.entity.AppConfig;
import com.cylario.software.utils.ApiConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

/**
 * The application: keeps its one instance for the helpers and sets up Fresco with Java memory and
 * the Java transcoder, so that images load without the native pipeline.
 */
public class MyApplication extends Application {
  private static MyApplication instance;

  public static MyApplication getInstance() {
    return instance;
  }

  /** The app's settings (res/values/app_config.xml); the logo lies on the web server. */
  public AppConfig getAppConfig() {
    return new AppConfig(ApiConfig.h5Url + getString(R.string.h5_logo_path),
        getResources().getInteger(R.integer.is_read_volume));
  }

  /** The name shown for posts the app itself publishes. */
  public String getAppName() {
    return getString(R.string.app_name);
  }

  /** The note shown under every post. */
  public String getDisclaimer() {
    return getString(R.string.disclaimer);
  }

  /** The theme of the screens. */
  public int getThemeId() {
    return R.style.AppTheme;
  }

  /** Sets up the IM SDK for the IM app the server names, before a user logs in. */
  public static void initIm(Context context, int sdkAppId) {
    V2TIMManager.getInstance().initSDK(context.getApplicationContext(), sdkAppId, new V2TIMSDKConfig());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
        .experiment().setNativeCodeDisabled(true)
        .build());
  }
}

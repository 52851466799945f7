/*
 * Mutable settings for the engine: transport and congestion strategies, audio and video bitrates,
 * camera choice, encode and preview formats, plus codec, audio-processing and input switches and a
 * token. Setters return this so calls can be chained, and each stores its argument without checks.
 * Defaults are FORCE_UDP, TCC, 100000 audio and 800000 video bitrate, front camera, and 640x480 at
 * 20 fps for both formats. toString and toJSON report a subset of the fields. setAec3Enabled is
 * the one setter that also changes other fields.
 */
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.util.JsonUtils;

import org.json.JSONObject;

/**
 * 引擎配置
 */
public class RTCConfig {

    /**
     * 传输策略
     */
    public enum TransportPolicy {
        FORCE_UDP,
        FORCE_TCP,
        PREFER_UDP
    }

    /**
     * 拥塞控制策略
     */
    public enum CongestionControl {
        TCC,
        GCC
    }

    /**
     * 摄像头前后置选择
     */
    public enum CameraFacing {
        /**
         * 任意摄像头
         */
        ANY,
        /**
         * 后置摄像头
         */
        BACK,
        /**
         * 前置摄像头
         */
        FRONT
    }

    /**
     * 是否启用自定义音频输入
     */
    private boolean externalAudioInputEnabled = false;

    /**
     * 是否启用自定义视频输入
     */
    private boolean externalVideoInputEnabled = false;

    /**
     * 传输策略
     */
    private TransportPolicy transportPolicy = TransportPolicy.FORCE_UDP;

    /**
     * 拥塞控制策略
     */
    private CongestionControl congestionControl = CongestionControl.TCC;
    /**
     * 低音频采样率开关
     */
    private boolean lowAudioSampleRateEnabled = false;
    /**
     * 是否启用双路编码
     */
    private boolean dualStreamEnabled = false;
    /**
     * 音频码率
     */
    private int audioBitrate = 100 * 1000;
    /**
     * 视频码率
     */
    private int videoBitrate = 800 * 1000;
    /**
     * 摄像头选择
     */
    private CameraFacing cameraId = CameraFacing.FRONT;
    /**
     * 推流配置
     */
    private VideoFormat encodeFormat = new VideoFormat(640, 480, 20);
    /**
     * 预览配置
     */
    private VideoFormat previewFormat = new VideoFormat(640, 480, 20);
    /**
     * 硬件编解码开关
     */
    private boolean hWCodecEnabled = true;
    /**
     * 默认音频输出设备开关
     */
    private boolean defaultAudioRouteToSpeakerphone = true;
    @Deprecated
    private boolean legacyFlagK = false;

    /**
     * 分辨率是否保持模式
     */
    private boolean maintainResolution = false;
    /**
     * 内置的语音前处理算法
     */
    private boolean disableBuildInAEC = false;
    /**
     * Has no documentation of its own; setAec3Enabled(true) sets it together with
     * disableBuildInAEC, and toJSON reports it.
     */
    private boolean disableBuildInNS = false;
    /**
     * AEC3 开关
     */
    private boolean aec3Enabled = false;
    /**
     * 令牌
     */
    private String token;

    @Deprecated
    private boolean legacyFlagG = true;
    @Deprecated
    private boolean legacyFlagH = true;
    @Deprecated
    private boolean legacyFlagI = false;

    /**
     * Default is 100 * 1000 = 100000.
     */
    public int getAudioBitrate() {
        return audioBitrate;
    }

    /**
     * Any int is accepted, including zero or negative; the default is 800 * 1000 = 800000.
     */
    public RTCConfig setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
        return this;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * Keeps the caller's object, not a copy, so later changes to its mutable frameRate show up
     * here; a null format makes toString and toJSON throw NullPointerException.
     */
    public RTCConfig setEncodeFormat(VideoFormat encodeFormat) {
        this.encodeFormat = encodeFormat;
        return this;
    }

    public VideoFormat getEncodeFormat() {
        return encodeFormat;
    }

    /**
     * Same reference and null behaviour as setEncodeFormat.
     */
    public RTCConfig setPreviewFormat(VideoFormat previewFormat) {
        this.previewFormat = previewFormat;
        return this;
    }

    public VideoFormat getPreviewFormat() {
        return previewFormat;
    }

    public RTCConfig setCameraId(CameraFacing cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CameraFacing getCameraId() {
        return cameraId;
    }

    public RTCConfig setHWCodecEnabled(boolean hWCodecEnabled) {
        this.hWCodecEnabled = hWCodecEnabled;
        return this;
    }


    public boolean isMaintainResolution() {
        return maintainResolution;
    }

    /**
     * 设置分辨率是否保持模式
     *
     * @param maintainResolution boolean
     */
    public RTCConfig setMaintainResolution(boolean maintainResolution) {
        this.maintainResolution = maintainResolution;
        return this;
    }


    public boolean isHWCodecEnabled() {
        return hWCodecEnabled;
    }

    public boolean isDefaultAudioRouteToSpeakerphone() {
        return defaultAudioRouteToSpeakerphone;
    }

    public boolean isExternalAudioInputEnabled() {
        return externalAudioInputEnabled;
    }


    public boolean isDisableBuildInAEC() {
        return disableBuildInAEC;
    }

    public boolean isAec3Enabled() {
        return aec3Enabled;
    }

    /**
     * 启用 AEC3 语音前处理算法。启用时，也会禁用内置的语音前处理算法
     *
     * @param aec3Enabled 是否启用
     */
    public RTCConfig setAec3Enabled(boolean aec3Enabled) {
        // Enabling forces both built-in AEC and NS off. Passing false clears only the AEC3 flag
        // and leaves those two as they were, e.g. true then false ends with aec3Enabled false but
        // both disable flags still true.
        this.aec3Enabled = aec3Enabled;
        if (this.aec3Enabled) {
            disableBuildInAEC = true;
            disableBuildInNS = true;
        }
        return this;
    }

    public boolean isDisableBuildInNS() {
        return disableBuildInNS;
    }

    public boolean isExternalVideoInputEnabled() {
        return externalVideoInputEnabled;
    }

    public String getToken() {
        return token;
    }

    public TransportPolicy getTransportPolicy() {
        return transportPolicy;
    }

    public CongestionControl getCongestionControl() {
        return congestionControl;
    }

    public boolean isDualStreamEnabled() {
        return dualStreamEnabled;
    }

    public RTCConfig setLowAudioSampleRateEnabled(boolean enabled) {
        this.lowAudioSampleRateEnabled = enabled;
        return this;
    }

    public boolean isLowAudioSampleRateEnabled() {
        return lowAudioSampleRateEnabled;
    }

    /**
     * 打印描述
     *
     * @return 格式化输出的字符串
     */
    @Override
    public String toString() {
        // With defaults this gives { HWCodecEnabled: true, MaintainResolution: false,
        // DefaultAudioRouteToSpeakerphone: true, cameraId: FRONT, previewFormat: [640x480@20],
        // encodeFormat: [640x480@20]}.
        return "{ HWCodecEnabled: " + hWCodecEnabled
                + ", MaintainResolution: " + maintainResolution
                + ", DefaultAudioRouteToSpeakerphone: " + defaultAudioRouteToSpeakerphone
                + ", cameraId: " + cameraId
                + ", previewFormat: " + previewFormat.toString()
                + ", encodeFormat: " + encodeFormat.toString()
                + "}";
    }

    /**
     * Writes through JsonUtils.put; token, camera, congestion control, dual stream and external
     * video input are not written, and the nested formats come from VideoFormat.toJSON.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "hWCodecEnabled", hWCodecEnabled);
        JsonUtils.put(json, "maintainResolution", maintainResolution);
        JsonUtils.put(json, "defaultAudioRouteToSpeakerphone", defaultAudioRouteToSpeakerphone);
        JsonUtils.put(json, "previewFormat", previewFormat.toJSON());
        JsonUtils.put(json, "encodeFormat", encodeFormat.toJSON());
        JsonUtils.put(json, "audioBitrate", audioBitrate);
        JsonUtils.put(json, "videoBitrate", videoBitrate);
        JsonUtils.put(json, "defaultAudioRouteToSpeakerphone", defaultAudioRouteToSpeakerphone);
        JsonUtils.put(json, "externalAudioInputEnabled", externalAudioInputEnabled);
        JsonUtils.put(json, "disableBuildInAEC", disableBuildInAEC);
        JsonUtils.put(json, "disableBuildInNS", disableBuildInNS);
        // Stored as the enum name string, e.g. FORCE_UDP, not as an ordinal.
        JsonUtils.put(json, "transportPolicy", transportPolicy.toString());
        JsonUtils.put(json, "lowAudioSampleRateEnabled", lowAudioSampleRateEnabled);
        JsonUtils.put(json, "aec3Enabled", aec3Enabled);
        return json;
    }
}

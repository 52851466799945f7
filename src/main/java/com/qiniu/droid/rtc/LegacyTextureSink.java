package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

/**
 * Deprecated texture sink. onTextureFrame returns the texture ID used downstream, which may differ
 * from the input ID.
 */
@Deprecated
public interface LegacyTextureSink extends FrameLifecycleListener {
    /**
     * 渲染纹理数据回调
     *
     * @param textureId 纹理 ID
     * @param width     当前帧宽
     * @param height    当前帧高
     * @param type      纹理类型
     * @param timeStamp 时间戳
     * @return 处理之后的纹理 ID
     */
    int onTextureFrame(int textureId, int width, int height, VideoFrame.TextureBuffer.Type type, long timeStamp);

    /**
     * 推流数据回调
     *
     * @param data      视频裸数据
     * @param type      数据格式
     * @param width     当前帧宽
     * @param height    当前帧高
     * @param rotation  旋转模式
     * @param timeStamp 时间戳
     */
    void onI420Frame(byte[] data, int type, int width, int height, int rotation, long timeStamp);
}

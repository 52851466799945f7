/*
 * Callback that receives a raw frame buffer with a tag, size, rotation and an int format code.
 */
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface RawFrameCallback {
    void onRawFrame(String tag, ByteBuffer bytes, int width, int height, int rotation, int fmt);

}

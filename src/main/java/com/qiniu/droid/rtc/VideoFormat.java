/*
 * Width, height and frame rate of a video stream; the size is fixed at construction while
 * frameRate is a public mutable field.
 */
package com.qiniu.droid.rtc;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFormat {

    public final int width;
    public final int height;
    public int frameRate;

    public VideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        // For 640, 480, 20 this prints [640x480@20].
        return "[" + this.width + "x" + this.height + "@" + this.frameRate + "]";
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("width", this.width);
            json.put("height", this.height);
            json.put("frameRate", this.frameRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

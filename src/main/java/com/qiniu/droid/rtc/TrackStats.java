/*
 * Per-track quality numbers in public fields for user, track, kind, round-trip time and video and
 * audio loss, jitter and bitrate, plus an optional map of extra values. toJSON keeps only the
 * track id, kind, rtt and the loss rate for that kind, while toString prints the video and audio
 * figures.
 */
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.util.JsonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TrackStats {
    public String userId;           // 用户 ID
    public String trackId;          // 轨道 ID
    public MediaKind kind;          //媒体类型

    public int rtt;                 // 往返时间
    public int videoWidth;          // 视频轨道宽度
    public int videoFrames;         // 视频轨道帧数
    public int videoLostRate;       // 视频轨道丢失率
    public int videoBitrate;        // 视频轨道比特率
    public int videoJitter;         // 视频轨道抖动率

    public int audioLostRate;       // 音频轨道丢失率
    public int audioJitter;         // 音频轨道抖动率
    public int audioBitrate;        // 音频轨道比特率

    private Map<String, Object> extras;

    public void putExtra(String key, Object value) {
        // extras stays null until the first putExtra, so getExtras may return null; a repeated key
        // overwrites the earlier value.
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.put(key, value);
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "track", trackId);
        // kind must be set or this throws NullPointerException; Locale.ROOT yields audio or video
        // whatever the device locale.
        JsonUtils.put(json, "kind", kind.name().toLowerCase(Locale.ROOT));
        JsonUtils.put(json, "rtt", rtt);
        JsonUtils.put(json, "lostRate", kind.equals(MediaKind.VIDEO) ? videoLostRate : audioLostRate);
        return json;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        // E.g. u1: [640,2,800,5,20], [3,1] lists video width, loss, bitrate, jitter and frames,
        // then audio jitter and loss.
        return userId + ": [" + videoWidth + "," + videoLostRate + "," + videoBitrate + "," + videoJitter + "," + videoFrames + "]"
                + ", [" + audioJitter + "," + audioLostRate + "]";
    }
}

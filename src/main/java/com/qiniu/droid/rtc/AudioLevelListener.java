/*
 * Callback that receives a double audio level for a given MediaTrack.
 */
package com.qiniu.droid.rtc;

public interface AudioLevelListener {
    void onAudioLevel(MediaTrack track, double audioLevel);
}

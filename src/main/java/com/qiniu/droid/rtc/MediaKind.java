/*
 * The two media types a track can carry; MediaTrack.isAudio and isVideo compare against them.
 */
package com.qiniu.droid.rtc;

public enum MediaKind {
    AUDIO,
    VIDEO
}

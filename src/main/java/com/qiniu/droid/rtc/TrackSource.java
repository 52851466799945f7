/*
 * Sources a track can be built from, given to TrackBuilder.setSource: three video kinds and audio.
 */
package com.qiniu.droid.rtc;

public enum TrackSource {
    VIDEO_CAMERA,
    VIDEO_SCREEN,
    VIDEO_EXTERNAL,
    AUDIO
}

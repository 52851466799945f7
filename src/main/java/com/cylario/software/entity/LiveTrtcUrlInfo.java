/*
 * Holds twelve URL strings, split into main_ and user_ groups, each with trtc push/play and cdn
 * rtc/flv/hls/rtmp variants. All are public, mutable and null until assigned.
 */
package com.cylario.software.entity;

public class LiveTrtcUrlInfo {

    public String main_trtc_push;
    public String main_trtc_play;
    public String user_trtc_push;
    public String user_trtc_play;
    public String main_cdn_rtc;
    public String main_cdn_flv;
    public String main_cdn_hls;
    public String main_cdn_rtmp;
    public String user_cdn_rtc;
    public String user_cdn_flv;
    public String user_cdn_hls;
    public String user_cdn_rtmp;

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, each wrapped in single quotes. A field
        // that was never assigned appears as 'null' because string concatenation turns a null
        // reference into the text null.
        return "LiveTrtcUrlInfo{" +
                "main_trtc_push='" + main_trtc_push + '\'' +
                ", main_trtc_play='" + main_trtc_play + '\'' +
                ", user_trtc_push='" + user_trtc_push + '\'' +
                ", user_trtc_play='" + user_trtc_play + '\'' +
                ", main_cdn_rtc='" + main_cdn_rtc + '\'' +
                ", main_cdn_flv='" + main_cdn_flv + '\'' +
                ", main_cdn_hls='" + main_cdn_hls + '\'' +
                ", main_cdn_rtmp='" + main_cdn_rtmp + '\'' +
                ", user_cdn_rtc='" + user_cdn_rtc + '\'' +
                ", user_cdn_flv='" + user_cdn_flv + '\'' +
                ", user_cdn_hls='" + user_cdn_hls + '\'' +
                ", user_cdn_rtmp='" + user_cdn_rtmp + '\'' +
                '}';
    }
}

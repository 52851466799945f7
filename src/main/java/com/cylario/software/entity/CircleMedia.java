/*
 * Holds a cover string and a video play URL as a plain mutable pair, and unlike the circle entity
 * classes it does not implement Serializable.
 */
package com.cylario.software.entity;

public class CircleMedia {
    private String Cover;

    private String videoPlayUrl;

    public String getCover() {
        return Cover;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }
}

package com.cylario.software.vod;

/**
 * The state of one transcode task as the status request returns it: status "1" running, "2" done
 * (with the cover and play URLs), "3" failed; progress in percent.
 */
public class TranscodeResult {
    private String status;
    private Integer progress;
    private String cover_url;
    private String play_url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }
}

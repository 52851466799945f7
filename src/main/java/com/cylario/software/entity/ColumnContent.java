package com.cylario.software.entity;

/**
 * One content of a column (a video, a collection ...), as the content lists answer it.
 */
public class ColumnContent {
    private String title;
    private String cover;
    private String publish_at;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }
}

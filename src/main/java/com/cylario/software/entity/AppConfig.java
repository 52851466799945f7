package com.cylario.software.entity;

/**
 * The app's settings that screens read: the logo shared with web pages, and whether read counts
 * are shown (1).
 */
public class AppConfig {
    private String h5_logo;
    private int is_read_volume;

    public AppConfig(String h5_logo, int is_read_volume) {
        this.h5_logo = h5_logo;
        this.is_read_volume = is_read_volume;
    }

    public String getH5_logo() {
        return h5_logo;
    }

    public int getIs_read_volume() {
        return is_read_volume;
    }
}

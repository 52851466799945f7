package com.cylario.software.callback;

/**
 * The entries of a post's "more" menu.
 */
public interface CircleMenuListener {
    void onReport();

    void onMute();

    void onDelete();

    void onSetTop();

    void onElite();
}

package com.cylario.software.listener;

import com.cylario.software.entity.CircleListContent;

/**
 * Taps on a post row: its media, its share button and, for admins, the post menu's actions. The
 * menu's actions and share do nothing where a screen offers no such thing.
 */
public interface CircleItemListener {
    void onMediaClick(int mediaIndex, int position);

    default void onShare(CircleListContent content) {
    }

    default void onTop(int position) {
    }

    default void onElite(int position) {
    }

    default void onDelete(int position) {
    }

    default void onMute(int position) {
    }
}

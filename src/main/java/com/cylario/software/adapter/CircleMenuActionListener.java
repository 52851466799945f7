package com.cylario.software.adapter;

import android.widget.PopupWindow;

import com.cylario.software.callback.CircleMenuListener;

/**
 * Takes a post menu's choice: closes the menu and hands the action for the row at {@code position}
 * to the feed's listener. Report needs no hand-on: the menu starts the report screen itself.
 */
class CircleMenuActionListener implements CircleMenuListener {
    private final CircleListAdapter adapter;
    private final PopupWindow popupWindow;
    private final int position;

    CircleMenuActionListener(CircleListAdapter adapter, PopupWindow popupWindow, int position) {
        this.adapter = adapter;
        this.popupWindow = popupWindow;
        this.position = position;
    }

    @Override
    public void onReport() {
        popupWindow.dismiss();
    }

    @Override
    public void onMute() {
        popupWindow.dismiss();
        adapter.itemClickListener.onMute(position);
    }

    @Override
    public void onDelete() {
        popupWindow.dismiss();
        adapter.itemClickListener.onDelete(position);
    }

    @Override
    public void onSetTop() {
        popupWindow.dismiss();
        adapter.itemClickListener.onTop(position);
    }

    @Override
    public void onElite() {
        popupWindow.dismiss();
        adapter.itemClickListener.onElite(position);
    }
}

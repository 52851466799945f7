/*
 * Fills a LiveListDialog with three fixed rows (wallet, share poster, clear screen) and sends no
 * request. Each tap closes the panel first and then calls the matching MoreActionListener method,
 * if a listener is set.
 */
package com.cylario.software.dialog;


import com.cylario.software.entity.LiveRoomInfo;

/** The "more" sheet of a live room: wallet, share poster, clear screen. */
public class LiveMoreDialog extends LiveListDialog {
  private MoreActionListener listener;

  public interface MoreActionListener {
    void onWalletClick();

    void onShareClick();

    void clearScreen();
  }

  public static LiveMoreDialog newInstance(LiveRoomInfo.RoomInfoBean room) {
    return forRoom(new LiveMoreDialog(), room);
  }

  public void setOnActionListener(MoreActionListener listener) {
    this.listener = listener;
  }

  @Override
  protected void load() {
    title.setText("更多");
    addRow("我的钱包").setOnClickListener(v -> {
      dismiss();
      if (listener != null) listener.onWalletClick();
    });
    addRow("分享海报").setOnClickListener(v -> {
      dismiss();
      if (listener != null) listener.onShareClick();
    });
    addRow("清屏").setOnClickListener(v -> {
      dismiss();
      if (listener != null) listener.clearScreen();
    });
  }
}

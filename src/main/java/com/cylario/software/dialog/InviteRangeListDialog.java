/*
 * Lists the room's invite ranking, one numbered row per entry with its invite count. It also shows
 * an action button that closes the panel and then calls the InviteListener. The button is set up
 * before the request, so it appears even when the request fails.
 */
package com.cylario.software.dialog;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.ApiConfig;

/** The room's invite ranking, and the button to invite friends oneself. */
public class InviteRangeListDialog extends LiveListDialog {
  private InviteListener listener;

  public interface InviteListener {
    void onInvite();
  }

  public static InviteRangeListDialog newInstance(LiveRoomInfo.RoomInfoBean room) {
    return forRoom(new InviteRangeListDialog(), room);
  }

  public void setOnInviteListener(InviteListener listener) {
    this.listener = listener;
  }

  @Override
  protected void load() {
    title.setText("邀请榜");
    // The panel closes first, then the listener is told; with no listener the tap only closes it.
    showAction("邀请好友", v -> {
      dismiss();
      if (listener != null) listener.onInvite();
    });
    LiveRoomInfo.RoomInfoBean room = room();
    request(false, ApiConfig.serverUrl + ApiConfig.liveRoomPath + room.getId() + ApiConfig.inviteRankPath, null, json -> {
      JSONArray ranks = json.getJSONArray("data");
      // Index i shows as rank i + 1. A null data array adds no rows and leaves the empty view
      // shown.
      for (int i = 0; ranks != null && i < ranks.size(); i++) {
        JSONObject rank = ranks.getJSONObject(i);
        addRow((i + 1) + ". " + rank.getString("nick_name") + "  邀请 " + rank.getIntValue("invite_count") + " 人");
      }
      showEmpty(null);
    });
  }
}

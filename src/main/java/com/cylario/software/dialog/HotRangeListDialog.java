/*
 * Lists the room's heat ranking in a LiveListDialog: load sets the title, then GETs the room's
 * hot_ranks and adds one numbered row per entry with its nickname and heat.
 */
package com.cylario.software.dialog;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.ApiConfig;

/** The room's heat ranking: who brought the most heat. */
public class HotRangeListDialog extends LiveListDialog {

  public static HotRangeListDialog newInstance(LiveRoomInfo.RoomInfoBean room) {
    return forRoom(new HotRangeListDialog(), room);
  }

  @Override
  protected void load() {
    title.setText("热度榜");
    LiveRoomInfo.RoomInfoBean room = room();
    request(false, ApiConfig.serverUrl + ApiConfig.liveRoomPath + room.getId() + "/hot_ranks", null, json -> {
      JSONArray ranks = json.getJSONArray("data");
      // Index i shows as rank i + 1, so the first entry reads "1.". A missing data array adds no
      // rows, and showEmpty(null) then shows the empty view.
      for (int i = 0; ranks != null && i < ranks.size(); i++) {
        JSONObject rank = ranks.getJSONObject(i);
        addRow((i + 1) + ". " + rank.getString("nick_name") + "  热度 " + rank.getIntValue("hot"));
      }
      showEmpty(null);
    });
  }
}

/*
 * Lists the room's password red packets, one row per packet with its pass phrase, amount and
 * rest_count/count of shares; a rest of 2 out of a count of 5 shows "剩 2/5 个".
 */
package com.cylario.software.dialog;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.ApiConfig;

/** The room's password red packets: their pass phrase, amount and the shares left. */
public class RewardListDialog extends LiveListDialog {

  public static RewardListDialog newInstance(LiveRoomInfo.RoomInfoBean room) {
    return forRoom(new RewardListDialog(), room);
  }

  @Override
  protected void load() {
    title.setText("口令红包");
    LiveRoomInfo.RoomInfoBean room = room();
    request(false, ApiConfig.serverUrl + ApiConfig.liveRoomPath + room.getId() + "/password_red_bags", null, json -> {
      JSONArray packets = json.getJSONArray("data");
      // A missing data array adds no rows and leaves the empty view shown.
      for (int i = 0; packets != null && i < packets.size(); i++) {
        JSONObject packet = packets.getJSONObject(i);
        addRow("口令「" + packet.getString("pass_phrase") + "」  " + packet.getIntValue("amount") + " 元，剩 "
            + packet.getIntValue("rest_count") + "/" + packet.getIntValue("count") + " 个");
      }
      showEmpty(null);
    });
  }
}

/*
 * Lists the nick names of a room's online viewers inside the LiveListDialog base. newInstance
 * stores the viewer count next to the room, and load shows that count in the title, requests the
 * room's online_users path and adds one row per entry of data.
 */
package com.cylario.software.dialog;


import com.alibaba.fastjson.JSONArray;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.ApiConfig;

/** The viewers in the room now. */
public class ViewerListDialog extends LiveListDialog {

  public static ViewerListDialog newInstance(LiveRoomInfo.RoomInfoBean room, int viewerCount) {
    ViewerListDialog dialog = forRoom(new ViewerListDialog(), room);
    // requireArguments relies on forRoom having set an arguments Bundle; load reads viewerCount
    // back from that Bundle.
    dialog.requireArguments().putInt("viewerCount", viewerCount);
    return dialog;
  }

  @Override
  protected void load() {
    title.setText("在线观众 " + requireArguments().getInt("viewerCount"));
    LiveRoomInfo.RoomInfoBean room = room();
    request(false, ApiConfig.serverUrl + ApiConfig.liveRoomPath + room.getId() + "/online_users", null, json -> {
      JSONArray viewers = json.getJSONArray("data");
      // A missing or null data array adds no rows, and showEmpty(null) runs after the loop in
      // every case.
      for (int i = 0; viewers != null && i < viewers.size(); i++) {
        addRow(viewers.getJSONObject(i).getString("nick_name"));
      }
      showEmpty(null);
    });
  }
}

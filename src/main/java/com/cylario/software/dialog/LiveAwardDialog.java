/*
 * Shows the room's gifts as selectable rows and sends the chosen one to the room. The whole
 * LiveRoomInfo travels as an argument, and load takes its room_info for the ids. Tapping a row
 * marks it selected and keeps its JSON in chosen. The action button then posts one of that gift,
 * or opens login when no user is signed in.
 */
package com.cylario.software.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiConfig;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/** The gift panel: the room's gifts; pick one and send it to the anchor. */
public class LiveAwardDialog extends LiveListDialog {
  /**
   * The JSON of the last tapped gift row. It stays null until a row is tapped, and send treats
   * null as no gift chosen.
   */
  private JSONObject chosen;

  public static LiveAwardDialog newInstance(LiveRoomInfo roomInfo) {
    LiveAwardDialog dialog = new LiveAwardDialog();
    Bundle args = new Bundle();
    args.putSerializable("roomInfo", roomInfo);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  protected void load() {
    title.setText("礼物");
    final LiveRoomInfo.RoomInfoBean room = ((LiveRoomInfo) requireArguments().getSerializable("roomInfo")).getRoom_info();
    showAction("赠送", v -> send(room));
    request(false, ApiConfig.serverUrl + ApiConfig.liveRoomPath + room.getId() + "/props", null, json -> {
      JSONArray props = json.getJSONArray("data");
      for (int i = 0; props != null && i < props.size(); i++) {
        final JSONObject prop = props.getJSONObject(i);
        addRow(prop.getString("prop_name") + "  " + prop.getIntValue("price") + " 币").setOnClickListener(this::choose);
        // The row just added is child i, because this loop adds the only rows of this panel, so
        // its tag holds the gift that choose reads back.
        rows.getChildAt(i).setTag(prop);
      }
      showEmpty(null);
    });
  }

  private void choose(View row) {
    // Only the tapped row stays selected; every other row is cleared.
    for (int i = 0; i < rows.getChildCount(); i++) rows.getChildAt(i).setSelected(rows.getChildAt(i) == row);
    chosen = (JSONObject) row.getTag();
  }

  private void send(LiveRoomInfo.RoomInfoBean room) {
    if (User.getInstance() == null) {
      startActivity(new Intent(getContext(), NewLoginActivity.class));
      return;
    }
    if (chosen == null) {
      ToastUtils.show("请选择礼物");
      return;
    }
    Map<String, String> params = new HashMap<>();
    // Every value is sent as a string, and amount is fixed at one gift per send.
    params.put("room_id", "" + room.getId());
    params.put("stream_name", room.getStream_name());
    params.put("prop_id", chosen.getString("id"));
    params.put("amount", "1");
    // A POST. On code 100000 a toast confirms the gift and the panel closes; any other code shows
    // the server message in the empty view.
    request(true, ApiConfig.serverUrl + ApiConfig.sendPropPath, params, json -> {
      ToastUtils.show("赠送成功");
      dismiss();
    });
  }
}

/*
 * Fetches a red packet's detail by its id and lists each recipient's nickname and amount. It also
 * retitles the panel with how many shares are taken: 3 users out of a count of 10 give "已领 3/10".
 */
package com.cylario.software.dialog;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.utils.ApiConfig;

/** Who got what of a lucky red packet. */
public class RedPacketDetailDialog extends LiveListDialog {

  public static RedPacketDetailDialog newInstance(int redPacketId) {
    RedPacketDetailDialog dialog = new RedPacketDetailDialog();
    Bundle args = new Bundle();
    // Only the id travels as an argument; load reads it back to build the URL.
    args.putInt("id", redPacketId);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  protected void load() {
    title.setText("红包详情");
    request(false, ApiConfig.serverUrl + ApiConfig.redBagPath + requireArguments().getInt("id"), null, json -> {
      JSONObject packet = json.getJSONObject("data");
      JSONArray users = packet.getJSONArray("user");
      title.setText("红包详情  已领 " + users.size() + "/" + packet.getIntValue("count"));
      for (int i = 0; i < users.size(); i++) {
        addRow(users.getJSONObject(i).getString("nick_name") + "  " + users.getJSONObject(i).getIntValue("amount") + " 元");
      }
      showEmpty(null);
    });
  }
}

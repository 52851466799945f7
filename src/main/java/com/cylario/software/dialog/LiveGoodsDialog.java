/*
 * Lists the room's goods from the goods server. Each row shows the goods name, the after-coupon
 * price and a mark when the goods is being explained. A tap opens the goods' redirect URL with an
 * ACTION_VIEW intent.
 */
package com.cylario.software.dialog;

import android.content.Intent;
import android.net.Uri;

import com.cylario.software.entity.LiveGoodsInfo;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/** The room's goods; a tap opens the goods' page. */
public class LiveGoodsDialog extends LiveListDialog {

  public static LiveGoodsDialog newInstance(LiveRoomInfo.RoomInfoBean room) {
    return forRoom(new LiveGoodsDialog(), room);
  }

  @Override
  protected void load() {
    title.setText("直播商品");
    LiveRoomInfo.RoomInfoBean room = room();
    Map<String, String> params = new HashMap<>();
    params.put("page", "1");
    // Page 1 with a page size of Integer.MAX_VALUE asks for the whole list in one page.
    params.put("page_size", "" + Integer.MAX_VALUE);
    request(false, ApiConfig.goodsServer + ApiConfig.goodsPath + room.getId() + "/c_goods", params, json -> {
      LiveGoodsInfo goods = json.getObject("data", LiveGoodsInfo.class);
      for (int i = 0; goods != null && goods.getData() != null && i < goods.getData().size(); i++) {
        LiveGoodsInfo.DataBean item = goods.getData().get(i);
        // Entries without merchant goods get no row, but numbering still uses i + 1, so if the
        // second entry is skipped the next row reads "3.".
        if (item.getMerchant_goods() == null) continue;
        final String url = item.getMerchant_goods().getRedirect_url();
        // An in_explanation of 1 appends the explaining mark; any other value appends nothing.
        addRow((i + 1) + ". " + item.getMerchant_goods().getGoods_name() + "  ￥" + item.getMerchant_goods().getAfter_coupon_price()
            + (item.getIn_explanation() == 1 ? "  讲解中" : "")).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
      }
      showEmpty(null);
    });
  }
}

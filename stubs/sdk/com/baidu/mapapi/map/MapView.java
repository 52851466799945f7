/* Stand-in for the Baidu map SDK (not served by any registry): a plain view that holds its map and follows the
   activity's lifecycle; it renders no map. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
  private final BaiduMap map = new BaiduMap();

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
  }

  public BaiduMap getMap() {
    return map;
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }
}

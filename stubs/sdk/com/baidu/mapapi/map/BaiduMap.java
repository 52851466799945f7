/* Stand-in for the Baidu map SDK (not served by any registry): keeps the status and the overlays it is given;
   it draws no tiles. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
  private final List<OverlayOptions> overlays = new ArrayList<>();
  private MapStatus mapStatus;

  public void setMapStatus(MapStatusUpdate update) {
    mapStatus = update.status;
  }

  public MapStatus getMapStatus() {
    return mapStatus;
  }

  public OverlayOptions addOverlay(OverlayOptions options) {
    overlays.add(options);
    return options;
  }

  public List<OverlayOptions> getOverlays() {
    return overlays;
  }
}

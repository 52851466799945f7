/* Stand-in for the Baidu map SDK (not served by any registry): an image drawn on the map. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
  final int resourceId;

  BitmapDescriptor(int resourceId) {
    this.resourceId = resourceId;
  }
}

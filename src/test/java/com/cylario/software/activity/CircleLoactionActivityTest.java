/*
 * Starts the map screen with latitude, longitude and address as string extras. It checks that the
 * map is centred on that point at zoom 18 and holds a single marker at the same place, that the
 * address text is shown, and that tapping back finishes the activity.
 */
package com.cylario.software.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.cylario.software.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleLoactionActivityTest {

  @Test
  public void showsThePostPlaceOnTheMap() {
    // the extras CircleListAdapter puts on the intent
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleLoactionActivity.class)
        .putExtra("lat", "31.2304").putExtra("lng", "121.4737").putExtra("address", "上海市人民广场");
    // setup() takes the activity through create, start and resume, so the map status and overlays
    // read below reflect what the screen set up on opening.
    CircleLoactionActivity activity =
        Robolectric.buildActivity(CircleLoactionActivity.class, intent).setup().get();

    MapView mapView = activity.findViewById(R.id.mapView);
    MapStatus status = mapView.getMap().getMapStatus();
    // The extras arrive as strings, so these checks show they are parsed into the same doubles the
    // map is centred on.
    assertEquals(31.2304, status.target.latitude, 1e-9);
    assertEquals(121.4737, status.target.longitude, 1e-9);
    assertEquals(18f, status.zoom, 0f);
    // Exactly one overlay is expected, so a marker added twice would fail here; the cast below
    // also relies on overlay 0 being a MarkerOptions.
    assertEquals(1, mapView.getMap().getOverlays().size());
    MarkerOptions marker = (MarkerOptions) mapView.getMap().getOverlays().get(0);
    assertEquals(31.2304, marker.getPosition().latitude, 1e-9);
    assertEquals(121.4737, marker.getPosition().longitude, 1e-9);
    assertEquals("上海市人民广场", ((TextView) activity.findViewById(R.id.location)).getText().toString());

    activity.findViewById(R.id.back).performClick();
    assertTrue(activity.isFinishing());
  }
}

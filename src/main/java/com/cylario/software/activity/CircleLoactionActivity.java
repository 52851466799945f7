/*
 * Shows one location on a Baidu map. The intent's address text goes into location, and the map is
 * centred at zoom 18 on the "lat" and "lng" extras, with a marker drawn there. The activity's
 * pause, resume and destroy callbacks are passed on to the MapView.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleLoactionActivity extends AppCompatActivity {

  @BindView(R.id.mapView)
  MapView mapView;
  @BindView(R.id.back)
  FontIconView back;
  @BindView(R.id.detail)
  TextView detail;
  @BindView(R.id.location)
  TextView location;
  private String latitude;
  private String longitude;
  private String address;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_circle_loaction);
    ButterKnife.bind(this);
    back.setOnClickListener(v -> finish());
    ImmersionBar mImmersionBar = ImmersionBar.with(this);
    // FLAG_HIDE_BAR hides both the status bar and the navigation bar, so the map fills the whole
    // screen.
    mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
    mImmersionBar.init();
    // Both coordinates arrive as strings and are parsed below with Double.parseDouble, which
    // throws on null or non-numeric text, so the caller must pass both extras as numbers such as
    // "30.5".
    latitude = getIntent().getStringExtra("lat");
    longitude = getIntent().getStringExtra("lng");
    address = getIntent().getStringExtra("address");
    location.setText(address);
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
    builder.zoom(18.0f);
    mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.circle_location_icon);
    MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
    mapView.getMap().addOverlay(option);
  }

  @Override
  public void onBackPressed() {
    // finish() runs before the default back handling, which also finishes the activity.
    finish();
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Each lifecycle callback is passed on to the MapView so the map pauses, resumes and is
    // destroyed along with the screen.
    mapView.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }
}

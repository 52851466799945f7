package com.cylario.software.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's device id: a random UUID made on first use and kept.
 */
public class DeviceUtils {
  public static synchronized String getDeviceId(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
    String id = preferences.getString("device_id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      preferences.edit().putString("device_id", id).apply();
    }
    return id;
  }
}

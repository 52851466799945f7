package com.cylario.software.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {
  /** Seconds left until {@code start} (0 once it has come); -1 when the time is missing or unreadable. */
  public static long getCountdownSeconds(String start) {
    if (start == null || start.isEmpty()) return -1;
    try {
      long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(start).getTime()
          - System.currentTimeMillis();
      return millis <= 0 ? 0 : (millis + 999) / 1000;
    } catch (ParseException e) {
      return -1;
    }
  }
}

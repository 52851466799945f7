package com.cylario.software.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {
  /** A server time as shown under a post or comment: "刚刚", "n分钟前", "n小时前", "n天前", then the date. */
  public static String formatTime(String time) {
    if (time == null || time.isEmpty()) return "";
    try {
      long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
      long minutes = (System.currentTimeMillis() - then) / 60000;
      if (minutes < 1) return "刚刚";
      if (minutes < 60) return minutes + "分钟前";
      if (minutes < 24 * 60) return minutes / 60 + "小时前";
      if (minutes < 7 * 24 * 60) return minutes / (24 * 60) + "天前";
      return time.length() >= 10 ? time.substring(0, 10) : time;
    } catch (ParseException e) {
      return time;
    }
  }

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

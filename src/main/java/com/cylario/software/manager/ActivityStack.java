package com.cylario.software.manager;

import android.app.Activity;

import com.cylario.software.entity.ChatMessage;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.ApiConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The open screens, and the live rooms' chat rules: the local text check of a message to send, and
 * whether a received chat message may be shown.
 */
public class ActivityStack {
  private static ActivityStack instance;
  /** Links and phone numbers are not let through by the local check. */
  private static final Pattern BLOCKED = Pattern.compile("(?i)https?://|www\\.|\\d{11}");

  private final List<WeakReference<Activity>> activities = new ArrayList<>();
  /** The server the IM service reports its audit results to. */
  public String callbackDomain = ApiConfig.serverUrl;

  public static synchronized ActivityStack getInstance() {
    if (instance == null) instance = new ActivityStack();
    return instance;
  }

  /** Keeps the screen while it is open; finished ones are dropped. */
  public void addActivity(Activity activity) {
    for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
      Activity open = it.next().get();
      if (open == null || open.isFinishing()) it.remove();
    }
    activities.add(new WeakReference<>(activity));
  }

  /** The local check of a chat text: true when it may go out. */
  public boolean auditText(String text) {
    return text != null && !BLOCKED.matcher(text).find();
  }

  /**
   * A chat message is shown unless the AI check refused it (aiAudit 3) or, in a room whose messages
   * are checked by hand (audit 1), it still waits for that check (audit 1).
   */
  public boolean shouldShowMessage(LiveRoomInfo room, ChatMessage message) {
    if (message.aiAudit != null && message.aiAudit == 3) return false;
    boolean checkedByHand = room != null && room.getRoom_info() != null && room.getRoom_info().getAudit() == 1;
    return !(checkedByHand && message.audit != null && message.audit == 1);
  }
}

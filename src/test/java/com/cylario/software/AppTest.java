package com.cylario.software;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpClient;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.DisplayUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** What the screen tests share: the backend stand-in, sign-in, and waiting for answers. */
public class AppTest {

  /** Starts the backend stand-in with fresh data, signed out, with no click remembered. */
  public static Backend backend() {
    User.setInstance(null);
    try {
      Field lastClick = DisplayUtils.class.getDeclaredField("lastClickTime");
      lastClick.setAccessible(true);
      lastClick.setLong(null, Long.MIN_VALUE / 2);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    return Backend.start();
  }

  /** A user's tap: a second after the last one, then the main looper runs. */
  public static void tap(View view) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A finger on the view's place in its window, down and up, a second after the last tap: it
   * reaches whatever the user would touch there.
   */
  public static void touch(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    long now = SystemClock.uptimeMillis();
    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The row of the list whose view {@code id} shows the text, scrolled into view. */
  public static View row(RecyclerView list, int id, String text) {
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      TextView view = holder == null ? null : holder.itemView.findViewById(id);
      if (view != null && view.getText().toString().contains(text)) return holder.itemView;
    }
    throw new AssertionError("no row " + text);
  }

  /** The user's row in the circle's members (joined or asking), or null. */
  public static JSONObject member(Backend backend, int circleId, int userId) {
    for (Object row : backend.table("circle_members")) {
      JSONObject member = (JSONObject) row;
      if (member.getIntValue("circle_id") == circleId && member.getIntValue("user_id") == userId) return member;
    }
    return null;
  }

  /** Signs in through the sign-in screen, as a user does. */
  public static User signIn(String phone) {
    NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.phone)).setText(phone);
    ((EditText) login.findViewById(R.id.password)).setText("123456");
    tap(login.findViewById(R.id.login));
    waitUntil(() -> User.getInstance() != null);
    return User.getInstance();
  }

  /**
   * Lets the main looper run, and its clock go on, while the HTTP answers come back, until the
   * condition holds; a condition that throws does not hold yet.
   */
  public static void waitUntil(Callable<Boolean> condition) {
    Exception last = null;
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      try {
        if (condition.call()) return;
      } catch (Exception e) {
        last = e;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("timed out", last);
  }

  /**
   * Leaves the screens a test started, as the system does when the user goes (through pause, stop
   * and destroy, from whatever state each is in), then lets the answers still on their way come
   * back and run: nothing of the test reaches the main looper once the next one has begun.
   */
  public static void leave(List<? extends ActivityController<?>> screens) {
    for (ActivityController<?> screen : screens) screen.close();
    screens.clear();
    Dispatcher http;
    try {
      Field client = HttpClient.class.getDeclaredField("client");
      client.setAccessible(true);
      http = ((OkHttpClient) client.get(null)).dispatcher();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    waitUntil(() -> {
      int busy = http.runningCallsCount() + http.queuedCallsCount();
      shadowOf(Looper.getMainLooper()).idle();
      return busy == 0 && http.runningCallsCount() + http.queuedCallsCount() == 0;
    });
  }

  /** A private field of the screen, for state that only a later request or push makes visible. */
  @SuppressWarnings("unchecked")
  public static <T> T field(Object target, String name) {
    try {
      Field field = target.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(target);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Real time passing, for the app's checks on the wall clock. */
  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}

/*
 * Drives VodUploadDialog inside a Robolectric activity against the AppTest backend, then checks
 * what the user and the server end up with: the progress texts, the toasts, the rows in the videos
 * and transcode_tasks tables, and the EventMessage posted on the default EventBus. Each test signs
 * in or not, writes a temp file, shows the dialog the way a caller would, and advances the main
 * looper until the dialog removes itself. The instance subscribes in setUp and unsubscribes in
 * tearDown. JUnit builds a fresh instance for each test, so shown and received hold only the
 * current test's data.
 */
package com.cylario.software.vod;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.sleep;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.event.EventMessage;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VodUploadDialogTest {
  private Backend backend;
  /**
   * Kept so a test can recreate the activity; host stays the first activity and is not updated
   * after recreate().
   */
  private ActivityController<AppCompatActivity> screen;
  private AppCompatActivity host;
  /** The texts the progress shows, in order. */
  private final List<String> shown = new ArrayList<>();
  /**
   * Stays null until the dialog posts an EventMessage, which is why the failure tests can assert
   * null on it.
   */
  private EventMessage received;

  @Subscribe
  public void onEvent(EventMessage message) {
    received = message;
  }

  @Before
  public void setUp() {
    backend = backend();
    // setup() takes the activity through create, start and resume, so a fragment can be shown on
    // it straight away.
    screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
    host = screen.get();
    // Paired with the unregister in tearDown; without it, EventBus would keep every finished test
    // instance as a subscriber.
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  /** A 20 KiB file; an MP4 when it starts with an "ftyp" box. */
  private static String file(String start) throws IOException {
    // createTempFile adds a unique part to the name, so each call gives a new file and tests never
    // share one.
    File file = File.createTempFile("vod", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
    byte[] bytes = new byte[20480];
    byte[] head = start.getBytes(StandardCharsets.US_ASCII);
    // Overwrites only the first head.length bytes and leaves the rest zero: the MP4 header used
    // below is 12 bytes (four bytes, then "ftypmp42"), followed by 20468 zeros.
    System.arraycopy(head, 0, bytes, 0, head.length);
    Files.write(file.toPath(), bytes);
    return file.getPath();
  }

  /** Shown as its caller shows it, with the progress texts recorded. */
  private VodUploadDialog show(String path, String merchantId) {
    // The tests read these arguments back: the title and "activity" on the video row, "activity"
    // and "7" inside the out_no asc_transcode_activity_id_7, and the merchant id and 15 as the
    // task's merchant_id and duration.
    VodUploadDialog dialog = VodUploadDialog.newInstance("我的视频", path, "activity", merchantId, "7", 15);
    dialog.show(host.getSupportFragmentManager(), "vod");
    // Makes show() take effect now, so getView() below is not null when the watcher is attached.
    host.getSupportFragmentManager().executePendingTransactions();
    ((TextView) dialog.getView().findViewById(R.id.tv_progress)).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override public void afterTextChanged(Editable s) {
        // Records every change to tv_progress, repeats included, so a test can compare the exact
        // sequence.
        shown.add(s.toString());
      }
    });
    return dialog;
  }

  /** Lets the clock run (the dialog polls once a second) until the dialog is gone. */
  private static void waitForDismiss(VodUploadDialog dialog) {
    waitUntil(() -> {
      // Each round moves the main looper clock on by 100 ms, which runs any of the dialog's
      // delayed posts that fall due, and then checks whether the fragment is gone.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return !dialog.isAdded();
    });
  }

  @Test
  public void uploadsTranscodesAndReportsTheVideo() throws IOException {
    signIn("13800000001");
    String path = file("\0\0\0\u0018ftypmp42");
    VodUploadDialog dialog = show(path, "5");
    waitForDismiss(dialog);

    // Compared as an exact list, so any extra, missing or reordered progress text fails the test.
    assertEquals(Arrays.asList("32%", "64%", "80%", "88%", "96%", "100%"), shown);
    assertTrue(ShadowToast.showedToast("文件上传成功"));
    JSONObject video = backend.table("videos").getJSONObject(0);
    // The stored bytes must match the whole file, including the header and the zero padding.
    assertArrayEquals(Files.readAllBytes(new File(path).toPath()), (byte[]) video.get("bytes"));
    assertEquals("我的视频", video.getString("title"));
    JSONObject task = backend.find("transcode_tasks", "video_id", video.getString("video_id"));
    assertEquals("asc_transcode_activity_id_7", task.getString("out_no"));
    assertEquals("5", task.getString("merchant_id"));
    assertEquals("15", task.getString("duration"));
    // Status 2 here, against 3 in the failed-transcode test, separates a finished task from a
    // failed one.
    assertEquals("2", task.getString("status"));

    assertEquals("VodUploadSuccess", received.getEventName());
    assertEquals(video.getString("video_id"), received.getVideoId());
    assertEquals(task.getString("cover_url"), received.getCoverUrl());
    assertEquals(task.getString("play_url"), received.getPlayUrl());
  }

  @Test
  public void aFileTheServiceCannotTranscodeFails() throws IOException {
    signIn("13800000001");
    // Has no ftyp header; the file is still sent, and its task ends with status 3.
    VodUploadDialog dialog = show(file("not a video"), "5");
    waitForDismiss(dialog);

    assertEquals("上传失败请重新上传", ShadowToast.getTextOfLatestToast());
    assertEquals("3", backend.table("transcode_tasks").getJSONObject(0).getString("status"));
    assertNull(received);
  }

  @Test
  public void aRefusedSubmitFails() throws IOException {
    signIn("13800000001");
    // A null merchant id: the video row is still stored, but no transcode task is created.
    VodUploadDialog dialog = show(file("\0\0\0\u0018ftypmp42"), null);
    waitForDismiss(dialog);

    assertEquals("上传失败请重新上传", ShadowToast.getTextOfLatestToast());
    assertEquals(1, backend.table("videos").size());
    assertTrue(backend.table("transcode_tasks").isEmpty());
    assertNull(received);
  }

  @Test
  public void anAnswerOtherThanSuccessClosesTheDialog() throws IOException {
    signIn("13800000001");
    // the submit is answered "no such request"
    String server = ApiConfig.serverUrl;
    // Only the first dialog sees the broken base URL; it is set back before the second dialog is
    // shown.
    ApiConfig.serverUrl = server + "/gone";
    waitForDismiss(show(file("\0\0\0\u0018ftypmp42"), "5"));
    ApiConfig.serverUrl = server;
    assertEquals("上传失败请重新上传", ShadowToast.getTextOfLatestToast());
    assertTrue(backend.table("transcode_tasks").isEmpty());

    // the service no longer knows the task that the status query asks for
    ShadowToast.reset();
    VodUploadDialog dialog = show(file("\0\0\0\u0018ftypmp42"), "5");
    // Waits up to 200 × 20 ms = 4 s of real time, without idling the looper, for the task row to
    // appear; the row is then cleared so the next status query finds nothing.
    for (int i = 0; i < 200 && backend.table("transcode_tasks").isEmpty(); i++) sleep(20);
    backend.table("transcode_tasks").clear();
    waitForDismiss(dialog);
    assertEquals("上传失败请重新上传", ShadowToast.getTextOfLatestToast());
    assertNull(received);
  }

  @Test
  public void signedOutTheUploadIsRefusedAsExpiredLogin() throws IOException {
    // No signIn here, so no video row is stored and the progress never reaches 100%.
    VodUploadDialog dialog = show(file("\0\0\0\u0018ftypmp42"), "5");
    waitForDismiss(dialog);

    assertEquals("用户登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    assertTrue(backend.table("videos").isEmpty());
    assertFalse(shown.contains("100%"));
  }

  @Test
  public void aDialogRecreatedWithItsScreenUploadsWhatItWasGiven() throws IOException {
    signIn("13800000001");
    String path = file("\0\0\0\u0018ftypmp42");
    show(path, "5");
    // the screen turns: the system makes the dialog anew
    screen.recreate();
    waitForDismiss((VodUploadDialog) screen.get().getSupportFragmentManager().findFragmentByTag("vod"));

    assertTrue(ShadowToast.showedToast("文件上传成功"));
    // Looked up by the id the event carried, which ties the stored video to the one that was
    // reported.
    JSONObject video = backend.find("videos", "video_id", received.getVideoId());
    assertArrayEquals(Files.readAllBytes(new File(path).toPath()), (byte[]) video.get("bytes"));
    assertEquals("我的视频", video.getString("title"));
    assertEquals("activity", video.getString("type"));
    JSONObject task = backend.find("transcode_tasks", "video_id", received.getVideoId());
    assertEquals("asc_transcode_activity_id_7", task.getString("out_no"));
    assertEquals("5", task.getString("merchant_id"));
    assertEquals("15", task.getString("duration"));
  }

  @Test
  public void closedWhileTranscodingTheDialogStopsPolling() throws IOException {
    signIn("13800000001");
    VodUploadDialog dialog = show(file("\0\0\0\u0018ftypmp42"), "5");
    // the second status query is on its way; its answer queues the next poll
    waitUntil(() -> shown.contains("88%"));
    // Waits up to 4 s of real time until a message with what 0 sits on the dialog's uiHandler.
    for (int i = 0; i < 200 && !dialog.uiHandler.hasMessages(0); i++) sleep(20);
    JSONObject task = backend.table("transcode_tasks").getJSONObject(0);
    // When 88% is shown, the task row reads progress 80; the check at the end compares against
    // this value.
    assertEquals(80, task.getIntValue("progress"));

    // the user backs out
    dialog.getDialog().onBackPressed();
    // Runs 3 s of looper time, waits 300 ms of real time for any answer still in flight, then runs
    // 3 s more. At one poll a second, about six polls would fall due if polling had gone on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    sleep(300);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

    assertFalse(dialog.isAdded());
    // Unchanged since the back press, so no status query moved the task on after the dialog
    // closed.
    assertEquals(80, task.getIntValue("progress"));
    assertFalse(shown.contains("100%"));
    assertFalse(ShadowToast.showedToast("文件上传成功"));
    assertNull(received);
  }
}

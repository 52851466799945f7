/*
 * Tests the circle edit screen: uploading a picked icon or background through the OSS client,
 * refusing a pick when there are no OSS settings, and loading the circle again after the name
 * editor returns. start() builds the intent from the backend row, the way the hub sends it. pick()
 * does the permission prompt and the picker's round trip by hand, since Robolectric starts no
 * other activity. After an upload, served() fetches the stored URL so its bytes can be compared
 * with the picked file.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.common.io.ByteStreams;
import com.cylario.software.R;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleEditActivityTest {
  private Backend backend;
  /**
   * The row object the backend holds, so later getString calls see what the activity saved without
   * another lookup.
   */
  private JSONObject circle;

  @Before
  public void setUp() {
    backend = backend();
    signIn("13800000001");
    circle = backend.find("circles", "category_id", 101);
  }

  /** Started as CircleCenterActivity starts it, with the circle it holds. */
  private CircleEditActivity start() {
    Bundle bundle = new Bundle();
    // toJavaObject turns the row into the entity the activity expects under "CircleLitterDetail"
    // in the "Bundle" extra.
    bundle.putSerializable("CircleLitterDetail", circle.toJavaObject(CircleLitterDetail.class));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleEditActivity.class).putExtra("Bundle", bundle);
    CircleEditActivity activity = Robolectric.buildActivity(CircleEditActivity.class, intent).setup().get();
    waitUntil(() -> "摄影圈".equals(text(activity, R.id.name_tv)));
    return activity;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The OSS client is made in the background once the settings arrive; nothing shows it. */
  private static boolean ossReady(CircleEditActivity activity) throws ReflectiveOperationException {
    // Reads the private field by name; if the field is renamed, this throws NoSuchFieldException.
    Field uploader = CircleEditActivity.class.getDeclaredField("ossUploader");
    uploader.setAccessible(true);
    return uploader.get(activity) != null;
  }

  /** Taps the row, allows the permissions if the system asks, and picks the image file in the picker. */
  private static void pick(CircleEditActivity activity, int row, File image) throws InterruptedException {
    Thread.sleep(800); // the picker opens at most once in 0.8 s of wall-clock time
    tap(activity.findViewById(row));
    // Non-null once the activity has asked for permissions at any time, not only after this tap.
    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    // The CAMERA check skips a second grant: on the second pick in a test, the request from the
    // first is still the last one, but it was already granted.
    if (asked != null && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
      int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED
      // Robolectric shows no permission dialog, so the activity's callback gets an all-granted
      // result by hand.
      activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
    // The icon row and the background row both open the picker with request code 3.
    assertEquals(3, picker.requestCode);
    LocalMedia media = new LocalMedia();
    media.setPath("content://media/external/images/media/1");
    // The file at androidQToPath is the one whose bytes the upload test later finds at the stored
    // URL.
    media.setAndroidQToPath(image.getAbsolutePath());
    // putIntentResult packs the list the way the picker's own result does, so the activity reads
    // it as a real pick.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
        PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
  }

  /**
   * The file name becomes the object name: "icon.png" ends up at .../circle/icon.png.
   * REPLACE_EXISTING lets a test copy over a file that is already there.
   */
  private static File image(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (InputStream in = CircleEditActivityTest.class.getResourceAsStream("/picked.png")) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return file;
  }

  /**
   * Fetches the whole body at the URL, to prove the stored address really serves the uploaded
   * bytes.
   */
  private static byte[] served(String url) throws Exception {
    try (InputStream in = new URL(url).openStream()) {
      return ByteStreams.toByteArray(in);
    }
  }

  @Test
  public void uploadsThePickedImageAsIconAndBackground() throws Exception {
    CircleEditActivity activity = start();
    // Picking before the client exists is refused, as the next test shows, so the wait must come
    // first.
    waitUntil(() -> ossReady(activity));
    String host = ApiConfig.ossBaseUrl + "/cylario-media/circle/";

    File icon = image("icon.png");
    pick(activity, R.id.circle_logo_layout, icon);
    // The success toast is shown only after the new URL has been saved.
    waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(host + "icon.png", circle.getString("icon"));
    assertArrayEquals(Files.readAllBytes(icon.toPath()), served(circle.getString("icon")));
    // The progress dialog from the upload has to be closed by then.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    File background = image("background.png");
    // Without the reset, the wait below would match the toast left over from the icon.
    ShadowToast.reset();
    pick(activity, R.id.background_layout, background);
    waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    // The background URL is kept under "backgroun_url"; the icon uploaded earlier stays as it was.
    assertEquals(host + "background.png", circle.getString("backgroun_url"));
    assertArrayEquals(Files.readAllBytes(background.toPath()), served(circle.getString("backgroun_url")));
    assertEquals(host + "icon.png", circle.getString("icon"));
  }

  @Test
  public void aPickWithoutOssSettingsIsRefused() throws Exception {
    // With the settings gone, the OSS client is never made, so the pick has nothing to upload
    // with.
    backend.db.remove("oss_config");
    CircleEditActivity activity = start();
    pick(activity, R.id.circle_logo_layout, image("icon.png"));
    waitUntil(() -> "OSS初始化失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    // Neither the circle row nor the object store gets anything from the refused pick.
    assertEquals("", circle.getString("icon"));
    assertEquals(null, backend.find("oss_objects", "key", "circle/icon.png"));
  }

  @Test
  public void returningFromTheNameEditorReloadsTheCircle() {
    CircleEditActivity activity = start();
    tap(activity.findViewById(R.id.name_layout));
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    // The name row starts the editor for a result with request code 2.
    assertEquals(2, started.requestCode);

    // The editor is run with the very intent the edit screen started, since Robolectric starts
    // nothing by itself.
    CircleIntroducionEditActivity editor =
        Robolectric.buildActivity(CircleIntroducionEditActivity.class, started.intent).setup().get();
    ((EditText) editor.findViewById(R.id.edit)).setText("胶片圈");
    tap(editor.findViewById(R.id.right_text));
    waitUntil(editor::isFinishing);
    // Passes the editor's result on, as the system would when the editor finishes.
    shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

    // The new name only shows once the edit screen has loaded the circle again.
    waitUntil(() -> "胶片圈".equals(text(activity, R.id.name_tv)));
  }
}


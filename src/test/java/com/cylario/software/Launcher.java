package com.cylario.software;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.cylario.software.vod.VodUploadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program under Robolectric (the host), the way README says: the activity named by
 * -Dactivity= (default: the launcher) with the extras of -Dextras=key=value,... (a string each, or
 * key:Type=json, that JSON as a Serializable of that class), against the backend stand-in, signed in
 * as -Dphone= if given; shows the video upload dialog of -Dupload=title,file,type,merchantId,
 * activityId,duration on it until it has closed; prints the texts on the screen and the last toast,
 * and writes target/screen.png. Run by the Maven profile "run", not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  @Test
  public void run() throws Exception {
    AppTest.backend();
    String phone = System.getProperty("phone", "");
    if (!phone.isEmpty()) AppTest.signIn(phone);
    String name = System.getProperty("activity", "");
    if (name.isEmpty()) {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      name = RuntimeEnvironment.getApplication().getPackageManager()
          .queryIntentActivities(main, 0).get(0).activityInfo.name;
    }
    name = className(name);
    Intent intent = new Intent().setComponent(
        new ComponentName(RuntimeEnvironment.getApplication(), name));
    // a comma starts the next extra only where a key (and its type) and "=" follow, not inside JSON
    for (String pair : System.getProperty("extras", "").split(",(?=[\\w.]+(:[\\w.]+)?=)")) {
      int eq = pair.indexOf('=');
      int colon = pair.indexOf(':');
      if (colon > 0 && colon < eq) {
        intent.putExtra(pair.substring(0, colon), (Serializable) JSON.parseObject(
            pair.substring(eq + 1), Class.forName(className(pair.substring(colon + 1, eq)))));
      } else if (eq > 0) {
        intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    for (int i = 0; i < 20; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    String upload = System.getProperty("upload", "");
    if (!upload.isEmpty()) {
      String[] values = upload.split(",");
      VodUploadDialog dialog = VodUploadDialog.newInstance(
          values[0], values[1], values[2], values[3], values[4], Long.parseLong(values[5]));
      dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "vodUpload");
      // the dialog polls the transcoding once a second; at most two minutes on the looper's clock
      for (int i = 0; i < 1200 && (i == 0 || dialog.isAdded()); i++) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
    }
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + name);
    printTexts(root);
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + png.getAbsolutePath());
  }

  /** A class name; one that starts with "." is in the app's package. */
  private static String className(String name) {
    return name.startsWith(".") ? "com.cylario.software" + name : name;
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}

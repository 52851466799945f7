/* Stand-in for the hjq Toast library (com.hjq.toast, not served by any registry): shows the text as a
   plain short Toast of the app, from any thread. */
package com.hjq.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cylario.software.MyApplication;

public class ToastUtils {
  public static void show(final CharSequence text) {
    Runnable show = () -> Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    if (Looper.myLooper() == Looper.getMainLooper()) {
      show.run();
    } else {
      new Handler(Looper.getMainLooper()).post(show);
    }
  }
}

/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry): asks the system
   for the permissions that are not granted yet and emits whether all of them are granted. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RxPermissions {
  private static final AtomicInteger requests = new AtomicInteger();
  private final FragmentActivity activity;

  public RxPermissions(FragmentActivity activity) {
    this.activity = activity;
  }

  public Observable<Boolean> request(final String... permissions) {
    return Observable.create(emitter -> {
      final List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
      // With no permissions passed, this stub emits true at once, whereas RxPermissions throws an
      // IllegalArgumentException; it also asks through the activity's result registry, not a
      // headless fragment.
      if (missing.isEmpty()) {
        emitter.onNext(true);
        emitter.onComplete();
        return;
      }
      final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
      launcher.add(activity.getActivityResultRegistry().register("RxPermissions" + requests.incrementAndGet(),
          new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
            launcher.get(0).unregister();
            emitter.onNext(granted.size() == missing.size() && !granted.containsValue(false));
            emitter.onComplete();
          }));
      launcher.get(0).launch(missing.toArray(new String[0]));
    });
  }
}

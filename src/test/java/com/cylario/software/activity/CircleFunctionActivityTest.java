/*
 * Opens the circle's function settings with circle 101 taken from the backend. It checks the
 * starting choices, picks a private entry and saves. Afterwards it reads the backend row and the
 * activity's result.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleFunctionActivityTest {

  @Test
  public void savesPrivateEntryAndListDisplay() {
    Backend backend = backend();
    signIn("13800000001");
    // the circle as CircleCenterActivity hands it on: public, list
    JSONObject circle = backend.find("circles", "category_id", 101);
    Bundle bundle = new Bundle();
    bundle.putSerializable("CircleLitterDetail", circle.toJavaObject(CircleLitterDetail.class));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleFunctionActivity.class)
        .putExtra("Bundle", bundle);
    CircleFunctionActivity activity =
        Robolectric.buildActivity(CircleFunctionActivity.class, intent).setup().get();
    // Both boxes start out checked, matching the row's list display and public entry.
    assertTrue(((CheckBox) activity.findViewById(R.id.list_checkbox)).isChecked());
    assertTrue(((CheckBox) activity.findViewById(R.id.open_checkbox)).isChecked());

    // Tapping the row, not the box, makes the choice. Choosing private unchecks open, so only one
    // entry type can be checked.
    tap(activity.findViewById(R.id.private_layout));
    assertTrue(((CheckBox) activity.findViewById(R.id.private_checkbox)).isChecked());
    assertFalse(((CheckBox) activity.findViewById(R.id.open_checkbox)).isChecked());
    // the waterfall row cannot be chosen
    assertFalse(activity.findViewById(R.id.waterfall_layout).isClickable());

    // right_text is the save action; the activity finishes once the backend has answered.
    tap(activity.findViewById(R.id.right_text));
    waitUntil(activity::isFinishing);

    // Private is stored as entry_type 2. display_type stays 1, the list display the circle already
    // had.
    assertEquals(2, circle.getIntValue("entry_type"));
    assertEquals(1, circle.getIntValue("display_type"));
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }
}

/*
 * Tests the editor for a circle's name or description. Its intent carries a type (2 for the name,
 * 1 for the description), the current value under "name" or "des", and the category id. submit()
 * types the text and taps save. The tests check the name's five-character limit, the description's
 * counter out of 50, and a refused save, made with an unknown category, that leaves the editor
 * open.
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
import android.widget.EditText;
import android.widget.TextView;

import com.cylario.software.R;
import com.cylario.software.server.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleIntroducionEditActivityTest {
  private Backend backend;

  @Before
  public void setUp() {
    backend = backend();
    signIn("13800000001");
  }

  /** Started as CircleEditActivity starts it. */
  private CircleIntroducionEditActivity start(int type, String key, String value, Integer categoryId) {
    // The extras mirror what CircleEditActivity sends, so the editor behaves as it does when
    // opened from there.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleIntroducionEditActivity.class)
        .putExtra("type", type).putExtra(key, value).putExtra("category_id", categoryId);
    return Robolectric.buildActivity(CircleIntroducionEditActivity.class, intent).setup().get();
  }

  private void submit(CircleIntroducionEditActivity activity, String text) {
    ((EditText) activity.findViewById(R.id.edit)).setText(text);
    tap(activity.findViewById(R.id.right_text));
  }

  @Test
  public void changesTheNameWithinFiveCharacters() {
    CircleIntroducionEditActivity activity = start(2, "name", "摄影圈", 101);
    assertEquals("修改名称", ((TextView) activity.findViewById(R.id.activity_title)).getText().toString());
    // "摄影圈" is 3 characters against the name limit of 5.
    assertEquals("3/5", ((TextView) activity.findViewById(R.id.count_name)).getText().toString());

    // Seven characters are typed.
    submit(activity, "风光摄影爱好者");
    // The counter stops at 5/5, so the input was cut to five characters.
    assertEquals("5/5", ((TextView) activity.findViewById(R.id.count_name)).getText().toString());
    waitUntil(activity::isFinishing);

    // Only the first five characters, "风光摄影爱", reach the backend.
    assertEquals("风光摄影爱", backend.find("circles", "category_id", 101).getString("name"));
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void changesTheDescription() {
    CircleIntroducionEditActivity activity = start(1, "des", "分享每一张好照片", 101);
    // "分享每一张好照片" is 8 characters out of 50.
    assertEquals("8/50", ((TextView) activity.findViewById(R.id.count)).getText().toString());

    submit(activity, "只聊胶片");
    waitUntil(activity::isFinishing);

    assertEquals("只聊胶片", backend.find("circles", "category_id", 101).getString("des"));
    // Saving the description leaves the name untouched.
    assertEquals("摄影圈", backend.find("circles", "category_id", 101).getString("name"));
  }

  @Test
  public void aRefusedChangeShowsFailureAndStays() {
    // Category 999 matches no circle, so the backend refuses the change.
    CircleIntroducionEditActivity activity = start(2, "name", "无名", 999);
    submit(activity, "新名字");
    waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
    // On failure the editor stays open so the text can be tried again.
    assertFalse(activity.isFinishing());
    assertTrue(backend.find("circles", "name", "新名字") == null);
  }
}

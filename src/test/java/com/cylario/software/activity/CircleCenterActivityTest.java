/*
 * Drives the circle management hub against the Backend from AppTest.backend(), which setUp takes
 * before each test. start() hands the activity only a category id and waits for the circle name,
 * so everything asserted afterwards comes from what the activity loaded itself. The owner test
 * reads the counts and opens each entry. It then changes a backend row behind the activity and
 * replays the post audit's result to check the hub loads the circle again. The admin test edits
 * rows before starting, so the hub draws its non-owner layout.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.server.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A circle's management hub, started by the circle's detail with the circle it shows. */
@RunWith(RobolectricTestRunner.class)
public class CircleCenterActivityTest {
  /**
   * Kept so a test can change rows that the activity reads later, such as a post's status or a
   * member's role.
   */
  private Backend backend;
  private CircleCenterActivity activity;

  @Before
  public void setUp() {
    backend = backend();
  }

  /**
   * Only category_id is set. So the id 1 that open() checks on the handed-on circle proves the
   * activity passes on the circle it fetched, not this detail.
   */
  private void start(int categoryId) {
    CircleLitterDetail detail = new CircleLitterDetail();
    detail.setCategory_id(categoryId);
    Bundle bundle = new Bundle();
    bundle.putSerializable("CircleLitterDetail", detail);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleCenterActivity.class).putExtra("Bundle", bundle);
    activity = Robolectric.buildActivity(CircleCenterActivity.class, intent).setup().get();
    // A non-empty name means the load has returned; reading the counts before this would find
    // empty views.
    waitUntil(() -> text(R.id.circle_name).length() > 0);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  /** Taps the entry and gives the screen it opens, with the circle handed on. */
  private Intent open(int id, Class<?> screen) {
    // getNextStartedActivity removes the intent from the queue, so each call of open() sees only
    // the screen its own tap started.
    tap(activity.findViewById(id));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    CircleLitterDetail detail = (CircleLitterDetail) intent.getBundleExtra("Bundle").getSerializable("CircleLitterDetail");
    assertEquals(1, detail.getId().intValue());
    return intent;
  }

  @Test
  public void theOwnerSeesTheCountsOpensEachEntryAndGetsTheCircleAgain() {
    signIn("13800000001");
    start(101);
    assertEquals("摄影圈", text(R.id.circle_name));
    assertEquals("20帖子", text(R.id.posts));
    assertEquals("26成员", text(R.id.members));
    assertEquals("分享每一张好照片", text(R.id.desc));
    // Two pending counts for the owner. posts_count falls from 3 to 2 once post 31 is approved
    // below.
    assertEquals("3", text(R.id.member_count));
    assertEquals("3", text(R.id.posts_count));

    open(R.id.edit_circle, CircleEditActivity.class);
    open(R.id.function_layout, CircleFunctionActivity.class);
    open(R.id.member_layout, CircleMemberAuditActivity.class);
    Intent audit = open(R.id.send_check_layout, CirclePostAuditActivity.class);
    // a post approved meanwhile: back on the hub, the circle is loaded again
    backend.find("circle_posts", "id", 31).put("status", 1);
    // Replaying RESULT_OK from the audit screen is what makes the hub fetch the circle again.
    shadowOf(activity).receiveResult(audit, Activity.RESULT_OK, null);
    waitUntil(() -> "2".equals(text(R.id.posts_count)));
    // The approved post moves into the circle's total: 20 becomes 21.
    assertEquals("21帖子", text(R.id.posts));
  }

  @Test
  public void anAdminSeesNoOwnerEntries() {
    // An empty description makes the hub show its placeholder text instead.
    backend.find("circles", "id", 1).put("des", "");
    // Status 2 on every membership row puts the user signed in below, 13800000002, in the role
    // this test calls admin.
    for (Object row : backend.table("circle_members")) ((JSONObject) row).put("status", 2);
    signIn("13800000002");
    start(101);
    assertEquals("暂无简介", text(R.id.desc));
    assertEquals(View.GONE, visibility(R.id.edit_circle));
    assertEquals(View.GONE, visibility(R.id.function_layout));
    assertEquals(View.GONE, visibility(R.id.member_count));
    // The member audit entry stays, while the owner's edit, function and member-count views are
    // gone.
    assertEquals(View.VISIBLE, visibility(R.id.member_layout));
  }
}

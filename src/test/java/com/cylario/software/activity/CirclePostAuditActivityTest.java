/*
 * Tests the list of posts awaiting audit, started with a CircleLitterDetail whose category_id is
 * 101. One test previews a post's images and approves and rejects posts, checking the rows shown,
 * the toast and each post's status in the backend. The other starts with the server unreachable,
 * recovers by refreshing, and checks that a failed next page leaves the three rows in place.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.row;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.entity.ImageInfo;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.previewlibrary.GPreviewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The posts waiting for audit, opened from the management hub by the circle's owner. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostAuditActivityTest {

  /** The circle's owner opens the audit of its category, as the management hub starts it. */
  private static CirclePostAuditActivity start() {
    // Only category_id is set on the detail; every other field keeps its default.
    CircleLitterDetail detail = new CircleLitterDetail();
    detail.setCategory_id(101);
    Bundle bundle = new Bundle();
    bundle.putSerializable("CircleLitterDetail", detail);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePostAuditActivity.class).putExtra("Bundle", bundle);
    return Robolectric.buildActivity(CirclePostAuditActivity.class, intent).setup().get();
  }

  @Test
  public void previewsApprovesAndRejectsPendingPosts() {
    Backend backend = backend();
    signIn("13800000001");
    CirclePostAuditActivity activity = start();
    assertEquals("发帖审核", ((TextView) activity.findViewById(R.id.activity_title)).getText().toString());
    // the skeleton stands in for the list until the first answer
    waitUntil(() -> {
      RecyclerView shown = activity.findViewById(R.id.recyclerView);
      // The RecyclerView can exist before the answer with no adapter, so both the adapter and its
      // count of 3 are checked.
      return shown.getAdapter() != null && shown.getAdapter().getItemCount() == 3;
    });
    RecyclerView list = activity.findViewById(R.id.recyclerView);

    RecyclerView media = row(list, R.id.title, "湖边的白鹭").findViewById(R.id.image_recycleview);
    // Tapping the second image opens the preview at position 1, with the image list in the
    // "imagePaths" extra.
    tap(media.findViewHolderForAdapterPosition(1).itemView);
    Intent preview = shadowOf(activity).getNextStartedActivity();
    assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
    assertEquals(1, preview.getIntExtra("position", -1));
    ArrayList<ImageInfo> images = preview.getParcelableArrayListExtra("imagePaths");
    assertTrue(images.get(1).getUrl().endsWith("/static/post31-2.jpg"));

    // Agree sets the post's status to 1 and removes its row, 3 to 2; refuse below sets status 3, 2
    // to 1.
    tap(row(list, R.id.title, "黄昏的街灯").findViewById(R.id.agree_layout));
    waitUntil(() -> list.getAdapter().getItemCount() == 2);
    assertEquals("同意成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, backend.find("circle_posts", "id", 33).getIntValue("status"));

    tap(row(list, R.id.title, "桥下的倒影").findViewById(R.id.refuse_layout));
    waitUntil(() -> list.getAdapter().getItemCount() == 1);
    assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
    assertEquals(3, backend.find("circle_posts", "id", 32).getIntValue("status"));
  }

  @Test
  public void loadsAgainAfterTheNetworkFailed() {
    backend();
    signIn("13800000001");
    String server = ApiConfig.serverUrl;
    // The server is unreachable before start, so the first load fails and the networkError view
    // shows.
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // nothing listens there
    CirclePostAuditActivity activity = start();
    waitUntil(() -> activity.findViewById(R.id.networkError).isShown());
    View error = activity.findViewById(R.id.networkError);

    ApiConfig.serverUrl = server;
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    // With the server restored, a refresh brings the three posts and hides the error view.
    refresh.autoRefresh();
    waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && refresh.getState() == RefreshState.None);
    assertFalse(error.isShown());

    ApiConfig.serverUrl = "http://127.0.0.1:1";
    refresh.autoLoadMore();
    // A failed load more still returns the layout to None and keeps the three rows.
    waitUntil(() -> refresh.getState() == RefreshState.None);
    assertEquals(3, list.getAdapter().getItemCount());
  }
}

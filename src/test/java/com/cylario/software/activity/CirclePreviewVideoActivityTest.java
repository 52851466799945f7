/*
 * Robolectric tests for CirclePreviewVideoActivity, the screen CircleMediaAdapter opens for a
 * post's video. start() builds the launch intent with a cover address and a video address and runs
 * the activity through setup(). Each test then reads the AliyunVodPlayerView from the layout. The
 * tests check that the player takes the video as its source, shows the cover and is in circle-play
 * mode, that noData is hidden or shown depending on whether a video was given, and that the player
 * is released both on back and on a plain lifecycle teardown.
 */
package com.cylario.software.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.cylario.software.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CirclePreviewVideoActivityTest {

  /**
   * Both extras are always put, so a test passes an empty string rather than leaving one out;
   * setup() runs create through resume, so the views are ready when this returns.
   */
  private ActivityController<CirclePreviewVideoActivity> start(String cover, String url) {
    // the extras CircleMediaAdapter puts on the intent
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePreviewVideoActivity.class)
        .putExtra("previewVideoCover", cover).putExtra("previewVideoUrl", url);
    return Robolectric.buildActivity(CirclePreviewVideoActivity.class, intent).setup();
  }

  @Test
  public void playsTheVideoOverItsCoverAndReleasesItOnBack() {
    ActivityController<CirclePreviewVideoActivity> controller =
        start("http://127.0.0.1/cover.jpg", "http://127.0.0.1/video.mp4");
    AliyunVodPlayerView player = controller.get().findViewById(R.id.aliyunVodPlayerView);
    // The video address becomes the player's local source, and the cover address is passed through
    // unchanged.
    assertEquals("http://127.0.0.1/video.mp4", player.getLocalSource().getUri());
    assertEquals("http://127.0.0.1/cover.jpg", player.getCoverUri());
    assertTrue(player.isCirclePlay());
    assertEquals(View.GONE, controller.get().findViewById(R.id.noData).getVisibility());

    // Back must both release the player and finish the activity.
    controller.get().onBackPressed();
    assertTrue(player.isReleased());
    assertTrue(controller.get().isFinishing());
  }

  @Test
  public void releasesThePlayerWhenTheScreenEndsWithoutBack() {
    ActivityController<CirclePreviewVideoActivity> controller =
        start("http://127.0.0.1/cover.jpg", "http://127.0.0.1/video.mp4");
    AliyunVodPlayerView player = controller.get().findViewById(R.id.aliyunVodPlayerView);
    // Drives the lifecycle down to destroy without onBackPressed, so the player's release has to
    // come from the lifecycle callbacks and not only from back handling.
    controller.pause().stop().destroy();
    assertTrue(player.isReleased());
  }

  @Test
  public void withoutAVideoShowsNoData() {
    // An empty video address is the case that shows noData; the player is then expected to have no
    // local source at all (null), not an empty one.
    CirclePreviewVideoActivity activity = start("http://127.0.0.1/cover.jpg", "").get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
    AliyunVodPlayerView player = activity.findViewById(R.id.aliyunVodPlayerView);
    assertEquals(null, player.getLocalSource());
  }
}

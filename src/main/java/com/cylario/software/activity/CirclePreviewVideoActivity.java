/*
 * Plays one video from a URL passed in the Intent, with an optional cover image, full screen with
 * the system bars hidden. Without a URL only the no-data view is shown and the player is left
 * unconfigured; otherwise the player is set to loop the given source. The player is released on a
 * back press and in onDestroy.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cylario.software.R;
import com.cylario.software.utils.DisplayUtils;

public class CirclePreviewVideoActivity extends AppCompatActivity {
    @BindView(R.id.aliyunVodPlayerView)
    AliyunVodPlayerView aliyunVodPlayerView;
    @BindView(R.id.noData)
    ConstraintLayout noData;
    private String videoUrl;
    private String coverUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_preview_video);
        ButterKnife.bind(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();

        coverUri = getIntent().getStringExtra("previewVideoCover");
        videoUrl = getIntent().getStringExtra("previewVideoUrl");
        // A missing or empty URL stops here, so no source is ever set on the player.
        if(videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            noData.setVisibility(View.VISIBLE);
            return;
        }
        initAliyunPlayerView();
    }

    private void initAliyunPlayerView() {
        aliyunVodPlayerView.setKeepScreenOn(true);
        aliyunVodPlayerView.getPlayerConfig();
        String path = DisplayUtils.getCachePath(Environment.DIRECTORY_MOVIES);
        // The cache flag passed here is false; the cache directory is still resolved from the
        // movies folder.
        aliyunVodPlayerView.setPlayingCache(false, path, 60 * 60, 300);

        aliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        // Loops the video when it ends.
        aliyunVodPlayerView.setCirclePlay(true);

        aliyunVodPlayerView.setBackBtnVisiable(View.GONE);
        aliyunVodPlayerView.setLockBtnVisiable(View.GONE);

        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        // The remote URL is wrapped in a UrlSource and passed through setLocalSource.
        aliyunVodPlayerView.setLocalSource(source);

        aliyunVodPlayerView.setCoverUri(coverUri);
    }

    @Override
    public void onBackPressed() {
        if (aliyunVodPlayerView != null) {
            // Releases the player before super.onBackPressed finishes the activity.
            aliyunVodPlayerView.onDestroy();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the screen ends (finish, rotation, the system), the player goes with it.
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
        }
        super.onDestroy();
    }
}

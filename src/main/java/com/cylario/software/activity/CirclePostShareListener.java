package com.cylario.software.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.cylario.software.MyApplication;
import com.cylario.software.dialog.ShareDialog;
import com.cylario.software.entity.CirclePostDetail;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiConfig;

/**
 * The post detail's share panel: shares the post's web page to the chosen platform, or opens the
 * report screen for the post.
 */
class CirclePostShareListener implements ShareDialog.ShareDialogListener {
    private final CirclePostDetailActivity activity;

    CirclePostShareListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformSelected(String platform) {
        CirclePostDetail post = activity.postDetail;
        if (ShareDialog.REPORT.equals(platform)) {
            Intent intent = new Intent(activity, ReportActivity.class);
            intent.putExtra("id", post.getId() + "");
            activity.startActivity(intent);
            return;
        }
        // the image falls back from the first picture to the video cover to the app's logo
        String image = MyApplication.getInstance().getAppConfig().getH5_logo();
        if (post.getMicro() != null) {
            if (post.getMicro().getImage() != null && post.getMicro().getImage().size() > 0) {
                image = post.getMicro().getImage().get(0).getUrl();
            } else if (!TextUtils.isEmpty(post.getMicro().getVideo_cover())) {
                image = post.getMicro().getVideo_cover();
            }
        }
        String page = ApiConfig.h5Url + ApiConfig.circlePostDetail + activity.postId;
        String url = User.getInstance() != null
                ? page + "?from_user_id=" + User.getInstance().getId() + "&from_url=" + page
                : page + "?from_url=" + page;
        activity.showShare(platform, post.getDes(), post.getDes(), image, url);
    }
}

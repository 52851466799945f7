/*
 * Shows a circle's management center. It takes a CircleLitterDetail from the launching intent,
 * covers the root view with a shimmering skeleton, and fetches fresh circle info from the server.
 * The HTTP callbacks pass the response as a Message to a Handler built on this activity.
 * handleMessage parses it, keeps the parsed detail in the circleDetail field, and fills the views
 * through bindDetail, which also hides the skeleton. Click handlers pass the current detail to the
 * edit, function, member-audit and post-audit screens with request code 2, and onActivityResult
 * reloads the info when any of them returns.
 */
package com.cylario.software.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;

import okhttp3.Call;

import java.io.IOException;

public class CircleCenterActivity extends AppCompatActivity implements Handler.Callback {

    private static final String TAG = CircleCenterActivity.class.getSimpleName();

    @BindView(R.id.back)
    FontIconView back;
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.user_logo)
    SimpleDraweeView user_logo;
    @BindView(R.id.circle_name)
    TextView circle_name;
    @BindView(R.id.posts)
    TextView posts;
    @BindView(R.id.members)
    TextView members;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.member_count)
    TextView member_count;
    @BindView(R.id.posts_count)
    TextView posts_count;
    @BindView(R.id.edit_circle)
    TextView edit_circle;
    @BindView(R.id.function_layout)
    ConstraintLayout function_layout;
    @BindView(R.id.member_layout)
    ConstraintLayout member_layout;
    @BindView(R.id.send_check_layout)
    ConstraintLayout send_check_layout;
    @BindView(R.id.root)
    ConstraintLayout root;

    /**
     * Shown from onCreate until bindDetail first runs; bindDetail calls hide() at the end of each
     * bind.
     */
    private ViewSkeletonScreen skeletonScreen;

    /**
     * Created in onCreate on the main thread, so messages sent from the HTTP callbacks are handled
     * by handleMessage on that thread.
     */
    private Handler handler;
    /**
     * Starts as the detail passed in by the launching screen and is replaced by each accepted
     * server response. Its category id builds the request URL, and it is what the child screens
     * receive.
     */
    private CircleLitterDetail circleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_center_layout);
        handler = new Handler(this);
        // Binding must follow setContentView so the IDs resolve, and must precede Skeleton.bind,
        // which needs the root view.
        ButterKnife.bind(this);
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar, giving a full-screen
        // page.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        mImmersionBar.init();

        // The caller must put a Bundle extra named "Bundle" that holds a serializable
        // "CircleLitterDetail"; without it, bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        circleDetail = (CircleLitterDetail) bundle.get("CircleLitterDetail");

        ViewSkeletonScreen.Builder skeletonScreenBuilder = Skeleton.bind(root);
        skeletonScreenBuilder.load(R.layout.skeleton_article_detail);
        skeletonScreenBuilder.shimmer(true);
        skeletonScreenBuilder.angle(20);
        skeletonScreenBuilder.duration(3000);
        skeletonScreenBuilder.color(R.color.shimmer_color);
        skeletonScreen = skeletonScreenBuilder.show();

        // Runs only after circleDetail, handler and skeletonScreen are set, because the request
        // and its result use all three.
        loadCircleInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        // Screens opened from here use request code 2; refresh the circle info when they return
        if (requestCode == 2) {
            loadCircleInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1, which carries a response body, is acted on; the failure message with what 0
        // changes nothing on screen and the skeleton stays.
        if (msg.what == 1) {
            try {
                JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    // Only code 100000 with a non-null data object replaces the stored detail; any
                    // other response keeps the previous detail.
                    if (code == 100000) {
                        if (jsonObject.getJSONObject("data") != null) {
                            CircleLitterDetail circleDetail = JSON.parseObject(jsonObject.getJSONObject("data").toString(), CircleLitterDetail.class);
                            if (circleDetail != null) {
                                this.circleDetail = circleDetail;
                            }
                        }
                    }
                }
                // This is the field, not the local above, so the views are bound even when the
                // response was rejected, using the last accepted or passed-in detail. Parse or
                // bind errors are only logged.
                bindDetail(circleDetail);
            } catch (Exception e) {
                Log.d(TAG, "handleMessage: " + e.getMessage());
            }
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing extra here.
        return false;
    }

    @OnClick({R.id.back, R.id.edit_circle, R.id.function_layout, R.id.member_layout, R.id.send_check_layout})
    public void onViewClicked(View view) {
        // When DisplayUtils.isFastClick(500) reports a fast click, the tap is ignored, so one
        // burst of taps does not open two screens.
        if (DisplayUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_circle:
                // Each child screen gets the current detail in the same Bundle shape this activity
                // reads in onCreate. Request code 2 makes onActivityResult reload when the screen
                // returns.
                Intent intent = new Intent(CircleCenterActivity.this, CircleEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CircleLitterDetail", circleDetail);
                intent.putExtra("Bundle", bundle);
                startActivityForResult(intent, 2);
                break;
            case R.id.function_layout:
                Intent intent1 = new Intent(CircleCenterActivity.this, CircleFunctionActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("CircleLitterDetail", circleDetail);
                intent1.putExtra("Bundle", bundle1);
                startActivityForResult(intent1, 2);
                break;
            case R.id.member_layout:
                Intent intent2 = new Intent(CircleCenterActivity.this, CircleMemberAuditActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("CircleLitterDetail", circleDetail);
                intent2.putExtra("Bundle", bundle2);
                startActivityForResult(intent2, 2);
                break;
            case R.id.send_check_layout:
                Intent intent3 = new Intent(CircleCenterActivity.this, CirclePostAuditActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("CircleLitterDetail", circleDetail);
                intent3.putExtra("Bundle", bundle3);
                startActivityForResult(intent3, 2);
                break;
        }
    }

    /**
     * Fills every view from the given detail and hides the skeleton last, so the skeleton stays if
     * any step above throws.
     */
    private void bindDetail(CircleLitterDetail circleDetail) {

        int logoWith = DisplayUtils.getScreenWidth();
        // The background keeps a 9:16 portrait ratio from the screen width. For example, 1080 px
        // wide gives 1080 * 16 / 9 = 1920 px tall, and integer division truncates any remainder.
        int logoHeight = logoWith * 16 / 9;
        DisplayUtils.loadImage(logo, logoWith, logoHeight, circleDetail.getBackgroun_url(), R.drawable.video_placeholder);

        int iconWith = DisplayUtils.dip2px(72.0F);
        int iconHeight = DisplayUtils.dip2px(72.0F);
        DisplayUtils.loadImage(user_logo, iconWith, iconHeight, circleDetail.getIcon(), R.drawable.ic_user3);

        circle_name.setText(circleDetail.getName() != null && !TextUtils.isEmpty(circleDetail.getName()) ? circleDetail.getName() : "");
        // A null count shows 0 before the label; otherwise DisplayUtils.formatCount decides how
        // the number is written. The members line follows the same rule.
        posts.setText((circleDetail.getPost_count() != null ? DisplayUtils.formatCount(circleDetail.getPost_count()) : 0) + "帖子");
        members.setText((circleDetail.getUser_count() != null ? DisplayUtils.formatCount(circleDetail.getUser_count()) : 0) + "成员");
        desc.setText(circleDetail.getDes() != null && !TextUtils.isEmpty(circleDetail.getDes()) ? circleDetail.getDes() : "暂无简介");

        // Grey text marks the fallback description and darker text marks a real one.
        if (desc.getText().equals("暂无简介")) {
            desc.setTextColor(getResources().getColor(R.color.FF999999));
        } else {
            desc.setTextColor(getResources().getColor(R.color.FF242424));
        }

        // The edit button and the function entry are visible only when is_super is 1; any other
        // value hides both.
        edit_circle.setVisibility(circleDetail.getIs_super() == 1 ? View.VISIBLE : View.GONE);
        function_layout.setVisibility(circleDetail.getIs_super() == 1 ? View.VISIBLE : View.GONE);

        // Badge for pending post audits. Counts above 99 read "99+" (150 shows "99+", 7 shows
        // "7"), and zero or less hides the badge.
        if (circleDetail.getWait_audit_practice() > 0) {
            posts_count.setVisibility(View.VISIBLE);
            posts_count.setText(circleDetail.getWait_audit_practice() > 99 ? "99+" : String.valueOf(circleDetail.getWait_audit_practice()));
        } else {
            posts_count.setVisibility(View.GONE);
        }

        // Same badge rule for pending member audits.
        if (circleDetail.getWait_audit_user() > 0) {
            member_count.setVisibility(View.VISIBLE);
            member_count.setText(circleDetail.getWait_audit_user() > 99 ? "99+" : String.valueOf(circleDetail.getWait_audit_user()));
        } else {
            member_count.setVisibility(View.GONE);
        }
        skeletonScreen.hide();
    }

    /**
     * Runs again whenever a child screen returns; each call sends a new request, and its response
     * rebinds the views.
     */
    private void loadCircleInfo() {
        // Requests serverUrl + circlePath + category id + "/info". The callbacks below only forward
        // to the handler.
        HttpClient.get(ApiConfig.serverUrl + ApiConfig.circlePath + circleDetail.getCategory_id() + "/info", null, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                // The raw body travels as msg.obj and is cast back to String in handleMessage.
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }
}

/*
 * Shows one video stream by wrapping a TXCloudVideoView together with a microphone-state icon and
 * a no-video placeholder, all taken from one inflated layout. Callers toggle these through the
 * setters and read or write the public mUserId, mUsed and mActive fields directly.
 */
package com.cylario.software.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylario.software.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频渲染view，带麦克风状态图标
 */
public class TCVideoView extends RelativeLayout {
    /**
     * Public state owned by callers; within this class only setUsed writes mUsed, and mUserId and
     * mActive are never touched.
     */
    public String mUserId;
    public boolean mUsed;
    public boolean mActive;
    private TXCloudVideoView mPlayView;
    private ImageView mIbMickState;
    private ImageView mNoVideoIcon;

    public TCVideoView(Context context) {
        this(context, null);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this view itself, so the lookups below find children by id. An
        // id missing from that layout leaves a field null and makes the matching setter throw.
        RelativeLayout.inflate(context, R.layout.trtcliveroom_view_tc_video, this);
        mPlayView = findViewById(R.id.video_player);
        mIbMickState = findViewById(R.id.ib_mick_state);
        mNoVideoIcon = findViewById(R.id.iv_novideo_def);
    }

    public boolean getPlayViewShowState() {
        return mPlayView.getVisibility() == VISIBLE;
    }

    public TXCloudVideoView getPlayerVideo() {
        return mPlayView;
    }

    public void setMickState(boolean mic) {
        mIbMickState.setImageDrawable(getContext().getDrawable(mic ? R.drawable.icon_havemick_state : R.drawable.icon_nomick_state));
    }

    public void setMickStateVisible(boolean visible) {
        mIbMickState.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Keeps the video surface and the placeholder icon opposite: passing true shows video and
     * hides the icon, and false does the reverse.
     */
    public void setPlayViewShow(boolean show) {
        mPlayView.setVisibility(show ? VISIBLE : GONE);
        mNoVideoIcon.setVisibility(show? GONE : VISIBLE);
    }

    public void setShow(boolean show) {
        mPlayView.setVisibility(show ? VISIBLE : GONE);
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Acts like setShow but also records the flag in mUsed; the placeholder icon is left as it
     * was.
     */
    public void setUsed(boolean used) {
        mPlayView.setVisibility(used ? VISIBLE : GONE);
        setVisibility(used ? VISIBLE : GONE);
        mUsed = used;
    }

}

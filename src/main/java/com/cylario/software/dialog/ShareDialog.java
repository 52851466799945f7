/*
 * A bottom sheet of four share platforms, a report option and a cancel button. bind gives each
 * option a click that dismisses the sheet and passes a string to the listener: the ShareSDK
 * platform's NAME, or REPORT for the report option. Whether the report row shows comes from two
 * setters, which must be called before the view is built. Its text comes from the reported
 * argument.
 */
package com.cylario.software.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cylario.software.R;

/**
 * The share panel at the bottom of the screen: the share platforms, and below them the extra
 * options (report). A tap hands the platform's name, or {@link #REPORT}, to the listener and
 * closes the panel.
 */
public class ShareDialog extends DialogFragment {
  /**
   * Passed to the listener instead of a platform name when report is tapped.
   */
  public static final String REPORT = "report";

  public interface ShareDialogListener {
    void onPlatformSelected(String platform);
  }

  private ShareDialogListener shareListener;
  /**
   * Defaults to true, but the extra options show only when showReport is also true, and that
   * defaults to false.
   */
  private boolean extraOptionsVisible = true;
  /**
   * Held in a field, not an argument, so it is lost if the fragment is recreated.
   */
  private boolean showReport;

  /** collected and reported: the current user's state of the shared thing. */
  public static ShareDialog newInstance(boolean collected, boolean reported) {
    ShareDialog dialog = new ShareDialog();
    Bundle args = new Bundle();
    args.putBoolean("collected", collected);
    args.putBoolean("reported", reported);
    dialog.setArguments(args);
    return dialog;
  }

  public void setShareListener(ShareDialogListener listener) {
    this.shareListener = listener;
  }

  public void setExtraOptionsVisible(boolean visible) {
    this.extraOptionsVisible = visible;
  }

  public void setShowReport(boolean show) {
    this.showReport = show;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_share, container, false);
    bind(view, R.id.share_wechat, Wechat.NAME);
    bind(view, R.id.share_moments, WechatMoments.NAME);
    bind(view, R.id.share_qq, QQ.NAME);
    bind(view, R.id.share_weibo, SinaWeibo.NAME);
    TextView report = view.findViewById(R.id.share_report);
    bind(view, R.id.share_report, REPORT);
    // A reported item gets the already-reported label, but tapping it still passes REPORT.
    if (getArguments() != null && getArguments().getBoolean("reported")) report.setText(R.string.share_reported);
    // Both flags must be true. With the defaults (extraOptionsVisible true, showReport false) the
    // report row is hidden.
    view.findViewById(R.id.extra_options).setVisibility(extraOptionsVisible && showReport ? View.VISIBLE : View.GONE);
    view.findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
  }

  private void bind(View root, int id, String platform) {
    root.findViewById(id).setOnClickListener(v -> {
      // The sheet is dismissed before the listener is told, so every option closes it even when no
      // listener is set.
      dismiss();
      if (shareListener != null) shareListener.onPlatformSelected(platform);
    });
  }
}

/*
 * A bottom sheet that shows the anchor's name and head, and a link-mic button whose text and
 * enabled state follow status. The host changes status through setStatus. Before the view exists,
 * or after it is destroyed, the value is only stored, and onCreateView applies it. Taps go to
 * MikeListener; the dialog never changes status itself.
 */
package com.cylario.software.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylario.software.R;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Applying for link-mic with the anchor. Status 0: the user may apply; 1: the anchor has the
 * request; 2: linked.
 */
public class LiveMikeDialog extends DialogFragment {
  private MikeListener listener;
  /**
   * Status 0 and 1 have their own texts; any other value, negative ones included, shows the linked
   * text.
   */
  private int status;
  private TextView statusText;
  private Button apply;

  public interface MikeListener {
    void onMikeClicked();
  }

  public static LiveMikeDialog newInstance(LiveRoomInfo.RoomInfoBean.AnchorBean anchor) {
    LiveMikeDialog dialog = new LiveMikeDialog();
    Bundle args = new Bundle();
    args.putSerializable("anchor", anchor);
    dialog.setArguments(args);
    return dialog;
  }

  public void setListener(MikeListener listener) {
    this.listener = listener;
  }

  /**
   * May be called before the view exists. showStatus then does nothing, and onCreateView shows the
   * stored value.
   */
  public void setStatus(int status) {
    this.status = status;
    showStatus();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_live_mike, container, false);
    LiveRoomInfo.RoomInfoBean.AnchorBean anchor = (LiveRoomInfo.RoomInfoBean.AnchorBean) requireArguments().getSerializable("anchor");
    if (anchor != null) {
      ((TextView) view.findViewById(R.id.mike_anchor_name)).setText(anchor.getName());
      // The head image loads only when the logo is non-empty, at 56dp square converted to pixels.
      if (!TextUtils.isEmpty(anchor.getLogo())) {
        int size = DisplayUtils.dip2px(56);
        ImageLoader.loadImage(Uri.parse(anchor.getLogo()), (SimpleDraweeView) view.findViewById(R.id.mike_anchor_head), size, size);
      }
    }
    statusText = view.findViewById(R.id.mike_status);
    apply = view.findViewById(R.id.mike_apply);
    apply.setOnClickListener(v -> {
      if (listener != null) listener.onMikeClicked();
    });
    // Applies a status that was set before the view was created.
    showStatus();
    return view;
  }

  private void showStatus() {
    // apply is null before onCreateView and after onDestroyView, which is how setStatus knows
    // there is no view to update.
    if (apply == null) return;
    statusText.setText(status == 0 ? "和主播连麦互动" : status == 1 ? "已申请，等待主播接听" : "连麦中");
    // The button is enabled only in status 0, so a user who is pending or linked cannot apply
    // again.
    apply.setEnabled(status == 0);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so that a later setStatus leaves the views of a destroyed layout alone.
    statusText = null;
    apply = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The window exists by onStart; it is made full width, as tall as its content and placed at
    // the bottom of the screen.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
  }
}

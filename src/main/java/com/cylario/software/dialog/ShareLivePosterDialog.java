/*
 * Builds a poster from the room's name, description, share URL and cover, with share buttons for
 * four platforms and a save button. A share tap dismisses the dialog and passes the platform NAME
 * and the room to the listener. Save renders the poster view into a bitmap with draw, hands it to
 * onSave and then dismisses. The room and the URL travel as arguments; the listener is a field.
 */
package com.cylario.software.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A poster of the room (cover, name, description and its share link), shared to a platform or
 * saved as an image.
 */
public class ShareLivePosterDialog extends DialogFragment {
  /**
   * Not kept in arguments, so after the fragment is recreated it is null and taps only close the
   * dialog.
   */
  private PosterShareListener listener;

  public interface PosterShareListener {
    /** platform: a ShareSDK platform's NAME. */
    void onShare(String platform, LiveRoomInfo.RoomInfoBean room);

    void onSave(Bitmap poster);
  }

  public static ShareLivePosterDialog newInstance(LiveRoomInfo.RoomInfoBean room, String shareUrl) {
    ShareLivePosterDialog dialog = new ShareLivePosterDialog();
    Bundle args = new Bundle();
    args.putSerializable("room", room);
    args.putString("shareUrl", shareUrl);
    dialog.setArguments(args);
    return dialog;
  }

  public void setListener(PosterShareListener listener) {
    this.listener = listener;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_share_poster, container, false);
    // The room argument is required here. Its name and description, together with the share URL,
    // fill the poster text.
    final LiveRoomInfo.RoomInfoBean room = (LiveRoomInfo.RoomInfoBean) requireArguments().getSerializable("room");
    ((TextView) view.findViewById(R.id.poster_name)).setText(room.getName());
    ((TextView) view.findViewById(R.id.poster_des)).setText(room.getDes());
    ((TextView) view.findViewById(R.id.poster_url)).setText(requireArguments().getString("shareUrl"));
    // The cover loads only for a non-empty URL, sized to the screen width by 160dp.
    if (!TextUtils.isEmpty(room.getCover_url())) {
      ImageLoader.loadImage(Uri.parse(room.getCover_url()), (SimpleDraweeView) view.findViewById(R.id.poster_cover),
          DisplayUtils.getScreenWidth(), DisplayUtils.dip2px(160));
    }
    share(view, R.id.share_wechat, Wechat.NAME, room);
    share(view, R.id.share_moments, WechatMoments.NAME, room);
    share(view, R.id.share_qq, QQ.NAME, room);
    share(view, R.id.share_weibo, SinaWeibo.NAME, room);
    // Only this subtree is drawn into the saved bitmap.
    final View poster = view.findViewById(R.id.share_poster);
    view.findViewById(R.id.poster_save).setOnClickListener(v -> {
      // The poster is drawn before dismiss is called.
      if (listener != null) listener.onSave(draw(poster));
      dismiss();
    });
    return view;
  }

  private void share(View view, int id, final String platform, final LiveRoomInfo.RoomInfoBean room) {
    view.findViewById(id).setOnClickListener(v -> {
      dismiss();
      if (listener != null) listener.onShare(platform, room);
    });
  }

  /** The poster as it shows, on white. */
  private static Bitmap draw(View poster) {
    // A view that has not been laid out has zero size, and createBitmap rejects a zero width or
    // height. Such a view is measured at exactly the screen width with unbounded height, then laid
    // out at its measured size; on a 1080px-wide screen that gives a bitmap 1080 wide and as tall
    // as the content.
    if (poster.getWidth() == 0 || poster.getHeight() == 0) {
      poster.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      poster.layout(0, 0, poster.getMeasuredWidth(), poster.getMeasuredHeight());
    }
    Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The bitmap is filled white first, so transparent parts of the poster come out white in the
    // image.
    canvas.drawColor(Color.WHITE);
    poster.draw(canvas);
    return bitmap;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() != null && getDialog().getWindow() != null) {
      // Full width, as tall as its content, at the bottom of the screen.
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
  }
}

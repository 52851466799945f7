/*
 * A bottom sheet with a JavaScript-enabled WebView that loads the URL of the room's first expand
 * activity. With no expand activities the page stays blank.
 */
package com.cylario.software.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylario.software.R;
import com.cylario.software.entity.LiveRoomInfo;

/** The room's lucky-award activity: the page of its first expand activity. */
public class LuckAwardDialog extends DialogFragment {

  public static LuckAwardDialog newInstance(LiveRoomInfo.RoomInfoBean room) {
    LuckAwardDialog dialog = new LuckAwardDialog();
    Bundle args = new Bundle();
    args.putSerializable("room", room);
    dialog.setArguments(args);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_luck_award, container, false);
    WebView web = view.findViewById(R.id.luck_award_web);
    web.getSettings().setJavaScriptEnabled(true);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    web.setWebViewClient(new WebViewClient());
    LiveRoomInfo.RoomInfoBean room = (LiveRoomInfo.RoomInfoBean) requireArguments().getSerializable("room");
    // Only the first entry is shown; a null or empty list loads nothing.
    if (room.getExpand_activities() != null && !room.getExpand_activities().isEmpty()) {
      web.loadUrl(room.getExpand_activities().get(0).url);
    }
    return view;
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

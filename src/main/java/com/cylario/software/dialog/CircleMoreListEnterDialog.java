/*
 * Shows a circle's logo and name under a title, with an OK button whose tap goes to an
 * EnsureListener and a cancel button that only dismisses. The factory stores the circle in a
 * field, and the setters store the texts and the listener. onCreateView reads all of them once, so
 * they must be set before the dialog is shown. None of them is a fragment argument, so they are
 * not kept if the fragment is recreated.
 */
package com.cylario.software.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylario.software.R;
import com.cylario.software.entity.CircleMoreContent;
import com.cylario.software.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Asks to confirm joining (by default) or leaving the circle it shows.
 */
public class CircleMoreListEnterDialog extends DialogFragment {

  /**
   * Called on each OK tap. The dialog does not dismiss itself on OK, so the listener decides
   * whether it closes.
   */
  public interface EnsureListener {
    void onConfirm();
  }

  private CircleMoreContent content;
  private String okText;
  private String titleText;
  private EnsureListener listener;

  public static CircleMoreListEnterDialog newInstance(CircleMoreContent content) {
    CircleMoreListEnterDialog dialog = new CircleMoreListEnterDialog();
    dialog.content = content;
    return dialog;
  }

  public void setOkText(String okText) {
    this.okText = okText;
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public void setListener(EnsureListener listener) {
    this.listener = listener;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_circle_enter, container, false);
    // With no circle, the logo and name keep what the layout gives them.
    if (content != null) {
      // The logo is requested at 56dp square, converted to pixels.
      int size = DisplayUtils.dip2px(56);
      DisplayUtils.loadImage((SimpleDraweeView) view.findViewById(R.id.logo), size, size, content.getIcon(), R.drawable.ic_user3);
      ((TextView) view.findViewById(R.id.name)).setText(content.getName());
    }
    ((TextView) view.findViewById(R.id.title)).setText(TextUtils.isEmpty(titleText) ? getString(R.string.enter_title) : titleText);
    TextView ok = view.findViewById(R.id.ok);
    // An empty or null custom text falls back to the string resource, so setOkText("") acts like
    // never calling it; the title works the same way.
    ok.setText(TextUtils.isEmpty(okText) ? getString(R.string.enter_ok) : okText);
    ok.setOnClickListener(v -> {
      if (listener != null) listener.onConfirm();
    });
    view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    return view;
  }
}

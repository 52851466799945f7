/*
 * Binds the edit screen's views into a CircleIntroducionEditActivity. back and right_text get
 * debounced click listeners that call onViewClicked. The title, the two counters and the editor
 * are bound with no listeners. unbind nulls those fields and removes both listeners, and may run
 * only once.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleIntroducionEditActivity_ViewBinding implements Unbinder {
  private CircleIntroducionEditActivity target;

  /**
   * Saved so unbind can remove the listener after the activity field has been nulled.
   */
  private View viewBack;

  private View viewRightText;

  @UiThread
  public CircleIntroducionEditActivity_ViewBinding(final CircleIntroducionEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the message names both the field and the
    // handler it was meant for.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIconView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onViewClicked'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    // The field name differs from the id here: layout id count fills the counts field.
    target.counts = Utils.findRequiredViewAsType(source, R.id.count, "field 'counts'", TextView.class);
    target.count_name = Utils.findRequiredViewAsType(source, R.id.count_name, "field 'count_name'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleIntroducionEditActivity target = this.target;
    // Checked before anything is cleared, so a repeat call fails at once instead of nulling a
    // second time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back = null;
    target.right_text = null;
    target.activity_title = null;
    target.counts = null;
    target.count_name = null;
    target.edit = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}

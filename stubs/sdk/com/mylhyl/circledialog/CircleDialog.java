/* Stand-in for the CircleDialog library (not served by any registry): the input dialog its Builder makes — a
   title, a text input with hint and counter, a negative and a positive button — shown as a DialogFragment. */
package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public class CircleDialog {

  public static class Builder {
    private final DialogParams dialogParams = new DialogParams();
    private final ButtonParams positiveParams = new ButtonParams();
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private boolean inputManualClose;
    private String title;
    private String inputHint;
    private int inputCounter;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private String positiveText;
    private OnInputClickListener positiveListener;

    public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
      this.canceledOnTouchOutside = canceledOnTouchOutside;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /** true: the positive button leaves the dialog open; its listener closes it. */
    public Builder setInputManualClose(boolean inputManualClose) {
      this.inputManualClose = inputManualClose;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setInputHint(String inputHint) {
      this.inputHint = inputHint;
      return this;
    }

    /**
     * Only returns the builder; the library's version opens the soft keyboard on the input when
     * the dialog shows, which this stub never does.
     */
    public Builder autoInputShowKeyboard() {
      return this;
    }

    public Builder setInputCounter(int maxLength) {
      this.inputCounter = maxLength;
      return this;
    }

    public Builder configDialog(ConfigDialog config) {
      config.onConfig(dialogParams);
      return this;
    }

    public Builder configPositive(ConfigButton config) {
      config.onConfig(positiveParams);
      return this;
    }

    public Builder setNegative(String text, View.OnClickListener listener) {
      this.negativeText = text;
      this.negativeListener = listener;
      return this;
    }

    public Builder setPositiveInput(String text, OnInputClickListener listener) {
      this.positiveText = text;
      this.positiveListener = listener;
      return this;
    }

    public DialogFragment show(FragmentManager manager) {
      InputDialog dialog = new InputDialog();
      dialog.builder = this;
      dialog.setCancelable(cancelable);
      dialog.show(manager, "circleDialog");
      return dialog;
    }
  }

  /** The dialog a Builder shows. */
  public static class InputDialog extends BaseCircleDialog {
    Builder builder;

    @Override
    public void onStart() {
      setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
      super.onStart();
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
      float dp = context.getResources().getDisplayMetrics().density;
      int pad = (int) (16 * dp);
      LinearLayout root = new LinearLayout(context);
      root.setOrientation(LinearLayout.VERTICAL);
      GradientDrawable background = new GradientDrawable();
      background.setColor(Color.WHITE);
      background.setCornerRadius(builder.dialogParams.radius * dp);
      root.setBackground(background);
      root.setPadding(pad, pad, pad, pad);
      if (builder.title != null) {
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
      }
      EditText input = new EditText(context);
      input.setHint(builder.inputHint);
      input.setMinLines(3);
      input.setGravity(Gravity.TOP);
      root.addView(input);
      TextView counter = new TextView(context);
      counter.setGravity(Gravity.END);
      if (builder.inputCounter > 0) {
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(builder.inputCounter)});
        counter.setText("0/" + builder.inputCounter);
        input.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            counter.setText(s.length() + "/" + builder.inputCounter);
          }
        });
        root.addView(counter);
      }
      LinearLayout buttons = new LinearLayout(context);
      if (builder.negativeText != null) {
        Button negative = new Button(context);
        negative.setText(builder.negativeText);
        negative.setOnClickListener(v -> {
          dismiss();
          if (builder.negativeListener != null) builder.negativeListener.onClick(v);
        });
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      }
      if (builder.positiveText != null) {
        Button positive = new Button(context);
        positive.setText(builder.positiveText);
        positive.setTextColor(builder.positiveParams.textColor);
        positive.setOnClickListener(v -> {
          if (!builder.inputManualClose) dismiss();
          if (builder.positiveListener != null) builder.positiveListener.onClick(input.getText().toString(), v);
        });
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      }
      root.addView(buttons);
      return root;
    }
  }
}

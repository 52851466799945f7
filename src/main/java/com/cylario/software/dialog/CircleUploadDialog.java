/*
 * Shows a progress dialog with a fixed upload message that back and outside taps cannot close. Its
 * dismiss is routed through the main looper, so code on any thread may close it.
 */
package com.cylario.software.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows that an upload is running; it can't be cancelled and may be dismissed from any thread.
 */
public class CircleUploadDialog extends DialogFragment {

  public static CircleUploadDialog newInstance() {
    CircleUploadDialog dialog = new CircleUploadDialog();
    // Set on the fragment, so back presses and outside taps do not close the dialog; only dismiss
    // does.
    dialog.setCancelable(false);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(requireContext())
        .setMessage("正在上传…")
        .setView(new ProgressBar(requireContext()))
        .create();
  }

  @Override
  public void dismiss() {
    // Posting to the main looper lets this run from a network thread. The state-loss variant still
    // closes the dialog after the host has saved its state.
    new Handler(Looper.getMainLooper()).post(this::dismissAllowingStateLoss);
  }
}

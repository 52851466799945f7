/*
 * Connects a VodUploadDialog's progress bar and progress text to their views under a given root
 * view, and clears both fields again in unbind.
 */
package com.cylario.software.vod;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

/**
 * The view fields are filled in the constructor and cleared in unbind.
 */
public class VodUploadDialog_ViewBinding implements Unbinder {
    private VodUploadDialog target;

    @UiThread
    public VodUploadDialog_ViewBinding(VodUploadDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in its message.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodUploadDialog target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.tv_progress = null;
    }
}

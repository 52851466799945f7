/*
 * Looks up the title view in a one-item row and stores it in the holder. Unbind later clears that
 * reference, so the holder no longer points at the view.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class ViewsFlipperAdapter$OneItemViewHolder_ViewBinding implements Unbinder {
    private ViewsFlipperAdapter.OneItemViewHolder target;

    @UiThread
    public ViewsFlipperAdapter$OneItemViewHolder_ViewBinding(ViewsFlipperAdapter.OneItemViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewsFlipperAdapter.OneItemViewHolder target = this.target;
        // A second unbind call finds target null and throws, rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}

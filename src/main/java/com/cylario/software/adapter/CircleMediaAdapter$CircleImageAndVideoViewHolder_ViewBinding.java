/*
 * Binds the four views of a media cell to the holder's fields by id and checks each view's type.
 * Unbind clears them again and may run only once.
 */
package com.cylario.software.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleMediaAdapter$CircleImageAndVideoViewHolder_ViewBinding implements Unbinder {
    private CircleMediaAdapter.CircleImageAndVideoViewHolder target;

    @UiThread
    public CircleMediaAdapter$CircleImageAndVideoViewHolder_ViewBinding(CircleMediaAdapter.CircleImageAndVideoViewHolder target, View source) {
        this.target = target;

        // The quoted field name only appears in the error raised when the layout lacks the id or
        // holds another view type.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", SimpleDraweeView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FontIconView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", FontIconView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMediaAdapter.CircleImageAndVideoViewHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding is cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.delete = null;
        target.add = null;
        target.play = null;
    }
}

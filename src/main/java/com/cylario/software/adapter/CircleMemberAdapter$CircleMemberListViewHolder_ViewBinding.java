/*
 * Binds the five views of a member list row to the holder's fields by id, with a type check: the
 * avatar, the name, the role tag and the two action texts. Unbind nulls them again and may run
 * only once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class CircleMemberAdapter$CircleMemberListViewHolder_ViewBinding implements Unbinder {
    private CircleMemberAdapter.CircleMemberListViewHolder target;

    @UiThread
    public CircleMemberAdapter$CircleMemberListViewHolder_ViewBinding(CircleMemberAdapter.CircleMemberListViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the layout lacks the id or
        // holds another view type.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
        target.quit = Utils.findRequiredViewAsType(source, R.id.quit, "field 'quit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMemberAdapter.CircleMemberListViewHolder target = this.target;
        // The null check makes a repeated unbind throw rather than silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.name = null;
        target.tag = null;
        target.change = null;
        target.quit = null;
    }
}

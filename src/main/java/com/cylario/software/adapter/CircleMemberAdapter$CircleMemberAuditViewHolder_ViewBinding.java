/*
 * Binds the avatar, name and checkbox views of an audit row to the holder's fields by id, checking
 * each type, and clears them on unbind.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class CircleMemberAdapter$CircleMemberAuditViewHolder_ViewBinding implements Unbinder {
    private CircleMemberAdapter.CircleMemberAuditViewHolder target;

    @UiThread
    public CircleMemberAdapter$CircleMemberAuditViewHolder_ViewBinding(CircleMemberAdapter.CircleMemberAuditViewHolder target, View source) {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMemberAdapter.CircleMemberAuditViewHolder target = this.target;
        // Unbinding twice throws, since the first call drops the target reference before the
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder stop referring to the row's views once unbound.
        target.logo = null;
        target.name = null;
        target.checkbox = null;
    }
}

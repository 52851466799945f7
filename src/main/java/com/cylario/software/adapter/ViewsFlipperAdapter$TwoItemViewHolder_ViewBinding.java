/*
 * Finds the two title views and two point icons in a two-item row and assigns them to the holder's
 * fields. Unbind drops all four references and detaches the binding from its holder. The
 * constructor must run before unbind, and unbind works only once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class ViewsFlipperAdapter$TwoItemViewHolder_ViewBinding implements Unbinder {
    private ViewsFlipperAdapter.TwoItemViewHolder target;

    @UiThread
    public ViewsFlipperAdapter$TwoItemViewHolder_ViewBinding(ViewsFlipperAdapter.TwoItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the row lacks the id or the view has another type, the call
        // fails with the quoted field name in its message.
        target.title_first = Utils.findRequiredViewAsType(source, R.id.title_first, "field 'title_first'", TextView.class);
        target.title_second = Utils.findRequiredViewAsType(source, R.id.title_second, "field 'title_second'", TextView.class);
        target.point_first = Utils.findRequiredViewAsType(source, R.id.point_first, "field 'point_first'", FontIconView.class);
        target.point_second = Utils.findRequiredViewAsType(source, R.id.point_second, "field 'point_second'", FontIconView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewsFlipperAdapter.TwoItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_first = null;
        target.title_second = null;
        target.point_first = null;
        target.point_second = null;
    }
}

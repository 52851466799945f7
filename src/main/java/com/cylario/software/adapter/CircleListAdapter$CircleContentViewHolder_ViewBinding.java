/*
 * Fills every view field of a post row holder from the inflated row, and later releases those
 * fields. The constructor looks up each id under source with findRequiredViewAsType, which throws
 * if the view is missing or has another type. So a layout change that drops or retypes one of
 * these ids fails as soon as the holder is built, not later when a row is bound. unbind sets the
 * same fields back to null, once per binding.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

/**
 * ButterKnife.bind finds this class from the holder's binary class name plus _ViewBinding. The $
 * in the name must therefore match the nested class, and renaming either one breaks binding at run
 * time.
 */
public class CircleListAdapter$CircleContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been released.
   */
  private CircleListAdapter.CircleContentViewHolder target;

  @UiThread
  public CircleListAdapter$CircleContentViewHolder_ViewBinding(
      CircleListAdapter.CircleContentViewHolder target, View source) {
    this.target = target;

    // These ids and field names are the ones that actually apply, so the @BindView ids on the
    // holder must agree with them. The quoted description string is used only in the exception
    // message when a lookup fails.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", FontIconView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image_recycleview = Utils.findRequiredViewAsType(source, R.id.image_recycleview, "field 'image_recycleview'", RecyclerView.class);
    target.tv_circle_layout = Utils.findRequiredViewAsType(source, R.id.tv_circle_layout, "field 'tv_circle_layout'", TextView.class);
    target.tv_location_layout = Utils.findRequiredViewAsType(source, R.id.tv_location_layout, "field 'tv_location_layout'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.icon_like = Utils.findRequiredViewAsType(source, R.id.icon_like, "field 'icon_like'", FontIconView.class);
    target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", LinearLayout.class);
    target.comments_layout = Utils.findRequiredViewAsType(source, R.id.comments_layout, "field 'comments_layout'", LinearLayout.class);
    target.like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    target.circle_layout = Utils.findRequiredViewAsType(source, R.id.circle_layout, "field 'circle_layout'", ConstraintLayout.class);
    target.location_layout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'location_layout'", ConstraintLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ConstraintLayout.class);
    target.bottom_judgement = Utils.findRequiredViewAsType(source, R.id.bottom_judgement, "field 'bottom_judgement'", ConstraintLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.refuse_layout = Utils.findRequiredViewAsType(source, R.id.refuse_layout, "field 'refuse_layout'", LinearLayout.class);
    target.agree_layout = Utils.findRequiredViewAsType(source, R.id.agree_layout, "field 'agree_layout'", LinearLayout.class);
    target.ai_jugement = Utils.findRequiredViewAsType(source, R.id.ai_jugement, "field 'ai_jugement'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw instead of running again.
    // @CallSuper requires any subclass that overrides unbind to call this one.
    CircleListAdapter.CircleContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.time = null;
    target.more = null;
    target.title = null;
    target.image_recycleview = null;
    target.tv_circle_layout = null;
    target.tv_location_layout = null;
    target.tv_comments = null;
    target.tv_like = null;
    target.tag = null;
    target.icon_like = null;
    target.share_layout = null;
    target.comments_layout = null;
    target.like_layout = null;
    target.circle_layout = null;
    target.location_layout = null;
    target.bottom = null;
    target.bottom_judgement = null;
    target.divider = null;
    target.refuse_layout = null;
    target.agree_layout = null;
    target.ai_jugement = null;
  }
}

/*
 * Binds the circle detail screen's views into a CircleListDetailActivity. The constructor finds
 * each id in the source view and stores the typed view in the matching activity field. Five views
 * (sendButton, back, more, manager_and_enter and show_layout) also get a debounced listener that
 * calls onViewClicked, plus a private reference. unbind runs once: it nulls every activity field,
 * then removes the five listeners through those references, and calling it again throws
 * IllegalStateException.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleListDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private CircleListDetailActivity target;

  /**
   * One saved reference per clickable view, used only by unbind to remove its listener after the
   * activity field is gone.
   */
  private View viewSendButton;

  private View viewBack;

  private View viewMore;

  private View viewManagerAndEnter;

  private View viewShowLayout;

  @UiThread
  public CircleListDetailActivity_ViewBinding(final CircleListDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups like this one throw if the id is missing or the view is not a
    // ConstraintLayout, so the layout and the field types must stay in step.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    // sendButton is an image view but still gets a listener. Like the other four clickable views,
    // its click goes to onViewClicked, which must switch on the view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onViewClicked'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", SimpleDraweeView.class);
    viewSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIconView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", FontIconView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header views from logo to desc are bound with no listeners, so this class attaches no
    // click handling to them.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.posts = Utils.findRequiredViewAsType(source, R.id.posts, "field 'posts'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, R.id.members, "field 'members'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manager_and_enter, "field 'manager_and_enter' and method 'onViewClicked'");
    target.manager_and_enter = Utils.castView(view, R.id.manager_and_enter, "field 'manager_and_enter'", TextView.class);
    viewManagerAndEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_layout, "field 'show_layout' and method 'onViewClicked'");
    target.show_layout = Utils.castView(view, R.id.show_layout, "field 'show_layout'", ConstraintLayout.class);
    viewShowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // show_text and show_icon get no listener of their own; show_layout is the view given one.
    target.show_text = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'show_text'", TextView.class);
    target.show_icon = Utils.findRequiredViewAsType(source, R.id.show_icon, "field 'show_icon'", FontIconView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
    // Exactly six avatar slots, user_icon_1 to user_icon_6, are bound, each as a separate required
    // id.
    target.user_icon_1 = Utils.findRequiredViewAsType(source, R.id.user_icon_1, "field 'user_icon_1'", SimpleDraweeView.class);
    target.user_icon_2 = Utils.findRequiredViewAsType(source, R.id.user_icon_2, "field 'user_icon_2'", SimpleDraweeView.class);
    target.user_icon_3 = Utils.findRequiredViewAsType(source, R.id.user_icon_3, "field 'user_icon_3'", SimpleDraweeView.class);
    target.user_icon_4 = Utils.findRequiredViewAsType(source, R.id.user_icon_4, "field 'user_icon_4'", SimpleDraweeView.class);
    target.user_icon_5 = Utils.findRequiredViewAsType(source, R.id.user_icon_5, "field 'user_icon_5'", SimpleDraweeView.class);
    target.user_icon_6 = Utils.findRequiredViewAsType(source, R.id.user_icon_6, "field 'user_icon_6'", SimpleDraweeView.class);
    // noData, list_noData and networkError are bound as plain layouts with no listener; this class
    // does not set whether they show.
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ConstraintLayout.class);
    target.list_noData = Utils.findRequiredViewAsType(source, R.id.list_noData, "field 'list_noData'", ConstraintLayout.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.networkError, "field 'networkError'", RelativeLayout.class);
    // refreshLayout and recyclerView are bound by type only; no adapter or refresh listener is set
    // here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", FontIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first, so a second unbind finds null and throws.
    CircleListDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.root = null;
    target.sendButton = null;
    target.back = null;
    target.more = null;
    target.logo = null;
    target.name = null;
    target.posts = null;
    target.members = null;
    target.count = null;
    target.desc = null;
    target.manager_and_enter = null;
    target.show_layout = null;
    target.show_text = null;
    target.show_icon = null;
    target.background = null;
    target.user_icon_1 = null;
    target.user_icon_2 = null;
    target.user_icon_3 = null;
    target.user_icon_4 = null;
    target.user_icon_5 = null;
    target.user_icon_6 = null;
    target.noData = null;
    target.list_noData = null;
    target.networkError = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.point = null;

    // Removed through the saved views because the activity fields above are already null; this
    // drops the listeners' hold on the activity.
    viewSendButton.setOnClickListener(null);
    viewSendButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewManagerAndEnter.setOnClickListener(null);
    viewManagerAndEnter = null;
    viewShowLayout.setOnClickListener(null);
    viewShowLayout = null;
  }
}

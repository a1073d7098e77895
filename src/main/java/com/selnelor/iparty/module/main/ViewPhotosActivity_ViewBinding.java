/*
 * Binds the viewer's layout views into ViewPhotosActivity's fields by id and routes taps on
 * delete, like and share to clickDelete, clickLike and clickShare. Each listener is a
 * DebouncingOnClickListener, which ignores repeat clicks arriving in quick succession. The three
 * clickable views are kept in fields so unbind can detach their listeners; unbind also nulls every
 * bound field and may run only once per binding.
 */
package com.selnelor.iparty.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;

public class ViewPhotosActivity_ViewBinding implements Unbinder {
  private ViewPhotosActivity target;

  private View ibDeleteView;

  private View flLikeView;

  private View ibShareView;

  @UiThread
  public ViewPhotosActivity_ViewBinding(final ViewPhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain each of these views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    // Clickable views are found once, cast for the field, and kept in a member so unbind can clear
    // their listener.
    view = Utils.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'clickDelete'");
    target.ibDelete = Utils.castView(view, R.id.ib_delete, "field 'ibDelete'", ImageButton.class);
    ibDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_like, "field 'flLike' and method 'clickLike'");
    target.flLike = Utils.castView(view, R.id.fl_like, "field 'flLike'", FrameLayout.class);
    flLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLike(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'share_btn' and method 'clickShare'");
    target.share_btn = Utils.castView(view, R.id.ib_share, "field 'share_btn'", ImageButton.class);
    ibShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPhotosActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rootView = null;
    target.ibDelete = null;
    target.tvIndicator = null;
    target.ivLike = null;
    target.likeCount = null;
    target.flLike = null;
    target.share_btn = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // final target parameter.
    ibDeleteView.setOnClickListener(null);
    ibDeleteView = null;
    flLikeView.setOnClickListener(null);
    flLikeView = null;
    ibShareView.setOnClickListener(null);
    ibShareView = null;
  }
}

/*
 * Connects an ImpressionActivity to views found under a source view. The constructor looks up six
 * required views and stores them in the activity's fields, then wires three clickable views to the
 * activity's tag-select, like and unlike handlers through debouncing listeners. This object keeps
 * the three clicked views so that unbind can detach their listeners. unbind then nulls every field
 * it filled, and it works only once.
 */
package com.selnelor.iparty.module.impression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TitleToolBar;

import mabbas007.tagsedittext.TagsEditText;

public class ImpressionActivity_ViewBinding implements Unbinder {
  private ImpressionActivity target;

  /**
   * Kept only so that unbind can clear its listener, because the activity has no field for this
   * view.
   */
  private View tvSelectView;

  private View llLikeView;

  private View llUnlikeView;

  @UiThread
  public ImpressionActivity_ViewBinding(final ImpressionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImg'", CircularImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ratingBarAppearance = Utils.findRequiredViewAsType(source, R.id.ratingBar_appearance, "field 'ratingBarAppearance'", AppCompatRatingBar.class);
    target.ratingBarTrickup = Utils.findRequiredViewAsType(source, R.id.ratingBar_trickup, "field 'ratingBarTrickup'", AppCompatRatingBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tagsEditText = Utils.findRequiredViewAsType(source, R.id.tagsEditText, "field 'tagsEditText'", TagsEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onClickTagSelect'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTagSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClickLike'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unlike, "method 'onClickUnlike'");
    llUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnlike(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first means a second unbind fails with
    // IllegalStateException instead of running again.
    ImpressionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.tvName = null;
    target.ratingBarAppearance = null;
    target.ratingBarTrickup = null;
    target.toolbar = null;
    target.tagsEditText = null;

    // Removing the listeners drops the anonymous classes, which hold the activity as target.
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llUnlikeView.setOnClickListener(null);
    llUnlikeView = null;
  }
}

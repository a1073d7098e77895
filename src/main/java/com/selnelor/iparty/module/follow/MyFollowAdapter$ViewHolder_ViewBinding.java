/*
 * Connects the six view fields of a MyFollowAdapter.ViewHolder to views found by id under the
 * row's source view, and sets them back to null on unbind. The constructor does every lookup up
 * front. unbind clears the held target before the fields, so a second call throws instead of
 * quietly doing nothing.
 */
package com.selnelor.iparty.module.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TimelineView;

public class MyFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFollowAdapter.ViewHolder target;

  @UiThread
  public MyFollowAdapter$ViewHolder_ViewBinding(MyFollowAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if no view has this id or the view has another type. The quoted string
    // only names the field in that error.
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimelineView.class);
    target.yearline = Utils.findRequiredViewAsType(source, R.id.yearline, "field 'yearline'", TimelineView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImageView.class);
    target.tv_Nickname = Utils.findRequiredViewAsType(source, R.id.tv_Nickname, "field 'tv_Nickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowAdapter.ViewHolder target = this.target;
    // The target reference is the only record of whether the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeline = null;
    target.yearline = null;
    target.tvYear = null;
    target.avatar = null;
    target.tv_Nickname = null;
    target.tvTime = null;
  }
}

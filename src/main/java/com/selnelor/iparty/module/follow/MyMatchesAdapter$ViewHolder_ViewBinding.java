/*
 * Connects the seven view fields of a MyMatchesAdapter.ViewHolder to views found by id under the
 * row's source view, and sets them back to null on unbind. All lookups happen in the constructor,
 * so a missing or wrongly typed view in the row layout fails when the holder is bound, not later
 * in setData. The target is cleared before the fields, so a second unbind throws
 * IllegalStateException.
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

public class MyMatchesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMatchesAdapter.ViewHolder target;

  @UiThread
  public MyMatchesAdapter$ViewHolder_ViewBinding(MyMatchesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimelineView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImageView.class);
    // The field name differs from the id here. The quoted string only serves the error message.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.yearline = Utils.findRequiredViewAsType(source, R.id.yearline, "field 'yearline'", TimelineView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMatchesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeline = null;
    target.avatar = null;
    target.tvNickname = null;
    target.tvTime = null;
    target.yearline = null;
    target.tvYear = null;
    target.tvDesc = null;
  }
}

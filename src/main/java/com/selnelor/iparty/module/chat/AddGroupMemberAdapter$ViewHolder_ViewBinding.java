/*
 * Binds one member cell's avatar, name and career views into AddGroupMemberAdapter.ViewHolder from
 * the inflated item view. unbind clears those fields and the target reference, and calling it
 * twice throws IllegalStateException. The three ids must exist in the item layout with these view
 * types, or the lookup throws.
 */
package com.selnelor.iparty.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;

public class AddGroupMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddGroupMemberAdapter.ViewHolder target;

  @UiThread
  public AddGroupMemberAdapter$ViewHolder_ViewBinding(AddGroupMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.career = null;
  }
}

/*
 * Looks up the six views of a friend-circle text row in the inflated item view, stores them in the
 * holder's fields and releases them on unbind. Each lookup uses findRequiredViewAsType, which
 * throws if the id is missing or the view has another type, and names the field in its message.
 */
package com.selnelor.iparty.module.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;

public class FriendCircleAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private FriendCircleAdapter.TextViewHolder target;

  @UiThread
  public FriendCircleAdapter$TextViewHolder_ViewBinding(FriendCircleAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'avatar'", CircularImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.freind_info_item = Utils.findRequiredViewAsType(source, R.id.freind_info_item, "field 'freind_info_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleAdapter.TextViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.signature = null;
    target.status = null;
    target.time = null;
    target.freind_info_item = null;
  }
}

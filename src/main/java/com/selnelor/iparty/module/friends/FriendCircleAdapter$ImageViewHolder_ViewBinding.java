/*
 * Binds the image row's imageLayout on top of the text row binding it extends; the superclass
 * constructor binds the shared text fields first.
 */
package com.selnelor.iparty.module.friends;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.selnelor.iparty.R;

public class FriendCircleAdapter$ImageViewHolder_ViewBinding extends FriendCircleAdapter$TextViewHolder_ViewBinding {
  private FriendCircleAdapter.ImageViewHolder target;

  @UiThread
  public FriendCircleAdapter$ImageViewHolder_ViewBinding(FriendCircleAdapter.ImageViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", ImageLayout.class);
  }

  @Override
  public void unbind() {
    FriendCircleAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast; super.unbind then releases the shared
    // text fields.
    this.target = null;

    target.imageLayout = null;

    super.unbind();
  }
}

/*
 * Assigns GroupMemberActivity's eight bound views from the root view and wires the add, done and
 * edit views to addMemberClick, doneClick and editList. References to those three views are kept
 * so unbind can detach their listeners after the activity's fields are nulled.
 */
package com.selnelor.iparty.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TitleToolBar;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  /**
   * These survive the nulling of the target's fields in unbind, so the click listeners can still
   * be removed there.
   */
  private View viewIvAdd;

  private View viewIvDone;

  private View viewBtnEdit;

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'tvGroupName'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    // The view is looked up once and then cast, because the same instance serves as the field and
    // as the click source. The error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'addMemberClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageButton.class);
    viewIvAdd = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread frame re-enables
    // it, so a rapid double tap calls addMemberClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMemberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_done, "field 'ivDone' and method 'doneClick'");
    target.ivDone = Utils.castView(view, R.id.iv_done, "field 'ivDone'", ImageButton.class);
    viewIvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'editList'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editList();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind throws, because target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.avatar = null;
    target.tvGroupName = null;
    target.createTime = null;
    target.ivAdd = null;
    target.ivDone = null;
    target.btnEdit = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvDone.setOnClickListener(null);
    viewIvDone = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
  }
}

/*
 * Connects MyInfoActivity's fields and click handler to its inflated layout. The constructor looks
 * up each view by id, stores it in the activity's field, and gives each of the ten clickable rows
 * a listener that forwards to itemClick. The clickable views are also kept here so unbind can
 * detach their listeners. The avatar row is bound both as avatarLayout and as a click source.
 * Construction must come before any use of the bound fields, and unbind may run only once.
 */
package com.selnelor.iparty.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private MyInfoActivity target;

  /**
   * The ten click sources are kept only so unbind can remove their listeners; the other views live
   * solely in the target's fields.
   */
  private View avatarItemView;
  private View nicknameItemView;
  private View birthdayItemView;
  private View sexItemView;
  private View heightItemView;
  private View careerItemView;
  private View companyItemView;
  private View educationItemView;
  private View schoolItemView;
  private View hometownItemView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, using this description
    // in the message; castView then checks that the row is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.avatar_item, "field 'avatarLayout' and method 'itemClick'");
    target.avatarLayout = Utils.castView(view, R.id.avatar_item, "field 'avatarLayout'", FrameLayout.class);
    avatarItemView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view, and
    // itemClick then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check, failing at bind time if any
    // of these views is missing or of another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tvHometown'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'education'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // Rows bound only for clicks have no activity field, so the view is held here alone.
    view = Utils.findRequiredView(source, R.id.nickname_item, "method 'itemClick'");
    nicknameItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_item, "method 'itemClick'");
    birthdayItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_item, "method 'itemClick'");
    sexItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_item, "method 'itemClick'");
    heightItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.career_item, "method 'itemClick'");
    careerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_item, "method 'itemClick'");
    companyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_item, "method 'itemClick'");
    educationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_item, "method 'itemClick'");
    schoolItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hometown_item, "method 'itemClick'");
    hometownItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references. The row listeners are detached
    // below as well, since each one captures the target.
    target.avatarLayout = null;
    target.avatar = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvHeight = null;
    target.tvCareer = null;
    target.tvBirthday = null;
    target.tvHometown = null;
    target.tvSchool = null;
    target.education = null;
    target.tvCompany = null;
    target.toolbar = null;

    // Each listener is removed before its reference is dropped, so the views no longer call
    // itemClick on this activity.
    avatarItemView.setOnClickListener(null);
    avatarItemView = null;
    nicknameItemView.setOnClickListener(null);
    nicknameItemView = null;
    birthdayItemView.setOnClickListener(null);
    birthdayItemView = null;
    sexItemView.setOnClickListener(null);
    sexItemView = null;
    heightItemView.setOnClickListener(null);
    heightItemView = null;
    careerItemView.setOnClickListener(null);
    careerItemView = null;
    companyItemView.setOnClickListener(null);
    companyItemView = null;
    educationItemView.setOnClickListener(null);
    educationItemView = null;
    schoolItemView.setOnClickListener(null);
    schoolItemView = null;
    hometownItemView.setOnClickListener(null);
    hometownItemView = null;
  }
}

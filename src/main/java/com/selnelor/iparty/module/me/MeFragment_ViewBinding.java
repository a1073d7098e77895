/*
 * Connects MeFragment to its inflated layout. The constructor looks up each view by id, stores it
 * in the fragment's package-visible fields and gives each clickable view a listener that forwards
 * to viewClick; unbind reverses all of it. Every view is required, so a layout missing any of
 * these ids fails in the constructor, and the quoted field or method name appears in the error.
 * Each clickable view is also kept in a field here so that unbind can remove its listener. After
 * unbind has run, the object cannot be used again.
 */
package com.selnelor.iparty.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private MeFragment target;

  /**
   * These clickable views are kept only so that unbind can clear their listeners.
   */
  private View personalInfoView;
  private View partyView;
  private View adviseView;
  private View hougongView;
  private View praiseView;
  private View recommendView;
  private View aboutView;
  private View settingsView;
  private View addPhotoView;
  private View accountView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.ivNoPhoto = Utils.findRequiredViewAsType(source, R.id.iv_no_photo, "field 'ivNoPhoto'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_personalInfo, "method 'viewClick'");
    personalInfoView = view;
    // DebouncingOnClickListener drops a second click that comes before the first one has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_party, "method 'viewClick'");
    partyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_advise, "method 'viewClick'");
    adviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hougong, "method 'viewClick'");
    hougongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_praise, "method 'viewClick'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_recommend, "method 'viewClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'viewClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // All ten listeners route to the single viewClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.settings, "method 'viewClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "method 'viewClick'");
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_account, "method 'viewClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields drops the fragment's references to the old layout, so any later use
    // of them in MeFragment meets null.
    target.portrait = null;
    target.tvNickname = null;
    target.tvCompany = null;
    target.tvCareer = null;
    target.sex = null;
    target.ivNoPhoto = null;
    target.recyclerView = null;
    target.tvPhotoCount = null;

    // Each listener is removed before its field is cleared. The constructor set every one of these
    // views, so none is null here.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    partyView.setOnClickListener(null);
    partyView = null;
    adviseView.setOnClickListener(null);
    adviseView = null;
    hougongView.setOnClickListener(null);
    hougongView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}

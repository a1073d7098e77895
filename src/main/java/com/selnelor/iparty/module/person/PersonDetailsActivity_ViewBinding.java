/*
 * Connects PersonDetailsActivity's @BindView fields and its clickFans handler to the inflated
 * layout. The constructor looks up each id in the source view, checks its type and assigns it to
 * the activity's field; the follow button's view also gets a click listener that calls clickFans.
 * unbind reverses this once: it nulls every field and detaches that listener. A second unbind call
 * throws.
 */
package com.selnelor.iparty.module.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.RandomLabelView;
import com.selnelor.iparty.widget.TitleToolBar;

public class PersonDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private PersonDetailsActivity target;

  private View addFansView;

  @UiThread
  public PersonDetailsActivity_ViewBinding(final PersonDetailsActivity target, View source) {
    this.target = target;

    // Reused local for the one view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tv_add_friend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tv_add_friend'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImage'", CircularImageView.class);
    target.randomTag = Utils.findRequiredViewAsType(source, R.id.randomTag, "field 'randomTag'", RandomLabelView.class);
    target.meilizhi = Utils.findRequiredViewAsType(source, R.id.meilizhi, "field 'meilizhi'", TextView.class);
    target.ivNoPhoto = Utils.findRequiredViewAsType(source, R.id.iv_no_photo, "field 'ivNoPhoto'", ImageView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'photoRecyclerView'", RecyclerView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
    target.tv_Age = Utils.findRequiredViewAsType(source, R.id.tv_Age, "field 'tv_Age'", TextView.class);
    target.textHeight = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'textHeight'", TextView.class);
    target.textCareer = Utils.findRequiredViewAsType(source, R.id.text_career, "field 'textCareer'", TextView.class);
    target.textview_company = Utils.findRequiredViewAsType(source, R.id.textview_company, "field 'textview_company'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    // The view is looked up once and then used both for the field cast and for the click wiring,
    // so the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_add_fans, "field 'add_fans_TextView' and method 'clickFans'");
    target.add_fans_TextView = Utils.castView(view, R.id.tv_add_fans, "field 'add_fans_TextView'", TextView.class);
    // Kept so that unbind can detach the listener even after the activity's field has been nulled.
    addFansView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after an accepted
    // one, so a double tap calls clickFans only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFans();
      }
    });
    target.meili_view = Utils.findRequiredViewAsType(source, R.id.meili_view, "field 'meili_view'", LinearLayout.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.text_constellation, "field 'constellation'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'education'", TextView.class);
    target.hometown = Utils.findRequiredViewAsType(source, R.id.text_hometown, "field 'hometown'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.text_school, "field 'school'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDetailsActivity target = this.target;
    // Reading target into a local first lets the null check reject a repeated unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.tv_add_friend = null;
    target.tv_nickname = null;
    target.avatarImage = null;
    target.randomTag = null;
    target.meilizhi = null;
    target.ivNoPhoto = null;
    target.photoRecyclerView = null;
    target.tv_signature = null;
    target.tvPhotoCount = null;
    target.tv_Age = null;
    target.textHeight = null;
    target.textCareer = null;
    target.textview_company = null;
    target.tv_info = null;
    target.add_fans_TextView = null;
    target.meili_view = null;
    target.constellation = null;
    target.education = null;
    target.hometown = null;
    target.school = null;

    // Removing the listener drops the anonymous class's reference to the activity that the click
    // view still held.
    addFansView.setOnClickListener(null);
    addFansView = null;
  }
}

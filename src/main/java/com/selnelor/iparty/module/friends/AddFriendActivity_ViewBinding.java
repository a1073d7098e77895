/*
 * Connects AddFriendActivity's view fields and click handlers to a layout. The constructor finds
 * each required view in source, casts it to the field's type and assigns it, and wires btn_add to
 * clickAddFriend and searchButton to onSearchClick. unbind reverses this by nulling the target's
 * fields and removing both listeners. It can run only once; a second call throws.
 */
package com.selnelor.iparty.module.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TextTabLayout;
import com.selnelor.iparty.widget.TitleToolBar;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View btnAddView;

  private View searchButtonView;

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field's name when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TextTabLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    // btn_add is both a field and a click target, so the view is found once, cast for the field,
    // and kept in btnAddView so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'clickAddFriend'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a quick double tap
    // reaches clickAddFriend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddFriend();
      }
    });
    target.llAddFriend = Utils.findRequiredViewAsType(source, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
    target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'eRecyclerView'", EasyRecyclerView.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.search_Result, "field 'resultView'", RelativeLayout.class);
    // searchButton has no field; only its listener is bound, and the view is kept only so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.searchButton, "method 'onSearchClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // The target reference serves as the bound flag: it is nulled first, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.editText = null;
    target.avatar = null;
    target.tvUsername = null;
    target.tvLabel = null;
    target.btnAdd = null;
    target.llAddFriend = null;
    target.eRecyclerView = null;
    target.resultView = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping a reference to it.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}

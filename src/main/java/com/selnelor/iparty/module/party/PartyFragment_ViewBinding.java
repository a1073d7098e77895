/*
 * Binds PartyFragment's views and click handlers for ButterKnife. The constructor finds each
 * required view under source, casts it into the matching field on the fragment and attaches
 * debounced click listeners, and unbind undoes all of this. Views that carry a listener are also
 * kept in this object's own fields, so unbind can still detach the listeners after the fragment's
 * fields are nulled. The constructor runs once, and unbind may succeed only once after it.
 */
package com.selnelor.iparty.module.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.MemberLayout;
import com.selnelor.iparty.widget.SwipeRefreshView;
import com.selnelor.iparty.widget.banner.BannerLayout;

public class PartyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value marks the bindings as cleared.
   */
  private PartyFragment target;

  /**
   * Kept only so unbind can remove the listeners. ll_party_desc has no fragment field, so
   * llPartyDescView is the only reference to that view.
   */
  private View tvPlaceView;
  private View btnExitPartyView;
  private View tvRestaurantView;
  private View btnSubjectShareView;
  private View llPartyDescView;

  @UiThread
  public PartyFragment_ViewBinding(final PartyFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    // Throws if the id is absent under source or the view is not of the given class. The quoted
    // text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.rvSubjects = Utils.findRequiredViewAsType(source, R.id.rv_subjects, "field 'rvSubjects'", RecyclerView.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'tvSession'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.textview_subject = Utils.findRequiredViewAsType(source, R.id.textview_subject, "field 'textview_subject'", TextView.class);
    // The view is found once, cast into the field, and the same reference then receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'clickPartyLocation'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    tvPlaceView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, which is why unbind must clear the listeners as
        // well as the fields.
        target.clickPartyLocation();
      }
    });
    target.partyImage = Utils.findRequiredViewAsType(source, R.id.partyImage, "field 'partyImage'", ImageView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", MemberLayout.class);
    target.btn_join = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btn_join'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_exit_party, "field 'btnExitParty' and method 'exitParty'");
    target.btnExitParty = Utils.castView(view, R.id.btn_exit_party, "field 'btnExitParty'", Button.class);
    btnExitPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitParty();
      }
    });
    // tv_restaurant and tv_place both call clickPartyLocation, so tapping either text runs the
    // same handler.
    view = Utils.findRequiredView(source, R.id.tv_restaurant, "field 'tv_restaurant' and method 'clickPartyLocation'");
    target.tv_restaurant = Utils.castView(view, R.id.tv_restaurant, "field 'tv_restaurant'", TextView.class);
    tvRestaurantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPartyLocation();
      }
    });
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", SwipeRefreshView.class);
    target.tvSubjectDesc = Utils.findRequiredViewAsType(source, R.id.tv_subject_desc, "field 'tvSubjectDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subject_share, "field 'btn_subject_share' and method 'clickShare'");
    target.btn_subject_share = Utils.castView(view, R.id.btn_subject_share, "field 'btn_subject_share'", Button.class);
    btnSubjectShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    // Bound only for its click. The fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_party_desc, "method 'onSubjectDescClick'");
    llPartyDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubjectDescClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyFragment target = this.target;
    // A second unbind fails here instead of touching fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above catches any later call.
    this.target = null;

    target.banner = null;
    target.rvSubjects = null;
    target.tvSession = null;
    target.tvTime = null;
    target.textview_subject = null;
    target.tvPlace = null;
    target.partyImage = null;
    target.memberLayout = null;
    target.btn_join = null;
    target.btnExitParty = null;
    target.tv_restaurant = null;
    target.swipeRefreshView = null;
    target.tvSubjectDesc = null;
    target.btn_subject_share = null;

    // Detaching the listeners drops each view's reference to the fragment held through the
    // captured target.
    tvPlaceView.setOnClickListener(null);
    tvPlaceView = null;
    btnExitPartyView.setOnClickListener(null);
    btnExitPartyView = null;
    tvRestaurantView.setOnClickListener(null);
    tvRestaurantView = null;
    btnSubjectShareView.setOnClickListener(null);
    btnSubjectShareView = null;
    llPartyDescView.setOnClickListener(null);
    llPartyDescView = null;
  }
}

/*
 * Keeps the four tab fragments in one container under the tags "tab0" to "tab3", creating each on
 * first use and afterwards only hiding and showing it. onCreate wires the bar, registers for
 * EventBus events and starts PartyTaskService; onDestroy unregisters. City choices and pending
 * shares go to the party fragment, and located positions go to the presenter. A rejected session
 * sends the user to the login screen.
 */
package com.selnelor.iparty.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.PartyConfirm;
import com.selnelor.iparty.model.entities.PartyRate;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.event.EMConnectionEvent;
import com.selnelor.iparty.model.event.PartyConfirmEvent;
import com.selnelor.iparty.model.event.ToolBarEvent;
import com.selnelor.iparty.module.city.CitySelecterActivity;
import com.selnelor.iparty.module.friends.FriendCircleFragment;
import com.selnelor.iparty.module.impression.ImpressionActivity;
import com.selnelor.iparty.module.loves.LoversMainFragment;
import com.selnelor.iparty.module.me.MeFragment;
import com.selnelor.iparty.module.me.MyInfoActivity;
import com.selnelor.iparty.module.party.PartyFragment;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.service.PartyTaskService;
import com.selnelor.iparty.utils.AlarmManagerUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: a title bar (city on the party tab, settings on the me tab) over the tab
 * fragments, switched by the bottom bar. Bottom bar positions count from 1: party, friend circle,
 * lovers, me.
 */
public class MainActivity extends AppCompatActivityView<MainView, MainPresenter> implements MainView {
    /**
     * Matched in onActivityResult to pick out the city chooser's answer.
     */
    private static final int REQUEST_CITY = 1101;
    /**
     * Indexed by bottom bar position minus one, in the same order as tabs and createTab.
     */
    private static final int[] TITLES = {R.string.main_tab_party, R.string.main_tab_friend,
            R.string.main_tab_lovers, R.string.main_tab_me};

    /**
     * Injected in onCreate and handed back by createPresenter.
     */
    @Inject
    MainPresenter mainPresenter;
    @Inject
    AlarmManagerUtil alarmManagerUtil;
    @Inject
    IMHelper imHelp;
    @Inject
    DataManager mDataManager;

    private View[] tabs;
    private TextView tvCity;
    private TextView tvTitle;
    private TextView tvSetting;
    /**
     * The shown bar position; 0 until the first tab is shown, so clickBottomBar(1) in onCreate is
     * never skipped.
     */
    private int current;
    /**
     * A share waiting for onResumeFragments; null when none is pending.
     */
    private ShareData share;

    public static Intent getStartIntent(Context context, boolean clearTop) {
        return getStartIntent(context, clearTop, false);
    }

    /**
     * firstLogin (after registering) opens the profile page over the me tab.
     */
    public static Intent getStartIntent(Context context, boolean clearTop, boolean firstLogin) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("first_login", firstLogin);
        if (clearTop) {
            // NEW_TASK with CLEAR_TASK removes the task's other activities, so this screen starts
            // as its only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityComponent().inject(this);
        tvCity = findViewById(R.id.tv_city);
        tvTitle = findViewById(R.id.tv_title);
        tvSetting = findViewById(R.id.tv_setting);
        tabs = new View[]{findViewById(R.id.tab_party), findViewById(R.id.tab_friend),
                findViewById(R.id.tab_lovers), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy per tab, since the lambda captures it; tab i opens position i + 1.
            final int position = i + 1;
            tabs[i].setOnClickListener(v -> clickBottomBar(position));
        }
        tvCity.setOnClickListener(v -> selectCity());
        tvSetting.setOnClickListener(v -> EventBus.getDefault().post(new ToolBarEvent.SettingEvent(true)));
        // Registered here and unregistered in onDestroy, so events reach this screen for its whole
        // life.
        EventBus.getDefault().register(this);
        startService(new Intent(this, PartyTaskService.class));
        clickBottomBar(1);
        // Set only through getStartIntent with firstLogin true; a missing extra reads as false.
        if (getIntent().getBooleanExtra("first_login", false)) {
            showMyFirst(true);
        }
    }

    @Override
    protected MainPresenter createPresenter(MainView view) {
        return mainPresenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // The located city reaches the party tab and, through onEventMainThread, the server.
        mDataManager.getMyLocation(false);
        // A pending party rating is asked for only when a user is logged in.
        if (mDataManager.getAccountPref().isLogin()) {
            mainPresenter.loadPartyRate();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the tab at position (1 to 4), creating its fragment the first time.
     */
    public void clickBottomBar(int position) {
        // Positions outside 1..4 and a tap on the tab already shown change nothing.
        if (position < 1 || position > tabs.length || position == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Tags count from 0 while positions count from 1: position 1 is tag "tab0", which
            // partyFragment looks up.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == position - 1) {
                if (fragment == null) {
                    // Each tab's fragment is added once; later switches only hide and show it, so
                    // its views and state survive.
                    ft.add(R.id.container, createTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabs[i].setSelected(i == position - 1);
        }
        // Committed at once, so the new fragment can be found by tag right after this call; state
        // loss is allowed so switching still works after state is saved.
        ft.commitNowAllowingStateLoss();
        current = position;
        tvTitle.setText(TITLES[position - 1]);
        // The city button belongs to the party tab and the settings button to the me tab.
        tvCity.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tvSetting.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new PartyFragment();
            case 1:
                return new FriendCircleFragment();
            case 2:
                return new LoversMainFragment();
            default:
                // Index 3 and any other value give the me tab.
                return new MeFragment();
        }
    }

    public void updateCity(String city) {
        tvCity.setText(city);
    }

    public void selectCity() {
        startActivityForResult(CitySelecterActivity.getStartIntent(this), REQUEST_CITY);
    }

    /**
     * Opens the me tab and over it the profile page, for a profile still to be completed.
     */
    public void showMyFirst(boolean openInfo) {
        // Does nothing when the me tab is already shown, but the profile page below still opens.
        clickBottomBar(4);
        if (openInfo) {
            Intent intent = new Intent(this, MyInfoActivity.class);
            // Passes on this screen's own first-login flag, so the profile page sees true only
            // when this screen was started after registering.
            intent.putExtra("first_login", getIntent().getBooleanExtra("first_login", false));
            startActivity(intent);
        }
    }

    private PartyFragment partyFragment() {
        return (PartyFragment) getSupportFragmentManager().findFragmentByTag("tab0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PartyFragment party = partyFragment();
        // The city goes to the party fragment's presenter only for an OK answer with data, and
        // only when that fragment and presenter exist; a missing cityId reads as -1.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null
                && party != null && party.getPresenter() != null) {
            party.getPresenter().changeCity(data.getIntExtra("cityId", -1), data.getStringExtra("cityName"));
        }
    }

    @Override
    public void showMsg(int error, String msg) {
        // The error code is not used; only the text is shown.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showPartyRate(PartyRate partyRate) {
        // Opens the rating screen for that party and its users.
        startActivity(ImpressionActivity.getStartIntent(this, partyRate.partyId, partyRate.users));
    }

    /**
     * The share offered after rating a party (ImpressionPresenter, as ImpressionActivity closes):
     * shown on the party tab once this screen is in front again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareData data) {
        // Only the latest share is kept; one arriving before the screen resumes replaces an
        // earlier one.
        share = data;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        PartyFragment party = partyFragment();
        // If the party fragment does not exist yet, the share stays pending for a later resume;
        // once shown it is cleared so it appears only once.
        if (share != null && party != null) {
            party.showShareDialog(share);
            share = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToolBarEvent.CityUpdateEvent event) {
        updateCity(event.city);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BLocation location) {
        mainPresenter.updateLocation(location);
    }

    /**
     * Parties waiting for the user's confirmation: one dialog, confirming them all at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PartyConfirmEvent event) {
        if (event.mConfirms == null || event.mConfirms.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (PartyConfirm confirm : event.mConfirms) {
            // Texts are joined by line breaks and ids by commas: parties 12 and 15 give "12,15".
            text.append(text.length() > 0 ? "\n" : "").append(confirm.getConfirm());
            ids.append(ids.length() > 0 ? "," : "").append(confirm.getPartyId());
        }
        final String partyIds = ids.toString();
        ConfirmDialog.create(getString(R.string.main_confirm), getString(R.string.main_cancel), text.toString())
                .setOnClickListener(v -> {
                    // Looked up when the button is pressed, not when the dialog opens; without a
                    // party fragment the press does nothing.
                    PartyFragment party = partyFragment();
                    if (party != null) {
                        party.confirmParties(partyIds);
                    }
                })
                .show(this);
    }

    /**
     * 206: the session is no longer valid (signed in elsewhere or token expired): log in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EMConnectionEvent event) {
        // The token check makes repeated 206 events act once: the first empties the token, so
        // later ones skip the logout.
        if (event.error == 206 && !TextUtils.isEmpty(mDataManager.getAccountPref().getToken())) {
            // The saved session is cleared and the IM helper reset before the login screen opens.
            mDataManager.getAccountPref().setToken("");
            mDataManager.getAccountPref().setLogin(false);
            imHelp.reset();
            startActivity(LoginActivity.getStartIntent(this, false));
        }
    }
}

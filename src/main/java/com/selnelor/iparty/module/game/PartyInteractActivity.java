/*
 * Hosts the party game screen, placing one fragment at a time in a frame, either a sign-in list or
 * a task view. setupView reads the party id and source from the intent or a launch bundle, shows
 * the sign-in list, and wires the toolbar. Fragments call goPartySignInList and goInteractTask to
 * switch between the two. curTag records which fragment was placed last, and both the toolbar back
 * arrow and the back key use it to return from a task to the sign-in list instead of closing.
 */
package com.selnelor.iparty.module.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.model.event.ToolBarEvent;
import com.selnelor.iparty.rx.Analytics;
import com.selnelor.iparty.widget.TitleToolBar;

import org.greenrobot.eventbus.EventBus;

public class PartyInteractActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;

    private int partyId;
    /**
     * Holds the simple class name of the fragment placed last; it starts empty, which neither back
     * handler treats as the task screen.
     */
    private String curTag = "";

    public static Intent getStartIntent(Context context, int partyId) {
        Intent intent = new Intent(context, PartyInteractActivity.class);
        intent.putExtra("partyId", partyId);
        return intent;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric id, so callers must
     * pass digits.
     */
    public static Intent getStartIntent(Context context, String partyId) {
        Intent intent = new Intent(context, PartyInteractActivity.class);
        intent.putExtra("partyId", Integer.parseInt(partyId));
        return intent;
    }

    /**
     * Carries no party id, so setupView falls back to 0 unless a launch bundle supplies one.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, PartyInteractActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_interact);
        ButterKnife.bind(this);
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupView() {
        toolbar.setTitle("派对游戏");
        toolbar.setRightIcon(R.drawable.title_refresh);
        partyId = getIntent().getIntExtra("partyId", 0);
        String from = getIntent().getStringExtra("from");
        // A launch bundle always overrides the party id, giving 0 if it lacks one. Its source
        // replaces the intent's only when the bundle holds one, because getString falls back to
        // the intent value.
        Bundle bundle = getIntent().getBundleExtra("launchBundle");
        if (bundle != null) {
            partyId = bundle.getInt("partyId");
            from = bundle.getString("from", from);
        }
        // The analytics event is sent only when the intent or its bundle names a non-empty source.
        if (!TextUtils.isEmpty(from)) {
            Analytics.onSignInClicked(from);
        }

        // The sign-in list is always the first fragment shown, whatever the launch path.
        goPartySignInList(partyId);
        // Opening this screen dismisses any pending sign-in and match notifications.
        NotificationManagerCompat.from(this).cancel(IMHelper.NOTIFY_SIGNIN);
        NotificationManagerCompat.from(this).cancel(IMHelper.NOTIFY_MATCH);
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From a task the arrow returns to the sign-in list; from the sign-in list it
                // closes the activity.
                if (curTag.equals(InteractTaskFragment.class.getSimpleName())) {
                    goPartySignInList(partyId);
                } else {
                    finish();
                }
            }
        });
        // The refresh icon only posts an event on the bus; the subscribers to that event do the
        // reload.
        toolbar.setRigthViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ToolBarEvent.PartySignRefresh(true));
            }
        });

    }

    private FragmentTransaction changeFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment, tag);
        // commitAllowingStateLoss lets the switch happen even after the activity state was saved,
        // at the cost that the change can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        // curTag changes as soon as the commit is scheduled, before the transaction has run.
        curTag = tag;
        return ft;
    }

    public void goPartySignInList(int partyId) {
        toolbar.setRightIconVisibility(View.VISIBLE);
        changeFragment(InteractSignInFragment.newInstance(partyId), InteractSignInFragment.class.getSimpleName());
    }

    public void goInteractTask(int partyId, boolean bInit, boolean bHost, int gameType ) {
        // The refresh icon is hidden on the task screen, and goPartySignInList shows it again.
        toolbar.setRightIconVisibility(View.GONE);
        changeFragment(InteractTaskFragment.newInstance(partyId, bInit,bHost, gameType), InteractTaskFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // Back from a task reopens a fresh sign-in list for the stored party; otherwise default
        // back handling closes the activity.
        if (curTag.equals(InteractTaskFragment.class.getSimpleName())) {
            goPartySignInList(partyId);
        } else {
            super.onBackPressed();
        }
    }
}

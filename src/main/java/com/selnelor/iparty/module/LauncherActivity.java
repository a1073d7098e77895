/*
 * Splash screen that waits two seconds, starts a login with the stored token when one exists, and
 * then opens the main screen. It also listens on the event bus for IM connection results: a
 * successful connection opens the main screen and any other result opens the login screen, and
 * each path finishes this activity. onCreate must inject fields and bind views before it schedules
 * the timer or registers on the bus, because both callbacks use those fields. onDestroy undoes
 * both the bus registration and the timer.
 */
package com.selnelor.iparty.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.event.IMConnectEvent;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends BaseActivity{
    @BindView(R.id.launcherLogo)
    ImageView launcherLogo;
    @BindView(R.id.iv_market_logo)
    ImageView iv_market_logo;

    @Inject
    IMHelper imHelp;
    @Inject
    AccountPreference accountPref;
    @Inject
    DataManager dataManager;

    /**
     * Handle to the pending two-second timer, kept so onDestroy can cancel it.
     */
    private Disposable delay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Injection runs before the timer is scheduled because the timer callback reads
        // accountPref and dataManager.
        activityComponent().inject(this);
        ButterKnife.bind(this);
        // From here on, IMConnectEvent posts arrive on the main thread and can leave this screen
        // before the timer fires.
        EventBus.getDefault().register(this);
        // Disposed in onDestroy, so a launcher left early starts no screen.
        delay = Observable.timer(2, TimeUnit.SECONDS)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    onDelayFinished(aLong);
                }

                private void onDelayFinished(Long aLong) {
                    // TextUtils.isEmpty treats both null and "" as no token, and then the login
                    // call is skipped; the main screen opens either way.
                    if (!TextUtils.isEmpty(accountPref.getToken())) {
                        dataManager.login();
                    }
                    goMainActivity();

                }
            });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the bus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this);
        delay.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMConnectEvent event) {
        L.d("onEventMainThread ,isConnectSuccess = " + event.isConnectSuccess);
        L.d("onEventMainThread ,isTokenIncorrect = " + event.isTokenIncorrect);
        // The checks run in order, so success wins even when isTokenIncorrect is also set; a token
        // error and any other failure both lead to the login screen.
        if (event.isConnectSuccess) {
            goMainActivity();
        } else if (event.isTokenIncorrect) {
            startActivity(LoginActivity.getStartIntent(this, false));
            finish();
        } else {
            startActivity(LoginActivity.getStartIntent(this, false));
            finish();
        }
    }

    private void goMainActivity() {
        // finish() removes the launcher so Back from the main screen does not return here.
        startActivity(MainActivity.getStartIntent(this, true));
        finish();
    }


    /*
    * 显示Market品牌md图标
    * */
    private void setMarketLogo() {
        // The market logo is sized to half the display width before the drawable loads; for
        // example, a 1080 px wide display gives a 540 px wide logo.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int viewWidth = dm.widthPixels;
        ViewGroup.LayoutParams lp = iv_market_logo.getLayoutParams();
        lp.width = viewWidth / 2;
        iv_market_logo.setLayoutParams(lp);
        GlideUtil.loadRes(R.drawable.launcher_market_logo, iv_market_logo, 0);
    }

}

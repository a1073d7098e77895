/*
 * Logs the user into the IM service each time this started service receives a command. onCreate
 * injects the two fields and then initialises the IM helper, so both are ready before any
 * onStartCommand runs. Each command builds an Observable that checks preconditions, calls login
 * and emits whether login was attempted. It runs on the schedulers from
 * RxSchedulers.applySchedulers(), and its subscriber only logs the outcome or any error.
 */
package com.selnelor.iparty.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jude.utils.JUtils;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class PartyTaskService extends Service {


    IMHelper imManager;

    AccountPreference accountPreference;

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection must come before imManager.init(), because imManager stays null until
        // inject(this) assigns it.
        XApp.getInstance().getAppComponent().inject(this);

        imManager.init();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                L.d("im isLoggedIn() == "+imManager.isLoggedIn());
                String token = accountPreference.getToken();
                // IM login runs only when JUtils.isNetWorkAvilable() passes, a token exists and the
                // account is not marked exited.
                if (JUtils.isNetWorkAvilable()&&!TextUtils.isEmpty(token)&&!accountPreference.isExit()) {
                    // True is emitted before login is called, so it signals an attempt, not a
                    // success. setLogin(true) follows the call without checking its result.
                    e.onNext(true);
                    imManager.login(accountPreference.getUID(),accountPreference.getIMPassWord());
                    accountPreference.setLogin(true);
                } else {
                    e.onNext(false);

                }
                e.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean o) throws Exception {
                if(!o){
                    L.d("not login !!!!!!!");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Anything thrown inside subscribe, including from login or the preference reads,
                // is delivered here rather than crashing the service.
                L.e("login error",throwable);
            }
        });
        // Restart behaviour after the process is killed is left to Service's default.
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * One shared instance holds the listener list and the countdown. sendCode asks SMSSDK for a code
 * and restarts the countdown, which the tick runnable advances once a second on the main looper.
 * verifyCode checks a code off the main thread and reports to the SmsCallback on the main thread.
 */
package com.selnelor.iparty.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.smssdk.SMSSDK;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sends and verifies SMS codes through SMSSDK. After a code is sent, registered listeners get a
 * 60 second countdown, one tick a second, before another code may be asked for.
 */
public class SmsManager {
    private static final int WAIT_SECONDS = 60;
    private static SmsManager instance;

    private final List<SmsListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;

    /**
     * Counts down one step and tells every listener; at 0 it also allows a new request and stops
     * rescheduling itself.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            // Iterates over a copy, so a listener may register or unregister from inside its
            // callback.
            for (SmsListener listener : new ArrayList<>(listeners)) {
                listener.onLastTimeNotify(secondsLeft);
                if (secondsLeft <= 0) listener.onAbleNotify(true);
            }
            if (secondsLeft > 0) handler.postDelayed(this, 1000);
        }
    };

    public static synchronized SmsManager getInstance() {
        if (instance == null) instance = new SmsManager();
        return instance;
    }

    public void register(SmsListener listener) {
        // A listener already present is not added twice, so it gets each tick once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(SmsListener listener) {
        listeners.remove(listener);
    }

    public void sendCode(Context context, String country, String phone) {
        SMSSDK.getVerificationCode(country, phone);
        // A pending tick is cancelled, so sending again restarts the countdown rather than running
        // two.
        handler.removeCallbacks(tick);
        // One above 60 because the tick below decrements first: it reports 60 at once, 59 a second
        // later, and 0 after 60 seconds.
        secondsLeft = WAIT_SECONDS + 1;
        for (SmsListener listener : new ArrayList<>(listeners)) listener.onAbleNotify(false);
        tick.run();
    }

    public void verifyCode(Context context, final String country, final String phone, final String code,
                           final SmsCallback callback) {
        // The SMSSDK check runs on an io thread; its answer, or any thrown error, reaches the
        // callback on the main thread.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return SMSSDK.submitVerificationCode(country, phone, code);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean verified) throws Exception {
                if (verified) callback.onSuccess();
                else callback.onError(new IllegalArgumentException("wrong verification code"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                callback.onError(e);
            }
        });
    }
}

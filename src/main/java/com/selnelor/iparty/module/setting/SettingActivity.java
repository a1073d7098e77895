/*
 * Settings screen that covers logout, password change, cache clearing and the sound and vibration
 * toggles. The toggles read and write an AccountPreference obtained through Treasure when the
 * object is built, while the cache size comes from the injected DataManager, so onCreate must run
 * injection before setupView. Logout waits for the EMClient callback, then sets the exit and login
 * flags, opens the login screen and finishes this one. Cache clearing deletes the cache
 * directories, looks up the new size and writes it into tvCacheSize, all in one Rx chain.
 */
package com.selnelor.iparty.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.StorageUtils;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;


    @BindView(R.id.btn_exit_login)
    Button btn_exit_login;

    /**
     * This is obtained during field initialisation, independent of the injection that later fills
     * dataManager.
     */
    AccountPreference accountPre = Treasure.get(XApp.instance, AccountPreference.class);
    @BindView(R.id.setting_sound)
    CheckBox setting_sound;
    @BindView(R.id.setting_shake)
    CheckBox setting_shake;

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    @Inject
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection has to come before setupView, because setupView calls getCacheSize, which
        // dereferences dataManager.
        activityComponent().inject(this);
        ButterKnife.bind(this);
        setupView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_exit_login)
    void exitLogin() {
        LoadingDialog.getInstance(this).showLoading("正在退出");
        // The loading dialog shown above stays up until onSuccess or onError dismisses it;
        // onProgress does nothing.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The local flags change only after the chat logout reports success. On error the
                // local login state is left as it was and only the dialog is closed.
                accountPre.setExit(true);
                accountPre.setLogin(false);
                LoadingDialog.getInstance(SettingActivity.this).dismissLoading();
                Intent intent = LoginActivity.getStartIntent(SettingActivity.this, false);
                SettingActivity.this.startActivity(intent);
                SettingActivity.this.finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LoadingDialog.getInstance(SettingActivity.this).dismissLoading();
            }
        });


    }

    @OnClick(R.id.setting_pwd)
    void modifyPassword() {
        startActivity(new Intent(this, ModifyPasswordActivity.class));

    }

    @OnClick(R.id.setting_clearCache)
    void clearCache() {
        LoadingDialog.getInstance(this).showLoading("正在清理");
        // Everything in this block runs on whichever thread the subscription happens on, and
        // applySchedulers below decides that. Glide's clearDiskCache is meant to be called off the
        // main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Glide.get(SettingActivity.this).clearDiskCache();

                // Each cache directory is removed only if it exists as a directory. A failed
                // delete is logged and the block carries on to the temp directory.
                File file = StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "http");
                if (file != null && file.isDirectory()) {
                    L.d("httpCache path = " + file.getPath());
                    try {
                        FileUtil.deleteDirectory(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        L.e("delete file error");
                    }
                }
                file = StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "temp");
                if (file != null && file.isDirectory()) {
                    try {
                        FileUtil.deleteDirectory(file);
                    } catch (IOException e) {
                        L.e("delete file error");
                    }
                }
                // Exactly one true is emitted whatever the deletions did, so the size refresh
                // below always follows a clear.
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).flatMap(new Function<Boolean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull Boolean aBoolean) throws Exception {

                return loadCacheSize(aBoolean);
            }

            ObservableSource<String> loadCacheSize(@NonNull Boolean aBoolean) throws Exception {
                return dataManager.getAppCacheSize();
            }
        }).compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        onCacheCleared(s);
                    }

                    void onCacheCleared(@NonNull String s) throws Exception {
                        LoadingDialog.getInstance(SettingActivity.this).dismissLoading();
                        ToastUtils.showToastInThread(SettingActivity.this, "清理完成");
                        tvCacheSize.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onClearError(throwable);
                    }

                    // On any error, from the deletion block or from the size lookup, only the
                    // dialog is dismissed and tvCacheSize keeps its old text.
                    void onClearError(@NonNull Throwable t) throws Exception {
                        LoadingDialog.getInstance(SettingActivity.this).dismissLoading();
                    }
                });


    }

    /**
     * The checkboxes are set from the saved preferences before their listeners are attached, so
     * these initial setChecked calls do not write back to the preferences.
     */
    private void setupView() {
        toolbar.setTitle("设置");
        setting_sound.setChecked(accountPre.getSound());
        setting_shake.setChecked(accountPre.getVibrate());
        setting_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                accountPre.setSound(b);
            }
        });

        setting_shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                accountPre.setVibrate(b);
            }
        });

        getCacheSize();
    }

    /**
     * Fills tvCacheSize once at start, using the same DataManager lookup that clearCache runs
     * after deleting.
     */
    private void getCacheSize() {
        dataManager.getAppCacheSize()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showCacheSize(s);
                    }

                    void showCacheSize(String s) throws Exception {
                        tvCacheSize.setText(s);
                    }
                });
    }
}

/*
 * Runs the login screen. It prefills the phone number and avatar from the saved account
 * preferences. Login needs two runtime permissions, then checks the input and passes phone and
 * password to the presenter. The avatar follows the phone field: the saved one while the text
 * equals the saved phone, otherwise the default image. "Find password" opens FindPasswordActivity
 * for a result and copies the returned credentials back into the fields. After a successful login
 * it sets LOGIN_SUCCESS_CODE for the "H5" and "person" callers, then finishes.
 */
package com.selnelor.iparty.module.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public class LoginActivity extends AppCompatActivityView<LoginView, LoginPresenter> implements LoginView {

    /**
     * Request code for FindPasswordActivity, matched in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 12356;
    public static final int LOGIN_SUCCESS_CODE = 12011;

    @BindView(R.id.login_avatar)
    ImageView login_avatar;
    @BindView(R.id.btn_login_in)
    Button btn_login_in;
    @BindView(R.id.tv_login_find)
    TextView tv_login_find;
    @BindView(R.id.tv_login_register)
    TextView tv_login_register;
    @BindView(R.id.edit_phone)
    AutoCompleteTextView editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;

    @Inject
    LoginPresenter loginPresenter;
    @Inject
    DataManager mDataManager;

    RxPermissions rxPermissions;
    private String resultType;
    private String phone;
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        activityComponent().inject(this);
        rxPermissions = new RxPermissions(this);
        // This is null when the extra is absent; onLoginSuccess guards with isEmpty.
        resultType = getIntent().getStringExtra("resultType");
        avatarUrl = mDataManager.getAccountPref().getAvater();
        GlideUtil.loadAvatar(avatarUrl, login_avatar);
        phone = mDataManager.getAccountPref().getPhoneNum();
        // With a saved phone, focus goes straight to the password field.
        if(!TextUtils.isEmpty(phone)){
            editPhone.setText(phone);
            editPassword.requestFocus();
        }
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example with saved phone "13800000000": typing exactly that text reloads the
                // saved avatar and clears the tag. Any other text shows the default image once,
                // and the "default" tag stops it being set again on every keystroke. If no phone
                // was saved, phone is null, equals never matches and the default is used.
                if (s.toString().equals(phone)) {
                    editPhone.setTag("");
                    GlideUtil.loadAvatar(avatarUrl, login_avatar);
                } else {
                    if(!"default".equals(editPhone.getTag())) {
                        login_avatar.setImageResource(R.drawable.avatar_default);
                        editPhone.setTag("default");
                    }
                }
            }
        });
    }

    public static Intent getStartIntent(Context context, boolean clearTop, final String resultType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("resultType", resultType);
        // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the activities below
        // it.
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public static Intent getStartIntent(Context context, boolean clearTop) {
        // An empty resultType makes onLoginSuccess finish without setting a result.
        return getStartIntent(context, clearTop, "");
    }

    @Override
    protected LoginPresenter createPresenter(LoginView view) {
        return loginPresenter;
    }

    @Override
    public void showProgressDialog(String msg) {
        LoadingDialog.getInstance(this).showLoading(msg);
    }

    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).hideLoading();
    }

    @Override
    public void onLoginSuccess() {
        dismissProgressDialog();
        // An empty resultType, or any value other than "H5" or "person", finishes with no result
        // set.
        if (!TextUtils.isEmpty(resultType)) {
            if (resultType.equals("H5")) {
                setResult(LOGIN_SUCCESS_CODE);
            } else if (resultType.equals("person")) {
                setResult(LOGIN_SUCCESS_CODE);
            }
        }
        finish();
    }

    @Override
    public void onLoginFailure() {
        dismissProgressDialog();
    }

    public void onCheckPhoneResult(int result) {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @OnClick(R.id.btn_login_in)
    void clickLogin() {
        // RxPermissions emits true only when both permissions are granted; otherwise a toast is
        // shown and login does not run.
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            login();
                        } else {
                            ToastUtils.showToast("您需要授权应用能力,应用才能正确运行。");
                        }
                    }
                });

    }

    @OnClick(R.id.tv_login_find)
    void clickFind() {
        startActivityForResult(new Intent(this, FindPasswordActivity.class), REQUEST_LOGIN);
    }

    @OnClick(R.id.tv_login_register)
    void clickRegister() {
        startActivity(RegisterActivity.getStartIntent(this));
    }

    private boolean checkInput(String phoneNum, String pwd) {
        // isEmpty also covers null. The phone must be exactly 11 characters and the password 6 to
        // 12 inclusive.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            ToastUtils.Toast("请输入正确手机号");
            return false;
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 12) {
            ToastUtils.Toast("请输入6-12位密码");
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only when FindPasswordActivity returns RESULT_OK with "number" and
        // "password". Setting the phone text also fires the TextWatcher, which updates the avatar.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            String phoneNum = data.getStringExtra("number");
            String pwd = data.getStringExtra("password");
            editPhone.setText(phoneNum);
            editPassword.setText(pwd);

        }
    }

    private void login() {
        String phoneNum = editPhone.getText().toString();
        String pwd = editPassword.getText().toString();
        if (checkInput(phoneNum, pwd)) {
            getPresenter().login(phoneNum, pwd);
        }

    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        setResult(1007);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Sign-up screen that collects a phone number, password and SMS code, and serves as the
 * RegisterView for RegisterPresenter and as an SmsListener. Both buttons first ask the presenter
 * to check the phone, tagging the request with REGISTER_ACTION or VERIF_ACTION. onCheckPhoneResult
 * then either sends an SMS code or verifies the entered one, and a verified code leads to
 * register. The activity registers with SmsManager in onCreate and unregisters in onDestroy, and
 * SmsManager's countdown callbacks drive the code button's label and enabled state.
 */
package com.selnelor.iparty.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.sms.SmsCallback;
import com.selnelor.iparty.sms.SmsListener;
import com.selnelor.iparty.sms.SmsManager;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;

public class RegisterActivity extends AppCompatActivityView<RegisterView, RegisterPresenter> implements SmsListener, RegisterView {
    /**
     * Filled by activityComponent().inject(this); createPresenter returns this field, so it is
     * null until that injection has run.
     */
    RegisterPresenter registerPresenter;
    @BindView(R.id.register_Btn) Button register;
    @BindView(R.id.verif_Btn)Button verif_Btn;
    @BindView(R.id.telNumber) EditText telNum;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.verif_code) EditText verif_code;
    @BindView(R.id.toolbar)TitleToolBar toolbar;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    /**
     * checkPhone echoes these codes back unchanged, so the only rule is that the two values
     * differ.
     */
    public static final int REGISTER_ACTION =1;
    public static final int VERIF_ACTION =2;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_register);
        ButterKnife.bind(this);
        activityComponent().inject(this);
        toolbar.setTitle(getString(R.string.action_register));
        SmsManager.getInstance().register(this);  //这里注册了回调
    }

    @Override
    protected RegisterPresenter createPresenter(RegisterView view) {
        return registerPresenter;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        SmsManager.getInstance().unregister(this);
    }

    private boolean checkInput(){
        boolean isOk = false;
        // The phone must be exactly 11 characters and the password 6 to 12 characters inclusive,
        // so a 5-character password fails the first length test and a 13-character one fails the
        // second. Checks stop at the first failing field, so only one toast is shown.
        if(telNum.getText().toString().length()!=11){
            ToastUtils.Toast(getString(R.string.error_invalid_phone));
        }else if(password.getText().toString().length()<6||password.getText().toString().length()>12){
            ToastUtils.Toast("请输入6-12位密码");
        }else if(TextUtils.isEmpty(verif_code.getText().toString())){
            ToastUtils.showToast(getString(R.string.error_verify_empty));
        }else{
            isOk = true;
        }
        return isOk;
    }
    private void verifCode(){
        // The country code is fixed to 86. register is called only when SmsManager reports
        // success, and it uses the field values read at that moment rather than at click time.
        SmsManager.getInstance().verifyCode(this, "86", telNum.getText().toString(), verif_code.getText().toString(), new SmsCallback() {
            @Override
            public void onSuccess() {
                getPresenter().register(telNum.getText().toString(), password.getText().toString());

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(getString(R.string.error_verify_code));
            }
        });
    }

    @OnClick(R.id.register_Btn)void clickRegister(){
        if(checkInput()) getPresenter().checkPhone(telNum.getText().toString(),REGISTER_ACTION);
    }

    @OnClick(R.id.verif_Btn)void  getVerificationCode(){
        if(telNum.getText().toString().length()!=11){
            ToastUtils.Toast(getString(R.string.error_invalid_phone));
        }else {
            getPresenter().checkPhone(telNum.getText().toString(),VERIF_ACTION);
        }}

    @Override
    public void showProgressDialog(String message) {
        LoadingDialog.getInstance(this).show(message);
    }

    @Override
    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onRegisterSuccess() {
        startActivity(MainActivity.getStartIntent(this, true, true));
        finish();
    }

    @Override
    public void onRegisterFailure() {
        ToastUtils.showToast("注册失败,请稍后再试");
    }

    @Override
    public void onCheckPhoneResult(int exists, int action) {
        if(action==REGISTER_ACTION){ //注册检测手机
            // An exists value of 1 means the number is taken; any other value, including 0, lets
            // the flow go on to code verification or to sending a code.
            if(exists!=1) verifCode();  //手机合法
            else ToastUtils.showToast(getString(R.string.error_existing_phone));
        }else if(action==VERIF_ACTION){
            if(exists!=1) SmsManager.getInstance().sendCode(this, "86", telNum.getText().toString());
            else ToastUtils.showToast(getString(R.string.error_existing_phone));
        }
    }

    /**
     * Not an override; it dismisses the dialog and shows either a success toast or one that
     * includes the numeric error code.
     */
    public void showMsg(boolean success, int errorCode) {
        dismissProgressDialog();
        if (success) {
            ToastUtils.Toast("注册成功");
        } else {
            ToastUtils.Toast("注册失败:error :"+errorCode);
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissProgressDialog();
        ToastUtils.Toast(msg);
    }

    @Override public void onLastTimeNotify(int i) {
        // i is the number of seconds left: 30 puts 30 plus the seconds unit on the button and
        // disables it, while 0 or below restores the default label and re-enables it.
        if(i>0){
            verif_Btn.setText(i+"秒");
            verif_Btn.setEnabled(false);
        }else {
            verif_Btn.setText("获取验证码");
            verif_Btn.setEnabled(true);
        }
    }

    @Override
    public void onAbleNotify(boolean enable) {
        verif_Btn.setEnabled(enable);
    }
}

/*
 * Runs the password-reset screen. The user enters an 11-character phone number, requests an SMS
 * code, then submits that code with a new password. Both buttons first pass the number and an
 * action tag to the presenter's checkPhone. onCheckPhoneResult then either sends the code or calls
 * modify(). modify() verifies the code through the SmsManager singleton and, once it succeeds,
 * asks the presenter to reset the password. The outcome arrives through onModifySuccess or
 * onFailure. The activity is an SmsListener between onCreate and onDestroy, so countdown updates
 * drive btnCode.
 */
package com.selnelor.iparty.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.sms.SmsCallback;
import com.selnelor.iparty.sms.SmsListener;
import com.selnelor.iparty.sms.SmsManager;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

public class FindPasswordActivity extends AppCompatActivityView<FindPasswordView, FindPasswordPresenter> implements FindPasswordView, SmsListener {
    /**
     * Action tags passed to checkPhone and handed back in onCheckPhoneResult, so one callback can
     * tell "send code" (1) from "reset" (2). The two values must stay distinct.
     */
    private static final int VERIF_ACTION = 1;
    private static final int MODIFY_ACTION = 1 << 1;
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    @BindView(R.id.til_number)
    EditText tilNumber;
    @BindView(R.id.til_code)
    EditText tilCode;
    @BindView(R.id.til_password)
    EditText tilPassword;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    private static final int REQUECT_CODE_READ_PHONE_STATE = 1;
    @Inject
    FindPasswordPresenter findPasswordPresenter;
    /**
     * Becomes true only after the SMS code is verified. This lets onFailure tell a failed reset,
     * which opens the result page, from an earlier failure, which only hides the dialog.
     */
    private boolean resetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        activityComponent().inject(this);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so the singleton holds this listener only while the
        // activity lives.
        SmsManager.getInstance().register(this);
        toolbar.setTitle("重置密码");
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked here, so any 11-character text passes on to
                // checkPhone.
                if (tilNumber.getText().toString().length() != 11) {
                    ToastUtils.Toast("请输入正确手机号");
                } else {
                    // No code is sent yet; onCheckPhoneResult sends it once the phone comes back
                    // with result 1.
                    getPresenter().checkPhone(tilNumber.getText().toString(),VERIF_ACTION);
                }
            }
        });

        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is validated before the phone check, so a bad password or an empty code
                // never reaches the presenter.
                if(checkInput()){
                    getPresenter().checkPhone(tilNumber.getText().toString(),MODIFY_ACTION);
                }
            }
        });
    }

    @Override
    protected FindPasswordPresenter createPresenter(FindPasswordView view) {
        return findPasswordPresenter;
    }

    @Override
    public void onLastTimeNotify(int seconds) {
        // Example: 45 shows "45秒" and disables the button. A value of 0 or less restores the label
        // and enables it again.
        if (seconds > 0) {
            btnCode.setText(seconds + "秒");
            btnCode.setEnabled(false);
        } else {
            btnCode.setText("获取验证码");
            btnCode.setEnabled(true);
        }
    }

    @Override
    public void onAbleNotify(boolean able) {
        btnCode.setEnabled(able);
    }

    /**
     * Checks in order: phone length exactly 11, password length 6 to 12 inclusive, then a
     * non-empty code. The first failure shows its toast and returns false. For example, a
     * 5-character password fails and a 12-character one passes.
     */
    private boolean checkInput(){
        if (tilNumber.getText().toString().length() != 11) {
            ToastUtils.Toast(getString(R.string.error_invalid_phone));
            return false;
        }else if(tilPassword.getText().toString().length()<6 || tilPassword.getText().toString().length()>12){
            ToastUtils.Toast("请输入6-12位密码");
            return false;
        }

        // 验证码不能为空
        if (TextUtils.isEmpty(tilCode.getText().toString())) {
            ToastUtils.showToast(getString(R.string.error_verify_empty));
            return false;
        }else {
            return true;
        }
    }

    public void sendCode() {
        SmsManager.getInstance().sendCode(this, "86", tilNumber.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmsManager.getInstance().unregister(this);
    }

    public void modify() {
        // The loading dialog stays up through the asynchronous verify and reset. It is closed in
        // onFailed, onModifySuccess or onFailure.
        showProgressDialog("正在重置密码,请稍后。。。");
        SmsManager.getInstance().verifyCode(this, "86", tilNumber.getText().toString(), tilCode.getText().toString(), new SmsCallback() {
            @Override
            public void onVerified() {
                // Set before resetPassword, so a failure reported for the reset goes to the result
                // page.
                resetting = true;
                // The fields are read again inside the callback, so edits made during verification
                // are what gets sent.
                getPresenter().resetPassword(tilNumber.getText().toString(),tilPassword.getText().toString());
            }

            @Override
            public void onFailed(Throwable error) {
                dismissProgressDialog();
                ToastUtils.showToast(FindPasswordActivity.this,"验证码错误");
                L.e("verifyCode error : ",error);

            }
        });
    }

    /**
     * Finishes this activity after starting the result page, so Back does not return to the form.
     */
    private void goResultPage(boolean status){
        Intent intent = new Intent(this,MpwdStatusActivity.class);
        intent.putExtra("status",status);
        startActivity(intent);
        finish();
    }

    public void showProgressDialog(String msg) {
        LoadingDialog.getInstance(this).showLoading(msg);
    }

    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).hideLoading();
    }

    /**
     * Only result 1 counts as a known phone; any other value shows the no-such-phone toast. An
     * action matching neither tag is ignored.
     */
    @Override
    public void onCheckPhoneResult(int result,int action) {
        if(action==MODIFY_ACTION){
            if(result == 1){
                modify();
            }else {
                ToastUtils.showToast(getString(R.string.error_no_exist_phone));
            }
        }else if(action==VERIF_ACTION){
            if(result == 1){
                SmsManager.getInstance().sendCode(this, "86", tilNumber.getText().toString());
            }else {
                ToastUtils.showToast(getString(R.string.error_no_exist_phone));
            }
        }
    }

    @Override
    public void onModifySuccess() {
        dismissProgressDialog();
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确定","","密码重置成功，请牢记您的密码");
        // Not cancelable, so the user must press confirm. That hands number and password back with
        // RESULT_OK, and LoginActivity copies them into its fields.
        confirmDialog.setCancelable(false);
        confirmDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("number", tilNumber.getText().toString())
                        .putExtra("password", tilPassword.getText().toString()));
                finish();
            }
        });
        confirmDialog.show(this);

    }

    public void onSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void onFailure() {
        dismissProgressDialog();
        // A failure before verification, for example during the phone check, only hides the
        // dialog.
        if (resetting) goResultPage(false);
    }

    @Override
    public void showMsg(int status, String msg) {
        // The status argument is ignored; only the message is shown.
        ToastUtils.showToast(this,msg);
    }
}

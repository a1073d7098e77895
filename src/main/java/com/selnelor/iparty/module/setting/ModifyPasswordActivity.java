/*
 * Screen for changing the account password. It checks that the two new-password fields match,
 * hands the old and new password to ModifyPasswordPresenter, and reacts to the presenter's
 * callbacks by dismissing the loading dialog, showing toasts and closing on success.
 * createPresenter returns the injected field, so injection in onCreate has to happen before the
 * presenter is needed.
 */
package com.selnelor.iparty.module.setting;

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
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;

import javax.inject.Inject;

public class ModifyPasswordActivity extends AppCompatActivityView<ModifyPasswordView, ModifyPasswordPresenter> implements ModifyPasswordView {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.old_password)
    EditText oldPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.new_password_angin)
    EditText newPasswordAngin;
    @BindView(R.id.next_find)
    Button nextFind;
    @Inject
    ModifyPasswordPresenter modifyPasswordPresenter;
    @Inject
    AccountPreference accountPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_modifypassword);
        ButterKnife.bind(this);
        // This fills modifyPasswordPresenter; createPresenter only returns that field, so it
        // yields null if it is called before this line has run.
        activityComponent().inject(this);
        toolbar.setTitle("修改密码");
    }

    @Override
    protected ModifyPasswordPresenter createPresenter(ModifyPasswordView modifyPasswordView) {
        return modifyPasswordPresenter;
    }

    @Override
    public void showProgressDialog(String msg) {
        LoadingDialog.getInstance(this).showLoading(msg);
    }

    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).dismissLoading();
    }

    @Override
    public void onSuccess() {
        dismissProgressDialog();
        ToastUtils.showToast("密码修改成功");
        finish();
    }

    @Override
    public void onFailure() {
        dismissProgressDialog();
    }

    /**
     * Any nonzero type shows one generic failure toast and ignores msg; a type of 0 only dismisses
     * the dialog.
     */
    @Override
    public void showMsg(int type, String msg) {
        dismissProgressDialog();
        if (type != 0)
            ToastUtils.showToast("密码修改失败");
    }

    /**
     * The old password is read through getEditableText and the new ones through getText. A
     * mismatch between the two new fields shows a toast and sends nothing to the presenter.
     */
    @OnClick(R.id.next_find)
    void clickNext() {
        String oldpass = oldPassword.getEditableText().toString();
        String pass = newPassword.getText().toString();
        if (TextUtils.equals(pass, newPasswordAngin.getText().toString()))
            getPresenter().changePassword(oldpass, pass);
        else
            ToastUtils.showToast("两次输入的新密码不一致");
    }
}

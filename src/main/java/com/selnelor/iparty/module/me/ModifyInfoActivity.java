/*
 * Edits a single field of the user's info. The caller builds the launch intent with
 * getIntent(context, title, text, type), and the screen shows that title and text with the
 * toolbar's right button as save. The type code picks which ModifyInfoPresenter update runs. The
 * presenter answers through onSuccess or onFailure, and onSuccess returns the edited text to the
 * caller as the activity result.
 */
package com.selnelor.iparty.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.widget.TitleToolBar;

public class ModifyInfoActivity extends AppCompatActivityView<UpdateInfoView, ModifyInfoPresenter> implements UpdateInfoView {

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    DataManager dataManager;

    ModifyInfoPresenter modifyInfoPresenter;

    String text;

    /**
     * Codes understood by onSaveClick: 1003 nickname, 1004 career, 1005 company, 1006 school. 0,
     * the default when the extra is absent, saves nothing.
     */
    private int saveType = 0;
    AccountPreference accountPre = Treasure.get(XApp.instance, AccountPreference.class);


    /**
     * Static and takes four parameters, so it does not replace Activity.getIntent(); the
     * no-argument call in onCreate still reads the launching intent.
     */
    public static Intent getIntent(Context context, String title, String text, int type) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_userinfo);
        ButterKnife.bind(this);
        activityComponent().inject(this);
        String title = getIntent().getStringExtra("title");
        text = getIntent().getStringExtra("text");
        saveType = getIntent().getIntExtra("type", 0);
        toolbar.setTitle(title);
        // The cursor goes after the prefilled text, and null or empty text leaves the field blank.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }

        toolbar.setRigthViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    @Override
    protected ModifyInfoPresenter createPresenter(UpdateInfoView view) {
        return modifyInfoPresenter;
    }

    /**
     * Any finish() call, including the one in onSuccess, closes the loading dialog first.
     */
    @Override
    public void finish() {
        LoadingDialog.with(this).dismiss();
        super.finish();
    }

    private void onSaveClick() {
        String newText = editText.getText().toString();
        // Empty input is ignored: nothing is sent and the screen stays open.
        if (TextUtils.isEmpty(newText)) {
            return;
        }

        if (saveType == 1003) {
            modifyInfoPresenter.updateNickname(newText);
        } else if (saveType == 1004) {
            modifyInfoPresenter.updateCareer(newText);
        } else if (saveType == 1005) {
            modifyInfoPresenter.updateCompany(newText);
        } else if (saveType == 1006) {
            modifyInfoPresenter.updateSchool(newText);
        }
    }


    public void showProgressDialog(String message) {
        LoadingDialog.with(this).show("正在保存");
    }

    public void dismissProgressDialog() {
        LoadingDialog.with(this).dismiss();
    }

    @Override
    public void onSuccess() {
        dismissProgressDialog();
        JUtils.closeInputMethod(ModifyInfoActivity.this);

        Intent intent = new Intent(this, MyInfoActivity.class);
        Bundle bundle = new Bundle();
        // The result carries the saved value under "text"; this intent only holds the data, and
        // nothing is started with it.
        bundle.putString("text", editText.getText().toString());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onFailure() {
        dismissProgressDialog();
    }
}

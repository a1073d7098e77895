/*
 * Shows the user's VIP account. On creation it binds the views, sets the toolbar title and back
 * action, and asks VipPresenter for the account info. The charge button sends a charge request,
 * and the upgrade button opens VIPUpgradeActivity. A vipInfoResult answer clears the money, date
 * and info texts, and showMsg(String) shows a toast.
 */
package com.selnelor.iparty.module.me.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;

/**
 * 我的VIP账户
 */
public class MyVIPActivity extends AppCompatActivityView<MyVipView, VipPresenter> implements MyVipView {

    /**
     * The same instance is returned by createPresenter, so loadVipInfo and charge go to the
     * presenter the base class holds.
     */
    VipPresenter mVIPPresenter = new VipPresenter();

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.bt_charge)
    Button bt_charge;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.bt_up)
    Button bt_up;
    @BindView(R.id.tv_info)
    TextView tv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvip);
        ButterKnife.bind(this);

        toolbar.setTitle("我的VIP账户");
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This runs after ButterKnife.bind because a vipInfoResult answer writes to the bound text
        // views.
        mVIPPresenter.loadVipInfo();
    }

    @Override
    protected VipPresenter createPresenter(MyVipView view) {
        return mVIPPresenter;
    }

    public void showProgressDialog(String message) {

    }

    public void dismissProgressDialog() {

    }

    public void onSuccess() {

    }

    public void onFailure() {

    }

    public void showMsg(String message) {
        ToastUtils.showToast(this, message);
    }

    public void showMsg(boolean succesed, int statusCode) {

    }

    public void vipInfoResult(String error) {
        setData();
    }

    /**
     * Both buttons share this handler, which tells them apart by view id; any other id falls
     * through with no action.
     */
    @OnClick({R.id.bt_charge, R.id.bt_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_charge:
                mVIPPresenter.charge();
                break;
            case R.id.bt_up:
                startActivity(new Intent(MyVIPActivity.this, VIPUpgradeActivity.class));
                break;
        }
    }

    private void setData() {
        tv_money.setText("");
        tv_date.setText("");
        tv_info.setText("");
    }
}

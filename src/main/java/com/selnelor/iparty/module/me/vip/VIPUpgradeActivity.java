/*
 * Shows the VIP upgrade screen: a toolbar that closes the activity, and a vertical list backed by
 * a VipUpAdapter whose buy clicks come back to this activity. Each buy click sends an upgrade
 * request through VipPresenter. Answers return through the MyVipView methods, where only
 * showMsg(String) acts, as a toast.
 */
package com.selnelor.iparty.module.me.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;

/**
 * 升级VIP会员
 */
public class VIPUpgradeActivity extends AppCompatActivityView<MyVipView, VipPresenter> implements MyVipView, VipUpAdapter.BuyListener {

    /**
     * Returned from createPresenter, so buy requests go to the instance the base class holds.
     */
    VipPresenter mPresenter = new VipPresenter();

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipup);
        ButterKnife.bind(this);

        toolbar.setTitle("升级VIP会员");
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerview();
    }

    @Override
    protected VipPresenter createPresenter(MyVipView view) {
        return mPresenter;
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

    }

    @Override
    public void onBuyClick(int position) {
        mPresenter.buy();
    }

    private void getInfo(){

    }

    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        VipUpAdapter adapter = new VipUpAdapter();
        recyclerView.setAdapter(adapter);

        // Registers this activity to receive the adapter's buy clicks through onBuyClick.
        adapter.setBuyListener(this);
    }
}

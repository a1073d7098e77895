/*
 * Shows the gift screen: a toolbar whose left view closes the activity, and a vertical list backed
 * by a MyGiftAdapter. A gifts request goes to VipPresenter as soon as the screen is built. Answers
 * come back through the MyVipView methods, of which only showMsg(String) acts, as a toast.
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
 * 我的礼物
 */
public class MyGiftActivity extends AppCompatActivityView<MyVipView, VipPresenter> implements MyVipView {

    /**
     * Created with the activity and returned from createPresenter, so the loadGifts call in
     * onCreate and the base class work on the same instance.
     */
    VipPresenter mPresenter = new VipPresenter();
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygift);
        // Binding must come after setContentView and before any use of toolbar or recyclerView,
        // which stay null until then.
        ButterKnife.bind(this);

        toolbar.setTitle("礼物");
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerview();
        mPresenter.loadGifts();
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


    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MyGiftAdapter adapter = new MyGiftAdapter();
        recyclerView.setAdapter(adapter);
    }
}

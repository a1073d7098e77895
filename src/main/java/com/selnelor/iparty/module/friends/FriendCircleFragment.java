/*
 * Shows the friend-circle feed under the current user's profile header, loading both from a
 * FriendListPresenter injected through the host activity's component. Loads run on each resume
 * while the account is logged in and on every pull-to-refresh. The presenter answers through
 * showFriends, showMyInfo, showSignature and showLoadError, which update the adapter and its
 * header. Signature edits go from the header's edit button through an input dialog to the
 * presenter. Avatar changes arrive as UserAvatarEvent bus events while the view exists.
 */
package com.selnelor.iparty.module.friends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.FriendCircle;
import com.selnelor.iparty.model.entities.MyInfo;
import com.selnelor.iparty.model.event.UserAvatarEvent;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.dialog.InputDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendCircleFragment extends MvpFragment<FriendListView, FriendListPresenter> implements FriendListView {

    FriendListPresenter friendCirclePresenter;
    AccountPreference accountPref;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private FriendCircleAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens in onCreate so friendCirclePresenter and accountPref are set before
        // createPresenter and onViewCreated read them; the host activity must implement
        // AppCompatActivityView or the cast fails.
        super.onCreate(savedInstanceState);
        ((AppCompatActivityView) getActivity()).activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_circle, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected FriendListPresenter createPresenter(FriendListView v) {
        return friendCirclePresenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with unregistering in onDestroyView, so avatar events reach the
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.base_color,
                R.color.deep_pink, R.color.base_color);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FriendCircleAdapter(getActivity());
        // The header's edit button calls this listener with the signature TextView as its
        // argument.
        adapter.header.setClickListener(signatureEditListener);

        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once; results arrive later through showFriends and
                // showMyInfo.
                recyclerView.setRefreshing(false);
                getPresenter().loadAllFriends();
                getPresenter().loadMyInfo();
            }
        });

        // The avatar comes from the locally stored user so the header shows a picture before
        // showMyInfo runs; with no stored user it stays unset.
        User user = User.getUser(accountPref.getUID());
        if (user != null) {
            L.d("---------------,avatar = " + user.avatar);
            adapter.header.setAvatar(user.avatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads unless an account preference is present and reports a logged-in session.
        if (accountPref != null && accountPref.isLogin()) {
            getPresenter().loadAllFriends();
            getPresenter().loadMyInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToast(getContext(), "加载失败");
    }

    @Override
    public void onSignatureResult(boolean success, int msgId) {

    }

    @Override
    public void showFriends(List<FriendCircle> data) {
        // A null or empty result leaves the current rows in place, matching setCircles, which
        // ignores such lists too.
        if (data != null && data.size() > 0) {
            adapter.setCircles(data);
            // The row count may change (a friend removed, another account), so the whole set is notified.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMyInfo(MyInfo info) {
        User user = User.getUser(accountPref.getUID());

        // A missing stored user passes a null sex, which bindInfo shows as the female label.
        adapter.header.bindInfo(info, user == null ? null : user.sex);
        adapter.header.setAvatar(accountPref.getAvater());
    }

    @Override
    public void showSignature(String signature) {
        adapter.header.setSignature(signature);
    }

    View.OnClickListener signatureEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView signatureView = (TextView) v;
            InputDialog inputDialog = new InputDialog();
            inputDialog.setContent(signatureView.getText().toString());
            // The dialog starts with the current signature text and limits input to 20 characters.
            inputDialog.setMaxLength(20);
            inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String content) {
                    // The header text is updated right away, before the presenter sends the new
                    // signature.
                    signatureView.setText(content);
                    getPresenter().setSignature(content);

                }
            });
            inputDialog.show(getActivity());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserAvatarEvent userEvent) {
        adapter.header.setAvatar(userEvent.avatar);
    }
}

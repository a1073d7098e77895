/*
 * Loads the member list of a Hyphenate chat group and hands the matching user profiles to the
 * view. loadGroupMembers runs a single chain: on an io thread it fetches the group from the
 * Hyphenate server and turns its members into a comma-separated id string with
 * buildMemberIdString. It then sends that string, with the saved account token, to the friend
 * API's getGroupMemberInfo, and the result goes to GroupMemberView.showGroupMemberInfo. The
 * subscription is handed to addDisposable from BasePresenter.
 */
package com.selnelor.iparty.module.group;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.GroupMemberInfoResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class GroupMemberPresenter extends BasePresenter<GroupMemberView> {

    DataManager dataManager;

    public GroupMemberPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 1、获得环信中群成员
     * 2、根据群成员请求对应的成员信息
     */
    public void loadGroupMembers(String groupId) {
        addDisposable(
                Observable.just(groupId)
                        .observeOn(Schedulers.io())
                        .map(new Function<String, String>() {

                            @Override
                            public String apply(String groupId) throws Exception {
                                // If the server call throws, the exception is only printed and
                                // group stays null, so the chain goes on with an empty id string
                                // rather than reaching the error consumer.
                                EMGroup group = null;
                                try {
                                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                                return buildMemberIdString(group);
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<GroupMemberInfoResponse>>() {
                            @Override
                            public ObservableSource<GroupMemberInfoResponse> apply(String memberIds) throws Exception {
                                String token = dataManager.getAccountPref().getToken();
                                return NetworkClient.getFriendAPIService().getGroupMemberInfo(token, memberIds);
                            }
                        })
                        .compose(RxSchedulers.<GroupMemberInfoResponse>applySchedulers())
                        .subscribe(new Consumer<GroupMemberInfoResponse>() {
                            @Override
                            public void accept(GroupMemberInfoResponse response) throws Exception {
                                // A reply whose isSuccesed is false is dropped without telling the
                                // view.
                                if (response.isSuccesed())
                                    getView().showGroupMemberInfo(response.users);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors from the server lookup or the request end here and are
                                // only logged; the view gets no call.
                                L.e("loadGroupMembers error", throwable);
                            }
                        })
        );
    }

    /**
     * Joins member ids with commas and skips any member equal to "1". For members ["1", "a", "b"]
     * the result is "a,b"; a null group, or a group with no other members, gives an empty string.
     */
    private String buildMemberIdString(EMGroup group) {
        String memberIds = "";
        if (group != null) {
            for (String member : group.getMembers()) {
                if (!member.equals("1")) {
                    L.d("member  = " + member);
                    if (TextUtils.isEmpty(memberIds)) {
                        memberIds = member;
                    } else {
                        memberIds = memberIds + "," + member;
                    }
                }
            }
        }
        L.d("memberIds  = " + memberIds);
        return memberIds;
    }
}

/*
 * Shows the parties of one city: a horizontal strip of parties, the chosen party's details, an
 * advert banner, and buttons to join, exit, share or open the location. The presenter loads data
 * and calls back through the view methods. Each list callback stores refreshTime, partyTime and
 * the adapter's parties, and selectedIndex names the party whose details are drawn and on which
 * every button acts. Event bus handlers, live between onViewCreated and onDestroyView, reload or
 * reselect on sign, login, location, member and refresh events. Injection in onCreate must run
 * first, since createPresenter hands over the injected field.
 */
package com.selnelor.iparty.module.party;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.Advert;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.Joiner;
import com.selnelor.iparty.model.entities.Party;
import com.selnelor.iparty.model.entities.PartyLocation;
import com.selnelor.iparty.model.entities.PartyShare;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.entities.Topic;
import com.selnelor.iparty.model.event.LoginEvent;
import com.selnelor.iparty.model.event.PartyRefreshEvent;
import com.selnelor.iparty.model.event.PartySignEvent;
import com.selnelor.iparty.model.event.PartyUserChangeEvent;
import com.selnelor.iparty.model.response.PartyListResponse;
import com.selnelor.iparty.module.game.PartyInteractActivity;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.map.PartyMapActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.MemberLayout;
import com.selnelor.iparty.widget.SwipeRefreshView;
import com.selnelor.iparty.widget.banner.BannerAdapter;
import com.selnelor.iparty.widget.banner.BannerLayout;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyFragment extends MvpFragment<PartyView, PartyPresenter> implements PartyView {
    @Inject
    PartyPresenter presenter;

    @Inject
    AccountPreference accountPreference;

    @BindView(R.id.banner)
    BannerLayout banner;

    @BindView(R.id.btn_exit_party)
    Button btnExitParty;

    @BindView(R.id.btn_join)
    Button btn_join;

    @BindView(R.id.btn_subject_share)
    Button btn_subject_share;

    @BindView(R.id.member_layout)
    MemberLayout memberLayout;

    @BindView(R.id.partyImage)
    ImageView partyImage;

    @BindView(R.id.rv_subjects)
    RecyclerView rvSubjects;

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshView swipeRefreshView;

    @BindView(R.id.textview_subject)
    TextView textview_subject;

    @BindView(R.id.tv_place)
    TextView tvPlace;

    @BindView(R.id.tv_session)
    TextView tvSession;

    @BindView(R.id.tv_subject_desc)
    TextView tvSubjectDesc;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_restaurant)
    TextView tv_restaurant;

    /**
     * Name of the last shown party, used as the page title when the topic description is opened.
     */
    private String partyName;
    private PartySubjectAdapter subjectAdapter;
    /**
     * Server refresh time from the last list response; subject clicks and refreshIfNotExpired pass
     * it to DateUtil.compareNowTime to decide on a reload.
     */
    private String refreshTime;
    /**
     * Time from the last list response, compared against member change events to decide on a
     * reload.
     */
    private String partyTime;
    /**
     * Share settings from the last page response; clickShare and showShareDialog read its url,
     * texts and icon.
     */
    private PartyShare share;
    /**
     * Index into the adapter's parties of the party shown and acted on; it is kept across list
     * reloads unless a callback sets it.
     */
    private int selectedIndex = 0;
    /**
     * Located city id set by the presenter and sent with join requests; stays -1 until
     * setLocatedCityId is called.
     */
    private int cityId = -1;
    private Party selectedParty;
    private AdvertBannerAdapter bannerAdapter;
    /**
     * Topic link of the last shown party that had a topic.
     */
    private String topicUrl;

    /**
     * Formats month-day hour:minute; showTime puts DateUtil's day label in front of it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance, and with it the presenter and the fields above, is kept across
        // configuration changes.
        setRetainInstance(true);
        ((AppCompatActivityView) getActivity()).activityComponent().inject(this);
    }

    @Override
    protected PartyPresenter createPresenter(PartyView view) {
        // Returns the field filled by injection in onCreate.
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated for each view, so a view created again belongs to the new activity.
        View rootView = inflater.inflate(R.layout.fragment_party, container, false);
        ButterKnife.bind(this, rootView);
        // initSubjects uses rvSubjects and partyImage, so it must follow ButterKnife.bind.
        initSubjects();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for the @Subscribe handlers below to receive sign, location, member change and
        // login events; paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        //点击成员事件
        memberLayout.setOnMemberClick(new MemberLayout.OnMemberClickListener() {
            @Override
            public void onMemberClick(Joiner member) {
                // Logged-out users are sent to login instead of the member's details.
                if (!accountPreference.isLogin()) {
                    startActivity(LoginActivity.getStartIntent(getActivity(), false));
                } else {
                    String cityName = accountPreference.getLastCityName();
                    MobclickAgent.onEvent(getContext(), "clickjoineduser", cityName);
                    if (member != null)
                        PersonDetailsActivity.openActivity(getContext(), member.userid);
                }
            }
        });
        swipeRefreshView.setHorizontalScrollChild(banner);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads both the banner adverts and the party list.
                getPresenter().loadAdverts();
                getPresenter().reloadPartyList();
            }
        });
        banner.setIndicatorSize(6);
        // Called after the views are bound, since it subscribes to clicks on btn_join.
        bindJoinButton();
    }

    private void initSubjects() {
        subjectAdapter = new PartySubjectAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSubjects.setLayoutManager(layoutManager);
        rvSubjects.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new PartySubjectAdapter.OnSubjectClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The clicked index becomes the selection used by the join, exit, share and
                // location actions.
                selectedIndex = position;

                Party party = subjectAdapter.getParty(position);
                L.d("partyid = " + party.partyid);
                showParty(party);

                // refreshTime is passed even before a list has arrived; a true result reloads the
                // list after the new party is already shown.
                boolean islate = DateUtil.compareNowTime(refreshTime);
                if (islate) {
                    //超时返回，再次访问接口
                    getPresenter().reloadPartyList();
                }
            }
        });
        rvSubjects.addItemDecoration(new SubjectItemDecoration());

        partyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image click reads the party at selectedIndex, so it follows whatever the
                // strip last selected.
                selectedParty = subjectAdapter.getParty(selectedIndex);

                // Only parties whose location has a non-empty url open a page; for others the
                // click does nothing.
                if (selectedParty != null && !TextUtils.isEmpty(selectedParty.partyLocation.url)) {
                    Intent i = H5DetailsActivity.getStartIntent(getActivity(), selectedParty.partyLocation.url, selectedParty.partyLocation.shopname);
                    startActivity(i);

                    String cityName = accountPreference.getLastCityName();
                    MobclickAgent.onEvent(getContext(), "clickfoodpic", cityName);
                }
            }
        });
    }

    public void refreshIfNotExpired() {
        // With no refresh time yet, no list has been received and nothing is reloaded.
        if (!TextUtils.isEmpty(refreshTime)) {
            boolean expired = DateUtil.compareNowTime(refreshTime);
            if (expired) {
                getPresenter().reloadPartyList();
            }
        }
    }

    public void selectParty(int partyid) {
        List<Party> parties = subjectAdapter.getParties();
        int position = -1;
        // Linear search taking the first match; for ids 5, 9 and 12, partyid 9 gives position 1.
        for (int i = 0, n = parties.size(); i < n; i++) {
            Party p = parties.get(i);
            if (p.getPartyid() == partyid) {
                position = i;
                break;
            }
        }
        // An unknown id leaves the selection and the shown details unchanged.
        if (position >= 0) {
            selectedIndex = position;
            subjectAdapter.setSelectedPosition(selectedIndex);
            showParty(subjectAdapter.getParty(selectedIndex));
        }
    }

    private void showParty(Party party) {
        // A null party leaves every field as it was.
        if (party != null) {
            Resources res = getActivity().getResources();
            String session = String.format(res.getString(R.string.party_session), party.getNumber());
            tvSession.setText(Html.fromHtml("场次：<b><tt>" + session + "</tt></b>"));

            Topic topic = party.topic;
            partyName = party.partyName;
            // With no topic, the description and topicUrl keep the previous party's values.
            if (topic != null) {
                tvSubjectDesc.setText(topic.desc);
                topicUrl = topic.url;
            }

            // Falls back to the party name when the location has no shop name.
            String address = "地点：" + (party.getPartyLocation().shopname != null ? party.getPartyLocation().shopname : party.getPartyName());
            tv_restaurant.setText(Html.fromHtml(address));
            tvPlace.setText(party.getPartyLocation().addrStr);

            showTime(party.time);

            GlideUtil.loadImage(getContext(), party.partyImg, partyImage, 400, R.drawable.default_party);
            memberLayout.setMembers(party.mens, party.womens);

            btn_join.setText(party.partyBtn);

            // Only enable equal to 1 makes the join button clickable; any other value disables it.
            if (party.enable == 1) {
                btn_join.setEnabled(true);
            } else {
                btn_join.setEnabled(false);
            }
        }
    }

    private void showTime(String time) {
        // time must hold epoch milliseconds as digits; any other text makes parseLong throw
        // NumberFormatException.
        Long millis = Long.parseLong(time);
        String str = dateFormat.format(new Date(millis));
        str = DateUtil.getDay(millis) + " " + str;
        str = "时间：<b><tt>" + str + "</tt></b>";
        tvTime.setText(Html.fromHtml(str));
        textview_subject.setVisibility(View.GONE);
    }


    private boolean isJoined(List<Joiner> members) {
        User user = User.getUser(accountPreference.getUID());
        boolean isJoined = false;
        // The loop does not stop at the first match; the result is true if any member has the
        // current user's id, and members without an id are skipped.
        for (Joiner m : members) {
            if (!TextUtils.isEmpty(m.userid) && m.userid.equals(user.userid)) {
                isJoined = true;
            }
        }
        return isJoined;
    }

    @OnClick(R.id.ll_party_desc)
    public void onSubjectDescClick() {
        String cityName = accountPreference.getLastCityName();
        MobclickAgent.onEvent(getContext(), "clicksubject", cityName);
        // Uses topicUrl and partyName from the last showParty call.
        startActivity(H5DetailsActivity.getStartIntent(getActivity(), topicUrl, partyName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so no handler runs while the view is gone.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // Adverts are loaded on every presenter hand-over, before the city's party list.
        getPresenter().loadAdverts();
        // With no saved city name, the fixed fallback city name and id are used; the host activity
        // must be MainActivity for the casts here.
        if (TextUtils.isEmpty(accountPreference.getLastCityName())) {
            //fake 北京
            ((MainActivity)getActivity()).updateCity("北京");
            getPresenter().loadPartyList(77);//北京城市ID=77
        } else {
            int cityId = accountPreference.getLastCityId();
            ((MainActivity)getActivity()).updateCity(accountPreference.getLastCityName());
            getPresenter().loadPartyList(cityId);
        }
    }

    @Override
    public void showProgress(String message) {
        LoadingDialog.with(getActivity()).show(message);
    }

    @Override
    public void onRefreshDone() {
        LoadingDialog.with(getActivity()).dismiss();
    }

    @Override
    public void hideProgress() {
        // Hiding progress and finishing a refresh both dismiss the same loading dialog.
        onRefreshDone();
    }

    @Override
    public void showEmpty() {
        // Stops the pull-to-refresh spinner as well as the loading dialog.
        swipeRefreshView.setRefreshing(false);
        onRefreshDone();
    }

    public void showParties(List<Party> parties, String refreshTime, String partyTime) {
        this.refreshTime = refreshTime;
        this.partyTime = partyTime;
        swipeRefreshView.setRefreshing(false);
        subjectAdapter.setParties(parties);
        // Keeps the previous selectedIndex and does not move the strip's highlight.
        showParty(subjectAdapter.getParty(selectedIndex));
    }

    public void showPartiesAt(List<Party> parties, int index, String refreshTime, String partyTime) {
        this.refreshTime = refreshTime;
        this.partyTime = partyTime;
        swipeRefreshView.setRefreshing(false);
        subjectAdapter.setParties(parties);

        // The server-chosen index becomes both the strip's highlight and the shown party.
        subjectAdapter.setSelectedPosition(index);
        selectedIndex = index;
        showParty(subjectAdapter.getParty(selectedIndex));
    }

    @Override
    public void showPartyListPage(PartyListResponse response, boolean isHome) {
        // Home pages open at the index the response names; other pages keep the current selection.
        if (isHome) {
            showPartiesAt(response.parties, response.index, response.refresh, response.time);
        } else {
            showParties(response.parties, response.refresh, response.time);
        }
        // share is replaced only here, after the list is shown.
        share = response.share;
    }

    @Override
    public void showPartyList(PartyListResponse response, int partyid) {
        this.refreshTime = response.refresh;
        this.partyTime = response.time;
        swipeRefreshView.setRefreshing(false);
        subjectAdapter.setParties(response.parties);
        // Selects by party id; if the id is not in the new list, selectedIndex and the shown
        // details stay as before.
        selectParty(partyid);
    }

    @Override
    public void showBanners(List<Advert> adverts) {
        swipeRefreshView.setRefreshing(false);
        // A new banner adapter and click listener are made on every call.
        bannerAdapter = new AdvertBannerAdapter(getContext(), adverts);
        banner.setBannerAdapter(bannerAdapter);
        bannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener<Advert>() {
            @Override
            public void onItemClick(int position, Advert item) {
                Intent i = null;
                // outter equal to 1 opens the url through a VIEW intent handled by any app; other
                // values open it in the in-app H5 page.
                if (item.outter == 1) {
                    i = new Intent();
                    i.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(item.url);
                    i.setData(content_url);

                } else {//webview
                    i = H5DetailsActivity.getStartIntent(getActivity(), item.url, item.title);
                }
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast("url解析出错");
                }
                // The click is logged even when the page failed to open.
                MobclickAgent.onEvent(getContext(), "clickad", item.adid);
            }
        });
        banner.start();
    }

    @Override
    public void showNotice(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showJoinResult(String message, int code) {
        onRefreshDone();
        // Code 2012 asks the user to pick a city, and the dialog's button opens city selection in
        // MainActivity.
        if (code == 2012) {
            final ConfirmDialog dialog = ConfirmDialog.create("确定", "", "暂不支持您的城市，请选择一个常住城市");
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).selectCity();
                }
            });
            dialog.show(getActivity());
        } else if (code == 1001) {//未登录或过期，跳转到登录页
            // Token and login flag are cleared before the login screen opens, so the stored
            // session no longer counts as logged in.
            accountPreference.setToken("");
            accountPreference.setLogin(false);
            ToastUtils.showLongToast(getActivity(), message);
            startActivity(LoginActivity.getStartIntent(getActivity(), false));
        } else {
            ToastUtils.showLongToast(getActivity(), message);
        }
    }

    @Override
    public void showShareDialog(final ShareData data) {

        if (data != null) {
            final ConfirmDialog dialog = ConfirmDialog.create("分享", "", data.confirm);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is built from share.url, so share must have been set by
                    // showPartyListPage before the dialog is confirmed.
                    Party party = subjectAdapter.getParty(selectedIndex);
                    String partyUrl = share.url + "?partyid=" + party.partyid;
                    shareParty(getContext(), data.title, data.text, data.icon, partyUrl);
                }
            });
            dialog.show(getActivity());
        }
    }

    public void openInteract(int partyid) {
        Intent intent = PartyInteractActivity.getStartIntent(getActivity(), partyid);
        // Marks the join button as the entry point for the opened screen.
        intent.putExtra("from", "派对按钮");
        startActivity(intent);
    }

    @Override
    public void showMessage(final int cityId, final String cityName) {
        final ConfirmDialog dialog = ConfirmDialog.create("切换", "取消", String.format(getString(R.string.dialog_info_city), cityName));
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching happens only when the user confirms; cancel leaves the city as it is.
                getPresenter().changeCity(cityId, cityName);
            }
        });
        dialog.show(getActivity());
    }

    @Override
    public void setLocatedCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void showSubject(String subject) {
        ConfirmDialog dialog = ConfirmDialog.create("确定", "", subject);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 设置点击参加
     */
    void bindJoinButton() {
        // throttleFirst passes the first tap and drops any others within two seconds, so one quick
        // double tap sends one request.
        RxView.clicks(btn_join).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (!accountPreference.isLogin()) {
                    startActivity(LoginActivity.getStartIntent(getActivity(), false));
                } else {
                    final Party party = subjectAdapter.getParty(selectedIndex);
                    if (party != null) {
                        L.d("party.partyid = " + party.partyid);
                        L.d("party.partyState = " + party.partyState);
                        // Dispatches on partyState: 1 and 8 join, 2 exits, 3 and 4 open the
                        // interaction screen, 10 sends a confirm with extra "1", and other states
                        // do nothing.
                        switch (party.partyState) {
                            case 1://报名
                                joinParty(party);
                                break;
                            case 2: //退出
                                exitParty();
                                break;
                            case 3:
                                openInteract(party.getPartyid());
                                break;
                            case 4:
                                openInteract(party.getPartyid());
                                break;
                            case 8:
                                joinParty(party);
                                break;
                            case 10:
                                if (presenter != null) {
                                    presenter.confirmPartyWithExtra(party.getPartyid() + "", "1");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }


    private void joinParty(Party party) {
        // The profile check comes before the request: an empty sex or sex "0", or an empty
        // nickname or avatar, opens the profile page and nothing is sent.
        User user = User.getUser(accountPreference.getUID());
        //不完善个人信息，跳转到我的页面
        if (TextUtils.isEmpty(user.sex) || user.sex.equals("0")
                || TextUtils.isEmpty(user.nickname) || TextUtils.isEmpty(user.avatar)) {
            ((MainActivity) getActivity()).showMyFirst(true);
        } else {
            if (party != null) {
                //报名
                presenter.joinParty(party.partyid, cityId, 1);

                String cityName = accountPreference.getLastCityName();
                HashMap<String, String> map = new HashMap<>();
                map.put("cityName", cityName);
                map.put("partyName", party.partyName);
                map.put("sex", user.sex);
                MobclickAgent.onEvent(getContext(), "clickjoin", map);
            }
        }
    }

    public void confirmParties(String partyIds) {
        presenter.confirmParties(partyIds);
    }

    @OnClick(R.id.btn_exit_party)
    void exitParty() {
        Party party = subjectAdapter.getParty(selectedIndex);
        // When DateUtil.compareNowTime reports true for the party time, only a timeout toast is
        // shown and no exit is sent.
        if (party != null && DateUtil.compareNowTime(party.getTime())) {
            ToastUtils.showToast(getContext(), getString(R.string.msg_party_timeout));
        } else {
            if (party != null) {
                // Exit sends both the party id and its group id.
                presenter.exitParty(party.partyid, party.groupId);

                User user = User.getUser(accountPreference.getUID());
                String cityName = accountPreference.getLastCityName();

                HashMap<String, String> map = new HashMap<>();
                map.put("cityName", cityName);
                map.put("partyName", party.partyName);
                map.put("sex", user.sex);
                MobclickAgent.onEvent(getContext(), "clickcanceljoin", map);
            }
        }
    }

    @OnClick({R.id.tv_place, R.id.tv_restaurant})
    void clickPartyLocation() {
        String cityName = accountPreference.getLastCityName();

        Party party = subjectAdapter.getParty(selectedIndex);
        // Nothing opens without a selected party.
        if (party == null) return;
        PartyLocation partyLocation = party.partyLocation;
        startActivity(PartyMapActivity.getStartIntent(getActivity(), partyLocation));

        HashMap<String, String> map = new HashMap<>();
        map.put("cityName", cityName);
        map.put("partyName", party.partyName);
        MobclickAgent.onEvent(getContext(), "clickaddress", map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PartySignEvent event) {
        if (event.isSignSuccessful && !TextUtils.isEmpty(event.userid)) {
            // Reloads only for a successful sign by the logged-in user, so other users' signs are
            // ignored.
            if (getPresenter().accountPref.getUID().equals(event.userid)) {
                getPresenter().reloadPartyList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BLocation location) {
        if (location != null && !TextUtils.isEmpty(location.city)) {
            // isSelectCity chooses between updating the city and asking the user via the
            // presenter.
            if (!location.isSelectCity) {
                getPresenter().showCityFromLocation(location);
            } else {
                getPresenter().updateCityByLocation(location);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PartyUserChangeEvent event) {
        // All three strings must be non-empty. The list reloads only when DateUtil.compareTwoTimeMillis
        // reports true for the stored partyTime against the event time.
        if (!TextUtils.isEmpty(event.cmd) && !TextUtils.isEmpty(event.time)
                && !TextUtils.isEmpty(partyTime)) {
            boolean latest = DateUtil.compareTwoTimeMillis(partyTime, event.time);
            if (latest) {
                getPresenter().reloadPartyList();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PartyRefreshEvent event) {
        // Reselects within the current list without a reload.
        selectParty(event.partyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event.isLoginSuccess) {
            getPresenter().reloadPartyList();
        }
    }

    @OnClick(R.id.btn_subject_share)
    void clickShare() {
        if (share != null) {
            Party party = subjectAdapter.getParty(selectedIndex);
            if (party == null) return;
            User user = User.getUser(accountPreference.getUID());
            String shareText = "";
            boolean joined = false;
            // Users with sex "1" are looked up among the men and other users among the women; a
            // null user or empty sex counts as not joined.
            if (user != null && !TextUtils.isEmpty(user.sex)) {
                if ("1".equals(user.sex)) {
                    joined = isJoined(party.mens);
                } else {
                    joined = isJoined(party.womens);
                }
            }
            // Chooses the share text: a user found in the list gets joinedText, any other user
            // gets notJoinText.
            shareText = (joined) ? share.joinedText : share.notJoinText;

            String partyUrl = share.url + "?partyid=" + party.partyid;
            // An empty share icon is replaced by a fixed default icon url.
            shareParty(
                    getContext(), share.title,
                    shareText, TextUtils.isEmpty(share.icon) ? "http://static.example/share_icon.png" : share.icon, partyUrl);
        }
    }

    private void shareParty(final Context context, String title, final String text, String icon, String url) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // 标题的超链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);

        oks.setImageUrl(icon);

        oks.setUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //分享微信朋友圈，Text改成与微信朋友一致
                if (platform.getName().equals(WechatMoments.NAME)) {
                    // For WechatMoments the body text replaces the title, since that platform is
                    // given the text as title.
                    paramsToShare.setTitle(text);
                }
            }
        });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Logs a share event named by the platform's name followed by its id.
                MobclickAgent.onEvent(context, "party_share_event", platform.getName()+platform.getId());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(context, "分享错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(context, "分享取消");
            }
        });

        oks.show(context);
    }

    class SubjectItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 按首个条目的宽度算出间距：9 个条目宽度外剩余的宽度均分为 10 份
            if (spacing == 0) {
                // Measures the first view it sees and uses that width for every item.
                view.measure(0, 0);
                int imageWidth = view.getMeasuredWidth();
                // For a 1080 px parent and 100 px items: (1080 - 900) / 10 = 18, so the first item
                // gets 18 on both sides and the others 18 on the right only; a result of 0 makes
                // the next call measure again.
                spacing = (parent.getWidth() - imageWidth * 9) / 10;
            }
            int pos = parent.getChildAdapterPosition(view);
            outRect.set(pos == 0 ? spacing : 0, 0, spacing, 0);
        }

    }


}

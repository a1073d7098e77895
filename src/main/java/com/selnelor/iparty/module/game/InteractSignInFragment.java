/*
 * Shows a party's sign-in board, with one row of avatars for women and one for men, and drives the
 * start of the party game from it. The injected SignInPresenter loads the list once the presenter
 * is taken. Its callbacks fill both rows, work out whether the current user is the host, and then
 * redraw the start, reset and game-selection controls from the signed-in flag, the host flag and
 * the game state. Button taps, the title tap and three EventBus events all go back to the
 * presenter, mostly to reload the list, while entering a game is handed to the hosting
 * PartyInteractActivity. The EventBus registration made in onViewCreated is undone in
 * onDestroyView.
 */
package com.selnelor.iparty.module.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.SignIner;
import com.selnelor.iparty.model.event.PartyGameEvent;
import com.selnelor.iparty.model.event.PartySignEvent;
import com.selnelor.iparty.model.event.ToolBarEvent;
import com.selnelor.iparty.model.response.SignInListResponse;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractSignInFragment extends MvpFragment<SignInView, SignInPresenter> implements SignInView{

    @BindView(R.id.signin_men_head) LinearLayout signin_men_head;
    @BindView(R.id.signin_women_head) LinearLayout signin_women_head;
    @BindView(R.id.btn_start) Button btnStart;
    @BindView(R.id.btn_reset) Button btnReset;
    @BindView(R.id.tv_game_info) TextView gameInfo;
    @BindView(R.id.game_title_text) TextView game_title;
    @BindView(R.id.game_select_view) LinearLayout game_select_view;


    /**
     * Falls back to 1 when the fragment was created without arguments; newInstance always supplies
     * the id.
     */
    private int partyId = 1;
    /**
     * Only showSignInListWithHost sets this. Until it runs, taps on the start button go to
     * checkInParty.
     */
    private boolean signedIn = false;
    /**
     * fillSignInHeads sets this to true when the current user's row has compere 1; nothing in this
     * class sets it back to false.
     */
    private boolean isHoster = false;
    /**
     * Copied from the last response by refreshGameState. The values 0, 1 and 2 pick the control
     * layouts there; other values match no case.
     */
    private int gameState;

    @Inject
    DataManager dataManager;
    @Inject
    SignInPresenter presenter;
    /**
     * Created lazily by showProgress or onRefreshComplete and then reused for the life of the
     * fragment.
     */
    LoadingDialog progressDialog;

    public static InteractSignInFragment newInstance (int partyId) {
        InteractSignInFragment fragment = new InteractSignInFragment();

        Bundle bundle = new Bundle();
        // The id travels in the arguments Bundle under the key partyId, which onCreate reads back;
        // arguments are restored when Android recreates the fragment.
        bundle.putInt("partyId", partyId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);

        Bundle bundle = getArguments();
        if(bundle != null){
            partyId = bundle.getInt("partyId");
        }
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interact_sign_in, container, false);
        ButterKnife.bind(this, view);

        // Click streams are bound only after ButterKnife has set the views they observe.
        bindClicks();
        return view;
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits event delivery to the
        // lifetime of the view, so the handlers run only while the views they use exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected SignInPresenter createPresenter(SignInView view) {
        return presenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);

        // The first load of the sign-in list starts only after the base class has handed over the
        // presenter.
        this.presenter.loadSignInList(partyId);
    }

    @Override
    public void onDestroyView (){
        super.onDestroyView();
        // Dismisses any loading dialog before the view goes away.
        onRefreshComplete();
        EventBus.getDefault().unregister(this);
    }

    /**************************interface********************************/
    @Override
    public void showProgress (String message) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.newInstance(getActivity());
            // Tapping outside cancels the dialog. Later calls reuse it and only change the
            // message.
            progressDialog.setCancelableOutside(true);
        }
        progressDialog.showMessage(message);
    }

    @Override
    public void onRefreshComplete () {
       // A dialog is created here if none exists, so dismissLoading always has a target even when
       // nothing was shown.
       if(progressDialog == null){
           progressDialog = LoadingDialog.newInstance(getActivity());
       }
        progressDialog.dismissLoading();
    }

    @Override
    public void dismissProgress () {
        onRefreshComplete();
    }

    @Override
    public void showError (String error) {
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void showStatusMessage (String msg, int result){
        ToastUtils.showLongToast(getActivity(), msg);

        // Result 2013 closes the whole activity after the message is shown; any other result only
        // shows the message.
        if(result == 2013){
            getActivity().finish();
        }
    }

    //刷新当前派对的状态、游戏状态、设置相应的按钮状态
    public void refreshGameState(final SignInListResponse response){
        // The state is stored before posting, so click handlers see the new value at once. The
        // view changes wait until the posted Runnable runs on the main thread.
        gameState = response.gamestate;
        L.d("isHoster = " + isHoster + ",gamestate = " + gameState);
        btnStart.post(new Runnable() {
            @Override
            public void run() {
                // The start button is made visible first; the host layouts for states 0 and 2 hide
                // it again.
                btnStart.setVisibility(View.VISIBLE);
                // Before sign-in, every user sees only the sign-in button, whatever the game
                // state.
                if (!signedIn) {
                    btnStart.setText("签到");
                    btnReset.setVisibility(View.GONE);
                    gameInfo.setVisibility(View.GONE);

                } else {
                    if (isHoster) {
                        // Host example: state 0 or 2 hides both buttons and the info text and
                        // shows the game choice. State 1 offers continue and restart, with the
                        // in-progress text.
                        switch (gameState) {
                            case 0:
                                //主持人设置游戏初始状态
                                btnReset.setVisibility(View.GONE);
                                gameInfo.setVisibility(View.GONE);
                                btnStart.setVisibility(View.GONE);
                                game_select_view.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                                //主持人设置游戏处于进行中
                                game_select_view.setVisibility(View.GONE);
                                gameInfo.setVisibility(View.VISIBLE);
                                btnReset.setVisibility(View.VISIBLE);
                                btnStart.setText("继续游戏");
                                btnReset.setText("重新开始");

                                gameInfo.setText(getText(R.string.party_game_nofity_3));

                                break;

                            case 2:
                                //主持人设置游戏已经结束
                                gameInfo.setVisibility(View.GONE);
                                btnReset.setVisibility(View.GONE);
                                btnStart.setVisibility(View.GONE);
                                game_select_view.setVisibility(View.VISIBLE);
                                break;
                        }

                    } else {
                        //普通用户，主持人是否点击开始游戏
                        switch (gameState) {
                            // Guest example: state 0 shows a disabled not-started button with the
                            // waiting text. State 1 enables enter-game. State 2 disables the
                            // button until the host restarts. The enabled flag is set in every
                            // case because the button keeps its last value.
                            case 0:
                                btnStart.setText("游戏未开始");
                                btnStart.setEnabled(false);

                                gameInfo.setText(getText(R.string.party_game_nofity_2));
                                gameInfo.setVisibility(View.VISIBLE);

                                break;

                            case 1:
                                btnStart.setText("进入游戏");
                                btnStart.setEnabled(true);

                                gameInfo.setVisibility(View.VISIBLE);
                                gameInfo.setText(getText(R.string.party_game_nofity_3));
                                break;

                            case 2:
                                btnStart.setText("游戏完成，等待主持人重新开始");
                                btnStart.setEnabled(false);
                                gameInfo.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showSignInListWithHost (SignInListResponse response, boolean signedIn){
        // signedIn is stored before the rows are drawn, because refreshGameState reads it at the
        // end of this method.
        this.signedIn = signedIn;
        // Women are filled before men. Either row may set isHoster, and both finish before
        // refreshGameState uses it.
        fillSignInHeads(signin_women_head, response.womens, 2, R.drawable.avatar_female);
        fillSignInHeads(signin_men_head, response.mens, 1, R.drawable.avatar_male);

        refreshGameState(response);
    }

    @Override
    public void showSignInList(SignInListResponse response, int flag) {
        // Unlike showSignInListWithHost, this leaves signedIn unchanged.
        fillSignInHeads(signin_women_head, response.womens, 2, R.drawable.avatar_female);
        fillSignInHeads(signin_men_head, response.mens, 1, R.drawable.avatar_male);

        refreshGameState(response);

        int maleNoSignNum = 0, femaleNoSignNum = 0;

        // Only sign-in value 0 counts as unsigned, so people marked as not attending (value 2)
        // count as signed here.
        femaleNoSignNum = countUnsigned(response.womens);
        maleNoSignNum = countUnsigned(response.mens);

        int count= femaleNoSignNum + maleNoSignNum;

        if(count > 0){
            // With people missing, flag 0 asks before starting and flag 1 starts at once; any
            // other flag does nothing.
            if(flag == 0){
                //点击签到开始按钮,未全部签到
                if(response.womens.size() + response.mens.size() - count == 1 || response.womens.size() + response.mens.size() == 1){
                    // Example: 3 women and 2 men with 4 unsigned leave 1 signed, so this toast
                    // shows and no game starts. With 2 unsigned, 3 are signed and the confirm
                    // dialog below is used instead.
                    ToastUtils.showToast(getContext(), R.string.party_task_start_one_person);
                }else {
                    // The prompt is formatted with the number still unsigned, for example 2 in the
                    // case above.
                    String text = String.format(getString(R.string.party_task_start_prompt), count);
                    ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.party_task_start_sure), getString(R.string.party_task_start_notsure), text);
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PartyInteractActivity)getActivity()).goInteractTask(partyId, true, isHoster, 1);
                        }
                    });
                    dialog.show(getActivity());
                }

            }else if(flag == 1){
                ((PartyInteractActivity)getActivity()).goInteractTask(partyId, true, isHoster, 1);
            }
        }else{
            // With everyone signed, the game opens at once with the same arguments in either
            // state.
            if(gameState == 0){
                //全部签到,第一次进入进入游戏模块
                ((PartyInteractActivity)getActivity()).goInteractTask(partyId, true, isHoster, 1);
            }else{
                //全部签到，再次进入
                ((PartyInteractActivity)getActivity()).goInteractTask(partyId, true, isHoster, 1);
            }
        }
    }

    @Override
    public void askToAttend() {

        //询问用户是否参加派对
        ConfirmDialog dialog = ConfirmDialog.newInstance("确定参加","不参加了", "派对即将开始，您是否参加派对？");
        // Accepting saves the sign-in for this party at once. Declining opens a second
        // confirmation instead of refusing directly.
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().savePartySignId(partyId);
            }
        });

        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the second dialog only the positive button refuses attendance; its negative
                // button attends after all.
                ConfirmDialog cancelDialog = ConfirmDialog.newInstance("我确认退出派对", "我点错了，要参加派对", "不参加该派对后，您将自动退出该派对和群聊天，确认退出？");
                cancelDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝参加
                        getPresenter().refuseCheckIn(partyId);
                    }
                });

                cancelDialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       //点错了，仍然参加派对
                       getPresenter().savePartySignId(partyId);
                    }
                });

                cancelDialog.show(getActivity());
            }
        });

        dialog.show(getActivity());
    }

    @Override
    public void showEmpty() {
        // An empty list closes the hosting activity.
        getActivity().finish();
    }

    /**
     * Opens the other game type by passing 2 as the last argument, where the sign-in flows pass 1.
     */
    @Override
    public void openWolfGame() {

        ((PartyInteractActivity)getActivity()).goInteractTask(partyId, true, isHoster, 2);

    }

    private int countUnsigned (List<SignIner> signers){
        // Counts only entries with sign-in value 0; an empty list gives 0.
        int count = 0;
        for (SignIner signer : signers) {
            if (signer.getSignin() == 0) {
                count++;
            }
        }
        return count;
    }


    void bindClicks() {

        // throttleFirst lets the first tap through and drops any further taps within the next
        // second, so a double tap sends a single request.
        RxView.clicks(btnStart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {

                        // Before sign-in the button checks the user in. After it, the action
                        // depends on gameState, and state 2 does nothing.
                        if(!signedIn){
                            getPresenter().checkInParty(partyId, 1);
                        }else{

                            switch(gameState){
                                // In state 0 the host reloads the list with flag 0, while other
                                // users only reload it.
                                case 0:
                                    //游戏状态为未开始时
                                    if(isHoster){
                                        //主持人点击时，带标记加载签到列表
                                        getPresenter().loadSignInListWithFlag(partyId, 0);
                                    }else{
                                        //其他用户点击时，刷新签到列表
                                        getPresenter().refreshSignInList(partyId);
                                    }
                                    break;

                                case 1:
                                    // In state 1 host and guest both resume with false as the
                                    // second argument, where a fresh start passes true.
                                    if(isHoster){
                                        //主持人“继续游戏”点击事件，进入上次中断的游戏
                                        ((PartyInteractActivity)getActivity()).goInteractTask(partyId, false, isHoster, 1);
                                    }else{
                                        //其他用户“进入游戏”点击事件，进入上次中断的游戏
                                        ((PartyInteractActivity)getActivity()).goInteractTask(partyId, false, isHoster, 1);
                                    }
                                    break;
                            }



                        }

                    }
                });

        // Tapping the title reloads the sign-in list, also limited to one tap per second.
        RxView.clicks(game_title)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getPresenter().refreshSignInList(partyId);
                    }
                });
    }


    @OnClick(R.id.btn_reset)
    void clickResetTask(){
        // For non-hosts this does nothing. For the host it shows the same layout as host state 2,
        // without a server call.
        if(isHoster){
            //主持人点击“重新开始”按钮
            gameInfo.setVisibility(View.GONE); //隐藏当前派对游戏状态的文字介绍
            btnReset.setVisibility(View.GONE);  //隐藏自身
            btnStart.setVisibility(View.GONE);  //隐藏开始游戏按钮
            game_select_view.setVisibility(View.VISIBLE); //显示游戏选择视图

            // Posting the redraw makes it run on a later pass of the main thread, after these
            // visibility changes.
            game_select_view.post(new Runnable() {
                @Override public void run() {
                    game_select_view.invalidate();
                }
            });
        }
    }

    /**
     * Uses the same flag-0 reload as the host's start tap in state 0.
     */
    @OnClick(R.id.btn_gametrue)
    void clickGameTrue(){
        //选择“真心话”游戏
        getPresenter().loadSignInListWithFlag(partyId, 0);
    }

    /**
     * Unlike the other game choice, this goes through checkGameTask instead of reloading the
     * sign-in list.
     */
    @OnClick(R.id.btn_gamewolf)
    void clickGameWolf(){
        //选择“谁是狼人”游戏
       getPresenter().checkGameTask(partyId);
    }

    private void fillSignInHeads (LinearLayout container, List<SignIner> signers, int sex, int defaultAvatar) {
        // The row is rebuilt from scratch on every load, so old slots never pile up.
        container.removeAllViews();

        String uid = dataManager.getAccountPref().getUID();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 恰好两人时分两栏，否则至少三栏，每人一栏
        int count = signers.size() == 2 ? 2 : Math.max(3, signers.size());
        // Example: 0 or 1 signers give 3 slots, 2 give 2 and 5 give 5. Slots beyond the list keep
        // the default avatar and empty texts. The weight sum equals the slot count and each slot
        // has weight 1, so all slots get equal width.
        container.setWeightSum(count);
        for (int i=0; i < count; i++) {
            // Inflated without a parent, so its layout comes from the params passed to addView
            // below.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_sign_in_head, null);
            ImageView avatar = ButterKnife.findById(view, R.id.signin_avatar);
            ImageView hoster = ButterKnife.findById(view, R.id.signin_hoster);
            TextView nickname = ButterKnife.findById(view, R.id.signinner_name);
            TextView signtime = ButterKnife.findById(view, R.id.signinner_time);

            avatar.setImageResource(defaultAvatar);

            SignIner signer = i < signers.size() ? signers.get(i) : null;

            if (signer != null) {
                //判断当前用户是否为主持人
                if (signer.getUserid().equals(uid) && signer.getCompere() == 1) {
                    // Matching is by the stored UID string. Only a host row sets the flag, so a
                    // non-host match leaves any earlier true value in place.
                    isHoster = true;
                }

                // Clearing the drawable keeps the host badge off ordinary rows.
                hoster.setImageDrawable(signer.getCompere() == 1 ? getResources().getDrawable(R.drawable.icon_zhuchi) : null);

                nickname.setText(signer.getNickname());

                GlideUtil.loadAvatar(getContext(), signer.getAvatar(), avatar, defaultAvatar);

                // Sign-in value 0 shows not signed, 2 shows not attending, and any other value
                // shows the formatted sign-in time.
                if (signer.getSignin() == 0) {
                    signtime.setText("未签到");
                } else if (signer.getSignin() == 2) {
                    signtime.setText("不参加");
                } else {
                    signtime.setText(DateUtil.signIntime2date(signer.getSignintime()));
                }

            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            container.addView(view, params);
        }
    }

    //非主持人收到游戏事件时刷新签到列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PartyGameEvent event){
        // Hosts ignore these events. Other users reload only when the event data is present and
        // its number is 1.
        if(event == null) return;
        if(!isHoster){
            if(event.data != null){
                if(event.data.number == 1){
                    getPresenter().refreshSignInList(partyId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToolBarEvent.PartySignRefresh event){

        // Only a click-triggered toolbar refresh reloads the list.
        if(event != null){
           if(event.isClick){
               getPresenter().refreshSignInList(partyId);
           }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PartySignEvent event) {
        // Reloads after a successful sign-in so the rows and controls show the new state.
        if (event.isSignSuccessful) {
            getPresenter().refreshSignInList(partyId);
        }
    }


}

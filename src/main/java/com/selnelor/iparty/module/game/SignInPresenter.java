/*
 * Runs the party sign-in screen: it fetches sign-in lists, makes location-checked sign-ins and
 * runs the game-task check, and passes each result to a SignInView. Before any request, each
 * method except refuseCheckIn checks JUtils.isNetWorkAvilable() and sends nothing when it returns
 * false. Replies are matched against the current user through isUserSignedIn, and that flag
 * decides what the view shows. A sign-in waits for a Baidu location and keeps it only if it lies
 * within 1000 of the cached party position. Only then is the server called. A successful sign-in
 * stores a UID + partyId key in the account preferences, and later out-of-range attempts compare
 * against that key to choose between an error and asking the user to attend.
 */
package com.selnelor.iparty.module.game;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.Party;
import com.selnelor.iparty.model.entities.SignIner;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.SignInListResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;

import java.util.List;

import javax.inject.Inject;

public class SignInPresenter extends BasePresenter<SignInView> {
    /**
     * Shared by every callback below: it supplies the account token and UID, the cached parties
     * list and the location stream.
     */
    DataManager dataManager;

    /**
     * Read only for the no-connection error string.
     */
    private final Context context;

    @Inject
    public SignInPresenter(DataManager dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }


    /**
     * Fetches the sign-in list and refreshes the view. If the current user is not yet marked as
     * signed in, it starts one automatic sign-in with signin = 1. When JUtils.isNetWorkAvilable()
     * returns false, only an error is shown and no request is sent.
     */
    public void loadSignInList(final int partyId) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showError("网络未连接,请检查网络");
        }else{
        getView().showProgress("正在刷新");

        String token = dataManager.getAccountPref().getToken();
        addSubscription(NetworkClient.getPartyAPIService().getSignInList(token, partyId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<SignInListResponse>() {
                    @Override
                    public void accept(SignInListResponse response) throws Exception {
                        // The refresh indicator is stopped before the success check, so it stops
                        // for failed replies too. A failed reply otherwise shows nothing here.
                        if (isViewAttached())
                            getView().onRefreshComplete();
                        if (response.isSuccesed())
                        {
                            boolean signed = isUserSignedIn(response);
                            getView().showSignInListWithHost(response,signed);
                            // checkInParty repeats the network check and shows its own progress
                            // before it asks for a location.
                            if (!signed)
                                checkInParty(partyId, 1); //自动单次签到
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("getSignInList error:", throwable);
                        if (isViewAttached())
                            getView().onRefreshComplete();
                    }
                }));
        }
    }

    /**
     * True only for an entry whose user id equals uid and whose signin value is exactly 1. Any
     * other signin value counts as not signed, and an empty list gives false.
     */
    private boolean isSignedIn(List<SignIner> signers, String uid) {
        for (SignIner signer : signers) {
            if (signer.getUserid().equals(uid) && signer.getSignin() == 1) return true;
        }
        return false;
    }

    /**
     * Loads the stored User for the account's UID. It searches response.mens when the user's sex
     * field equals "1" and response.womens otherwise. For example, sex "2" with userid "u1" gives
     * true only if womens holds u1 with signin 1.
     */
    private boolean isUserSignedIn(SignInListResponse response) {
        User user = User.getUser(dataManager.getAccountPref().getUID());
        return user.sex.equals("1")?isSignedIn(response.mens,user.userid):isSignedIn(response.womens , user.userid);
    }

    /**
     * signin goes to the server unchanged, and the automatic call from loadSignInList passes 1.
     * The steps run in this order: location, range filter, one server sign-in for each location
     * that passes, then the view update.
     */
    public void checkInParty(final int partyId, final int signin) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showError(context.getString(R.string.error_network_no_connect));
        }else {

            getView().showProgress("正在签到");

            // The subscribeOn nearest the source decides where it is subscribed, so the Baidu
            // location request starts on the Android main thread even though later operators are
            // added.
            addSubscription(dataManager.startBaiduLocation()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<BLocation>() {//如果待验证的位置在签到范围内则通过，否则中断
                        @Override
                        public boolean test(BLocation bLocation) throws Exception {
                            //当前坐标
                            double lat = bLocation.latitude, lng = bLocation.longitude;

                            //派对坐标
                            double longitude = 0, latitude = 0;
                            // If no cached party has this partyId, the party position stays at 0,0
                            // and the range test is made against that point.
                            for (Party party : dataManager.parties)
                                if (party.partyid == partyId) {
                                    latitude = party.getPartyLocation().latitude;
                                    longitude = party.getPartyLocation().longitude;
                                    break;
                                }


                            LatLng currentLatLng = new LatLng(lat, lng);
                            LatLng partyLatLng = new LatLng(latitude, longitude);

                            // Radius 1000 around the party point, the same figure quoted in the
                            // out-of-range error text. A position outside it makes isIn false, so
                            // the filter drops the location and no sign-in request is sent.
                            boolean isIn = SpatialRelationUtil.isCircleContainsPoint(partyLatLng, 1000, currentLatLng);
                            L.d("checkInParty ,isIn = " + isIn);

                            //如果不在签到范围内,则显示签到提示后中断操作
                            if (!isIn && isViewAttached()) {
                                // Out of range, no later callback will run for this location, so
                                // the refresh indicator is stopped here. With the view detached
                                // the location is dropped without any message.
                                getView().onRefreshComplete();
                                // The key is plain string concatenation: UID "42" with partyId 7
                                // gives "427". savePartySignId and a successful sign-in below
                                // write it in the same form.
                                String signId = dataManager.getAccountPref().getUID() + partyId;
                                String savedSignId = dataManager.getAccountPref().getPartySignId();
                                // The out-of-range error appears only when the stored sign id
                                // matches this user and party, which happens after savePartySignId
                                // or an earlier successful sign-in. Otherwise the user is asked
                                // whether to attend.
                                if (!TextUtils.isEmpty(savedSignId) && signId.equals(savedSignId))
                                    getView().showError("签到失败,请在距离派对目的地1000米范围内签到");
                                else
                                    getView().askToAttend();
                            }
                            return isIn;

                        }
                    })
                    .concatMap(new Function<Object, ObservableSource<?>>() {//如果位置验证通过，则执行网络签到
                        @Override
                        public ObservableSource<SignInListResponse> apply(Object o) throws Exception {
                            // concatMap sends one request at a time. If the location source emits
                            // several in-range fixes, their sign-ins go out in order, each after
                            // the previous reply completes.
                            L.d("-------------,do check In");
                            String token = dataManager.getAccountPref().getToken();
                            return NetworkClient.getPartyAPIService().checkInParty(token, partyId, signin);
                        }
                    })
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The cast holds because the mapped source emits SignInListResponse
                            // items.
                            SignInListResponse response = (SignInListResponse) o;
                            if (isViewAttached())
                                getView().onRefreshComplete();
                            // Success here needs both the reply's success flag and the user
                            // appearing as signed in the returned lists. Only then is the success
                            // text shown through showError and the key stored that later
                            // out-of-range attempts compare against.
                            if (response.isSuccesed()) {
                                boolean signed = isUserSignedIn(response);
                                getView().showSignInListWithHost(response, signed);
                                if (signed) {
                                    getView().showError("签到成功");
                                    String signId = dataManager.getAccountPref().getUID() + partyId;
                                    dataManager.getAccountPref().setPartySignId(signId);
                                }
                            } else {
                                // A failed reply passes both msg and the error field to the view.
                                getView().showStatusMessage(response.msg,response.error);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.e("checkInParty error", throwable);
                            // On error this path dismisses the progress, while the other methods
                            // complete the refresh.
                            if (isViewAttached())
                                getView().dismissProgress();
                        }
                    }));
        }
    }

    /**
     * Sends the same request as loadSignInList but makes no automatic sign-in, and a failed reply
     * shows response.msg.
     */
    public void refreshSignInList(int partyId) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showError(context.getString(R.string.error_network_no_connect));
        }else {
            getView().showProgress("正在刷新");

            String token = dataManager.getAccountPref().getToken();
            addSubscription(NetworkClient.getPartyAPIService().getSignInList(token, partyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<SignInListResponse>() {
                        @Override
                        public void accept(SignInListResponse response) throws Exception {
                            if (isViewAttached())
                                getView().onRefreshComplete();
                            if (response.isSuccesed()) {
                                boolean signed = isUserSignedIn(response);
                                getView().showSignInListWithHost(response, signed);
                            } else
                                getView().showError(response.msg);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.e("checkInParty error", throwable);
                            if (isViewAttached())
                                getView().onRefreshComplete();
                        }
                    }));
        }
    }

    /**
     * Sends 2 as the signin argument without a network pre-check. Any reply, successful or not,
     * makes the view show its empty state, and errors are only logged.
     */
    public void refuseCheckIn(int partyId) {

        String token = dataManager.getAccountPref().getToken();

        NetworkClient.getPartyAPIService().refuseCheckIn(token, partyId, 2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        getView().showEmpty();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("refuseCheckIn:", throwable);
                    }
                });
    }

    /**
     * Shows no progress and never completes a refresh. flag is passed unchanged to showSignInList,
     * and the signed-in check is not made.
     */
    public void loadSignInListWithFlag(int partyId, final int flag) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showError(context.getString(R.string.error_network_no_connect));
        }else {
            String token = dataManager.getAccountPref().getToken();
            addSubscription(NetworkClient.getPartyAPIService().getSignInList(token, partyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<SignInListResponse>() {
                        @Override
                        public void accept(SignInListResponse response) throws Exception {

                            if (response.isSuccesed()) {
                                getView().showSignInList(response,flag);
                            }
                            else
                                getView().showError(response.msg);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.e("checkInParty error", throwable);
                        }
                    }));
        }
    }

    /**
     * A successful reply opens the wolf game. A failed reply still carries a sign-in list,
     * which is shown along with response.msg.
     */
    public void checkGameTask(int partyId) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showError(context.getString(R.string.error_network_no_connect));
        }else {
            getView().showProgress("正在刷新");


            String token = dataManager.getAccountPref().getToken();
            addSubscription(NetworkClient.getPartyAPIService().checkGameTask(token, partyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<SignInListResponse>() {
                        @Override
                        public void accept(SignInListResponse response) throws Exception {
                            if (isViewAttached())
                                getView().onRefreshComplete();
                            if (response.isSuccesed())
                                getView().openWolfGame();
                            else {
                                // The signed-in flag is computed from the failed reply's lists, so
                                // the view still gets the user's state alongside the message.
                                boolean signed = isUserSignedIn(response);
                                getView().showSignInListWithHost(response, signed);
                                getView().showError(response.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.e("checkInParty error", throwable);
                            if (isViewAttached())
                                getView().onRefreshComplete();
                        }
                    }));
        }
    }

    /**
     * Stores the same UID + partyId key that checkInParty compares against, so later out-of-range
     * attempts for this party show the error text.
     */
    public void savePartySignId(int partyId) {
        String signId = dataManager.getAccountPref().getUID() + partyId;
        dataManager.getAccountPref().setPartySignId(signId);
    }

    @Override
    protected void attachView(SignInView signInView) {
        super.attachView(signInView);
    }

}

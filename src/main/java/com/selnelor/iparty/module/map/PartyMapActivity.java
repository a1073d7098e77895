/*
 * Shows a party's location on a Baidu map and can open Baidu Maps route planning from the device
 * to it. onCreate unwraps the party location from the intent, initialises the SDK, binds the
 * views, sets up the map and starts periodic location updates. When the party lacks coordinates,
 * BaiduLocationListener draws the device position instead of the party. lastLocation is shared
 * state: the listener writes it and selectNavi reads it as the route start. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy turns two error actions into toasts.
 */
package com.selnelor.iparty.module.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.PartyLocation;
import com.selnelor.iparty.widget.TitleToolBar;

import org.parceler.Parcels;

public class PartyMapActivity extends BaseActivity {

    /**
     * Labels for driving, transit and walking routes, in the same order as selectNavi's cases 0, 1
     * and 2.
     */
    private static final String[] mapActions = new String[]{
            "驾车路线", "公交路线", "步行路线",
    };

    @BindView(R.id.bmapView) MapView mMapView;
    @BindView(R.id.toolbar) TitleToolBar toolbar;
    @BindView(R.id.mapButton) Button mapButton;

    private BaiduMap mBaiduMap;
    /**
     * Unwrapped in onCreate and read again by selectNavi as the route end point.
     */
    private PartyLocation party_location;
    private MapBroadcastReceiver mBaiduReceiver;

    //定位相关
    private BDLocation lastLocation = null;
    /**
     * Created in showMapWithLocationClient; stopped in onDestroy, or by the listener once two
     * consecutive fixes match.
     */
    private LocationClient mLocClient;
    private BaiduLocationListener myListener = new BaiduLocationListener();

    /**
     * Set only when the party has no usable coordinates; it makes each new fix redraw the map
     * around the device.
     */
    private boolean isShowMyLocation = false;

    /**
     * Wraps the location with Parceler under the "location" key, which onCreate unwraps.
     */
    public static Intent getStartIntent(Context context, PartyLocation location) {
        Intent intent = new Intent(context, PartyMapActivity.class);
        intent.putExtra("location", Parcels.wrap(location));
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK must be initialised before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_party_map);
        ButterKnife.bind(this);

        party_location = Parcels.unwrap(getIntent().getParcelableExtra("location"));
        if(toolbar != null) {
            toolbar.setTitle(party_location.shopname);
        }

        // Must come after ButterKnife.bind(): it takes the map from the bound MapView, the one on
        // screen.
        setupBaiduMap();

        // Location updates start in both branches below, so lastLocation can supply a route start
        // even when the party's position is known.
        showMapWithLocationClient();

        // A coordinate exactly equal to 0 counts as missing. For example, latitude 0 with
        // longitude 116.4 takes this branch and follows the device instead.
        if(party_location.latitude == 0 || party_location.longitude == 0) {
            isShowMyLocation = true;

            mMapView.showZoomControls(false);
            mMapView.showScaleControl(false);

            // Configures the my-location layer in NORMAL mode with direction shown and the SDK's
            // default icon, since the descriptor is null.
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        } else {
            //定位到聚会地点
            LatLng point = new LatLng(party_location.latitude, party_location.longitude);
            // The party point becomes the initial center of the map on screen.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 15));
            mMapView.showZoomControls(false);
            mMapView.showScaleControl(false);

            // Adds the party marker and animates from the zoom-15 status set just above to zoom
            // 17.
            showMap(party_location);
        }

        //注册网络错误监听广播
        IntentFilter iFilter = new IntentFilter();
        // These action strings are compared exactly in MapBroadcastReceiver.onReceive.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new MapBroadcastReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given the activity's resume and pause events so it follows the activity's
        // lifecycle.
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onCreate.
        unregisterReceiver(mBaiduReceiver);
        mMapView.onDestroy();
        // 退出时销毁定位
        if (mLocClient != null) {
            // Stops further fixes, so the listener no longer touches the map after it is
            // destroyed.
            mLocClient.stop();
        }
    }

    private void setupBaiduMap() {
        mBaiduMap = mMapView.getMap();
        // Default zoom 15; the branches in onCreate can change it afterwards.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(msu);
        mMapView.setLongClickable(true);
        mMapView.showZoomControls(false);
    }

    /**
     * Draws the marker at the given point and animates the camera to it at zoom 17; PartyLocation
     * is passed here as a BLocation.
     */
    private void showMap(BLocation location) {
        LatLng point = new LatLng(location.latitude, location.longitude);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ease_icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(4)
                .draggable(true);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);
        mBaiduMap.animateMapStatus(u);

    }

    private void showMapWithLocationClient() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll requests Baidu's latitude/longitude system, so fixes can be used directly as map
        // LatLngs.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms until the client is stopped.
        option.setScanSpan(1000);
        // "all" requests address details, which getAddrStr() then returns for the log below.
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @OnClick(R.id.mapButton)
    void goMap() {
        // The button always asks for a transit route, case 1 of selectNavi.
        selectNavi(1);
    }

    private void selectNavi(int select) {
        // The start stays null while no fix has arrived, and is passed to RouteParaOption as null
        // in that case.
        LatLng startLatLng = null;
        if(lastLocation != null) {
            startLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        LatLng endLatLng = new LatLng(party_location.latitude, party_location.longitude);

        RouteParaOption option = new RouteParaOption();
        option.startPoint(startLatLng).endPoint(endLatLng);
        // Values other than 0, 1 and 2 open nothing.
        switch (select){
            case 0:
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, PartyMapActivity.this);
                break;
            case 1:
                BaiduMapRoutePlan.openBaiduMapTransitRoute(option, PartyMapActivity.this);
                break;
            case 2:
                BaiduMapRoutePlan.openBaiduMapWalkingRoute(option, PartyMapActivity.this);
                break;
        }
    }

    /**
     * 权限与网络错误监听类
     */
    public class MapBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for the two actions checked below, so the action is
            // one of them.
            String action = intent.getAction();
            // The network-error text is loaded before the action check, even when the permission
            // branch is taken.
            String str_error = getResources().getString(R.string.Network_error);
            if (action.equals("permission check error")) {
                String str_key = getResources().getString(R.string.please_check);
                Toast.makeText(PartyMapActivity.this, str_key, Toast.LENGTH_SHORT).show();
            } else if (action.equals("network error")) {// 返回网络错误
                Toast.makeText(PartyMapActivity.this, str_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 实现定位回调监听接口
     */
    public class BaiduLocationListener implements BDLocationListener {
        //接收异步返回的定位结果，参数是BDLocation类型参数
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                Log.d("map", "On location change received:" + location);
                Log.d("map", "addr:" + location.getAddrStr());

                // The fix is compared exactly with the previous one. An identical latitude and
                // longitude stops the client, so updates end once the position repeats.
                if(lastLocation != null && lastLocation.getLatitude()==location.getLatitude()
                        && lastLocation.getLongitude() == location.getLongitude()){
                    Log.d("map", "same location, skip refresh");
                    if(mLocClient!=null){
                        mLocClient.stop();
                    }
                } else {
                    // Only a changed fix is stored, which keeps selectNavi's start point current.
                    lastLocation = location;
                    if(isShowMyLocation) {
                        // Clears every overlay before redrawing, so only one device marker remains
                        // on the map.
                        mBaiduMap.clear();

                        LatLng point = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        //构建Marker图标
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka);
                        //构建MarkerOption，用于在地图上添加Marker
                        OverlayOptions option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap)
                                .zIndex(4)
                                .draggable(true);
                        //在地图上添加Marker，并显示
                        mBaiduMap.addOverlay(option);

                        // Each new fix animates the camera to the device at zoom 17.
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);
                        mBaiduMap.animateMapStatus(u);
                    }

                }
            }
        }
    }

}

/*
 * Shows a searchable, letter-indexed list of cities and returns the one the user picks to the
 * calling activity as a RESULT_OK intent with cityName and cityId extras. Regions come from
 * Region.loadAll(). A mapping step then adds fixed hot cities and turns each region into a
 * SortModel keyed by the first pinyin letter, and the subscriber hands both lists to the adapters.
 * A list header holds a location label and a hot-city grid. The label is filled from the
 * dataManager location stream or an EventBus BLocation event. When the local region table is
 * empty, a location result also triggers a download that saves regions to the database.
 */
package com.selnelor.iparty.module.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.base.BaseListAdapter;
import com.selnelor.iparty.base.widget.ClearEditText;
import com.selnelor.iparty.base.widget.SideBar;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.Region;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.SortModel;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.RegionResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.CharacterParser;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.PinyinComparator;
import com.selnelor.iparty.widget.TitleToolBar;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CitySelecterActivity extends BaseActivity {

    @BindView(R.id.sidrbar) SideBar sideBar;
    @BindView(R.id.country_lvcountry) ListView sortListView;
    @BindView(R.id.toolbar) TitleToolBar toolbar;
    @BindView(R.id.filter_edit) ClearEditText mClearEditText;
    GridView mGridView;
    @BindView(R.id.dialog) TextView dialog;

    DataManager dataManager;

    /**
     * Replaced by the loaded list in the map step of initData; filterData's province branch
     * searches this field.
     */
    private List<Region> regionList = new ArrayList<>();
    /**
     * Filled once in initData from regionList as it stands when initData starts; the later
     * reassignment of regionList adds nothing here.
     */
    private List<String> provinces = new ArrayList<>();
    /**
     * The same instance is passed to HotCityAdapter. The map step appends to it and never clears
     * it. getView and the grid click both read it by index.
     */
    private List<Region> mHotCitys = new ArrayList<>();

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The sort adapter is built with the initial empty list. initData replaces this field with the
     * sorted list and then passes it to the adapter.
     */
    private List<SortModel> sourceDateList = new ArrayList<>();

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private SortAdapter sortAdapter;
    private HotCityAdapter gvAdapter;
    /**
     * Stays null until a located city name ends in 市 and is looked up; until then, clicks on the
     * location label do nothing.
     */
    private Region myRegion;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, CitySelecterActivity.class);
        return intent;
    }

    /**
     * Injection must come before initViews, because startLocation uses dataManager. initViews must
     * come before initData, because the initData subscriber uses gvAdapter and sortAdapter and the
     * map step uses pinyinComparator and characterParser.
     */
    @Override protected void onCreate(Bundle saves) {
        super.onCreate(saves);
        setContentView(R.layout.activity_city_selecter);
        activityComponent().inject(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        toolbar.setTitle("选择城市");
        initViews();
        initData();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so this activity stops receiving BLocation events
        // once destroyed.
        EventBus.getDefault().unregister(this);
        hideSoftInput(mClearEditText.getWindowToken());
    }

    private void initData() {
        for (Region value : regionList) {
            provinces.add(value.cityName.trim());
        }

        // The map step performs the hot-city lookups and the sorting; which thread runs it and the
        // subscriber is set by RxSchedulers.applySchedulers().
        Region.loadAll().map(new Function<List<Region>, List<Region>>() {
            @Override
            public List<Region> apply(List<Region> regions) throws Exception {
                return loadHotCitiesAndSort(regions);
            }

            public List<Region> loadHotCitiesAndSort(List<Region> regions) throws Exception {
                // Nine fixed cities are appended in this order, so the grid shows them in the same
                // order.
                mHotCitys.add(Region.loadByCity("北京"));
                mHotCitys.add(Region.loadByCity("上海"));
                mHotCitys.add(Region.loadByCity("深圳"));
                mHotCitys.add(Region.loadByCity("广州"));
                mHotCitys.add(Region.loadByCity("重庆"));
                mHotCitys.add(Region.loadByCity("长沙"));
                mHotCitys.add(Region.loadByCity("天津"));
                mHotCitys.add(Region.loadByCity("武汉"));
                mHotCitys.add(Region.loadByCity("杭州"));
                // Assigning here lets filterData's province branch search the loaded regions
                // rather than the empty initial list.
                regionList = regions;
                sourceDateList = filledData(regionList);
                // 根据a-z进行排序源数据
                Collections.sort(sourceDateList, pinyinComparator);
                return regions;
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<List<Region>>() {
            @Override public void accept(List<Region> regions) throws Exception {
                refreshAdapters(regions);
            }

            public void refreshAdapters(List<Region> regions) throws Exception {
                // gvAdapter shares the mHotCitys instance, so the notify call is what makes the
                // grid redraw with the appended cities.
                gvAdapter.setData(mHotCitys);
                gvAdapter.notifyDataSetChanged();

                sortAdapter.setData(sourceDateList);
            }
        });
    }

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Inflated without a parent. The header holds the location label and the hot-city grid,
        // which is why those views are found in head and not bound by ButterKnife.
        View head = View.inflate(this, R.layout.head_city_list, null);
        gvAdapter = new HotCityAdapter(this, mHotCitys);
        mGridView = ButterKnife.findById(head, R.id.id_gv_remen);
        location_city = ButterKnife.findById(head, R.id.location_city);
        location_city.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (myRegion != null) {
                    sendResult(myRegion.cityName, myRegion.cityId);
                }
            }
        });
        mGridView.setAdapter(gvAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });

        // headview should be the first zone;
        sortListView.addHeaderView(head, null, false);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list has a header view at position 0, so the adapter index is the list
                // position minus one. The header is not selectable, so it never reaches here.
                String cityName = sortAdapter.getItem(position - 1).getName();
                int id = sortAdapter.getItem(position - 1).getCityId();
                // 隐藏软键盘
                hideSoftInput(mClearEditText.getWindowToken());
                // 将选中城市返回
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityId", id);
                // Unlike sendResult, this path puts no addId extra in the result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Starts on the empty sourceDateList; the real data arrives through setData in initData.
        sortAdapter = new SortAdapter(this, sourceDateList);
        sortListView.setAdapter(sortAdapter);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A null entry is logged instead of being returned as the result.
                if ((mHotCitys.get(i) != null) && (mHotCitys != null)) {
                    String cityName = mHotCitys.get(i).cityName;
                    int cityId = mHotCitys.get(i).cityId;
                    sendResult(cityName, cityId);
                } else {
                    L.e("hot city pos [" + i + "] is null");
                }
            }
        });
        // The label shows placeholder text until a location arrives. The search box is hidden, so
        // filterData is not reached by typing while it stays GONE.
        startLocation();
        location_city.setText("正在定位");
        mClearEditText.setVisibility(View.GONE);
    }

    /**
     * Set from the header in initViews and updated by both handleLocation and onEventMainThread.
     */
    private TextView location_city;

    private void startLocation() {
        dataManager.startBaiduLocation().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<BLocation>() {
            @Override public void accept(BLocation bLocation) throws Exception {
                handleLocation(bLocation);
            }

            public void handleLocation(BLocation location) throws Exception {
                // The city name is stripped of its last character before lookup only when it ends
                // in 市, so "X市" is looked up as "X". Other names still update the label but leave
                // myRegion unchanged.
                if (!TextUtils.isEmpty(location.city)) {
                    if (location.city.trim().endsWith("市")) {
                        String selected = location.city.substring(0, location.city.length() - 1);
                        myRegion = Region.loadByCity(selected);
                    }
                    location_city.setText(location.city);
                }
                // A null or empty region table triggers a download. Otherwise nothing more
                // happens, and loadAlls is queried twice.
                if ((Region.loadAlls() == null) || (Region.loadAlls().size() <= 0)) {
                    downloadRegions();
                }
            }
        });
    }

    /**
     * The observeOn(Schedulers.io()) call makes saveAll run off the main thread. The subscription
     * goes to addDisposable. Saved regions are not pushed into the current list; the subscriber
     * only logs.
     */
    private void downloadRegions() {
        addDisposable(NetworkClient.getAPIservice()
                .getRegions(dataManager.getAccountPref().getToken())
                .observeOn(Schedulers.io())
                .map(new Function<RegionResponse, Boolean>() {
                    @Override
                    public Boolean apply(RegionResponse regionResponse) throws Exception {
                        return saveRegions(regionResponse);
                    }

                    public Boolean saveRegions(RegionResponse response) throws Exception {
                        Region.saveAll(response.regions);
                        return true;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override public void accept(Boolean saved) throws Exception {
                        onSaved(saved);
                    }

                    public void onSaved(Boolean ret) throws Exception {
                        L.d("----------------------");
                        L.d("write region db ok");
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        L.e("getMyLocation error:", throwable);
                    }
                }));
    }

    /**
     * Shared by the location label and the hot-city grid. It also adds addId, the id as a string:
     * cityId 42 gives addId "42".
     */
    private void sendResult(String cityName, int cityId) {
        hideSoftInput(mClearEditText.getWindowToken());
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityId", cityId);
        intent.putExtra("addId", String.valueOf(cityId));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<Region> regionList) {
        // Each region gives one SortModel in input order. Sorting is left to the caller.
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < regionList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(regionList.get(i).cityName);
            sortModel.setCityId(regionList.get(i).cityId);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(regionList.get(i).cityName);
            // substring(0, 1) throws on an empty pinyin string, so every city name must convert to
            // at least one character.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Applies the same letter rule as filledData to a single region; used by the province branch
     * of filterData.
     */
    private SortModel fillOneData(Region city) {

        SortModel sortModel = new SortModel();
        sortModel.setName(city.cityName);
        sortModel.setCityId(city.cityId);
        // 汉字转换成拼音
        String pinyin = characterParser.getSelling(city.cityName);
        String sortString = pinyin.substring(0, 1).toUpperCase();

        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            sortModel.setSortLetters(sortString.toUpperCase());
        } else {
            sortModel.setSortLetters("#");
        }

        return sortModel;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // There are three cases. An empty filter restores the full list. A filter that is not in
        // provinces matches against the names or pinyin of sourceDateList. A province name makes
        // fresh SortModels from the regions whose names contain it.
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // This reuses the sourceDateList instance, so the sort below reorders the full list in
            // place.
            filterDateList = sourceDateList;
        } else if (!provinces.contains(filterStr)) {// 不在省列表里时,按名称或拼音前缀过滤城市列表
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                // A match is either the filter text anywhere in the Chinese name or the filter as
                // a prefix of its pinyin.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        } else { // 在省列表里时,找出名称包含它的城市
            filterDateList.clear();
            for (int i = 0; i < regionList.size(); i++) {
                if (regionList.get(i).cityName.contains(filterStr)) {
                    filterDateList.add(fillOneData(regionList.get(i)));
                }
            }

        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.setData(filterDateList);
    }

    /**
     * Delivered on the main thread by EventBus. It repeats handleLocation's label and myRegion
     * logic but never starts a region download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BLocation bLocation) {
        L.d(bLocation.toString());
        if (!TextUtils.isEmpty(bLocation.city)) {
            if (bLocation.city.trim().endsWith("市")) {
                String selected = bLocation.city.substring(0, bLocation.city.length() - 1);
                myRegion = Region.loadByCity(selected);
            }
            location_city.setText(bLocation.city);
        }
    }

    protected void hideSoftInput(IBinder token) {
        // A null token, as for a view not attached to a window, is skipped.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * getView reads the activity's mHotCitys field directly instead of the list passed to the
     * constructor; the two are the same instance when built in initViews.
     */
    private class HotCityAdapter extends BaseListAdapter<Region, GridView> {
        private LayoutInflater inflater;

        public HotCityAdapter(Context context, List<Region> regionList) {
            super(context, regionList);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;

            // Recycled views keep their ViewHolder in the tag, so findViewById runs only when a
            // cell is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_remen_city, null);
                viewHolder.cityNameView = (TextView) view.findViewById(R.id.id_tv_cityname);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            Region city = mHotCitys.get(i);
            // A null or nameless entry leaves a recycled cell showing its previous city name.
            if ((city != null) && (!TextUtils.isEmpty(city.cityName))) {
                viewHolder.cityNameView.setText(city.cityName);
            }
            return view;
        }

        class ViewHolder {
            TextView cityNameView;
        }
    }
}

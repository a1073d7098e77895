/*
 * Hosts two tabbed pages, the follow list and the matches list, in a ViewPager under a titled
 * toolbar. A tab click moves the pager. The pager's adapter also listens for page changes and
 * moves the tab selection back, so the two stay in step whichever one the user touches.
 */
package com.selnelor.iparty.module.follow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.widget.TextTabLayout;
import com.selnelor.iparty.widget.TitleToolBar;

public class MyHougongActivity extends AppCompatActivityView {

    @BindView(R.id.tabLayout)
    TextTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    /**
     * Acts as both the pager's adapter and its page-change listener.
     */
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hougong);
        ButterKnife.bind(this);

        if(toolbar!=null){
            toolbar.setTitle("情迷森林");
        }

        tabLayout.setItemIsFull(true);
        // The tab order must match the fragments array in FragmentAdapter: index 0 is
        // MyFollowFragment and index 1 is MyMatchesFragment.
        tabLayout.setTabData(new String[]{"我的情侣","暗恋我的"});
        tabLayout.setOnTabItemClick(new TextTabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(TextView tv, int position) {
                viewPager.setCurrentItem(position);
            }
        });

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(fragmentAdapter);
    }



    public class FragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Both fragments are created once along with the adapter and returned by position.
         * getCount is therefore 2, and a position outside 0..1 would throw.
         */
        Fragment[] fragments = new Fragment[2];

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments[0] = new MyFollowFragment();
            fragments[1] = new MyMatchesFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step after a swipe. The other two listener methods do
            // nothing.
            tabLayout.setSelectItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}

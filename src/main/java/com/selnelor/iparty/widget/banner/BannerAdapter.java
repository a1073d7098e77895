/*
 * Base adapter for an endlessly scrolling banner. Subclasses create and bind one item view per
 * page. getCount multiplies the real count by LOOPS when there are at least two items, and
 * instantiateItem maps each page back to an item with position modulo the real count. setData only
 * swaps the list, so notifyDataSetChanged must follow for the pages to change.
 */
package com.selnelor.iparty.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter of a BannerLayout. With more than one item the pages repeat, so the banner can
 * keep scrolling forward; realPosition is the index into dataList.
 */
public abstract class BannerAdapter<T> extends PagerAdapter {
    /**
     * With 5 items the pager sees 5000 pages; page 1234 shows item 1234 % 5 = 4.
     */
    static final int LOOPS = 1000;
    protected List<T> dataList;
    private OnBannerItemClickListener<T> onBannerItemClickListener;

    public BannerAdapter() {
    }

    public BannerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener<T> listener) {
        this.onBannerItemClickListener = listener;
    }

    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindItemView(View view, int realPosition);

    @Override
    public int getCount() {
        // A single item is not repeated, so a one-item banner has one page.
        return getRealCount() > 1 ? getRealCount() * LOOPS : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = position % getRealCount();
        // viewType is always 0; every page uses one kind of view.
        View view = onCreateItemView(container, 0);
        onBindItemView(view, realPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because the list may have been replaced by a shorter
                // one since the page was built.
                if (onBannerItemClickListener != null && realPosition < getRealCount()) {
                    onBannerItemClickListener.onItemClick(realPosition, dataList.get(realPosition));
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on notifyDataSetChanged, so all pages are rebuilt and bound to
        // the new data.
        return POSITION_NONE;
    }

    public interface OnBannerItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}

package com.brilarix.jinbei.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Pages over a list of ready-made views, such as the mode grids and the TTL lists. The list is
 * kept by reference, so a caller that refills it only needs notifyDataSetChanged.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Redraws the grid or list adapter of every page from the stored frames.
     */
    public void updateData() {
        for (View view : views) {
            if (view instanceof AdapterView && ((AdapterView) view).getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) ((AdapterView) view).getAdapter()).notifyDataSetChanged();
            }
        }
    }
}

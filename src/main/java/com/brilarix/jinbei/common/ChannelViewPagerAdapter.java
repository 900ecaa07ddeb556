/*
 * Supplies one page of a paged grid from a shared list of strings. The constructor fixes a page
 * index and a page size, and every position the grid asks about is offset by index times size into
 * the list. Each entry is drawn as a two-line tile that shows the entry text and a label chosen by
 * the type string. A "+" entry is instead drawn as the add tile.
 */
package com.brilarix.jinbei.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarix.jinbei.R;

import java.util.List;

public class ChannelViewPagerAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private List<String> mDatas;
    private int mPageSize;
    /**
     * Zero-based page number. Together with mPageSize it picks the slice of mDatas that starts at
     * mIndex * mPageSize.
     */
    private int mIndex;

    private String type;

    public ChannelViewPagerAdapter(List<String> data, int index, int pageSize, Context context, String type) {
        this.mInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPageSize = pageSize;
        this.mDatas = data;
        this.type = type;
    }


    /**
     * 这里注意，不能直接返回数据源数据大小，因为这样就会显示所有item,达不到分页效果
     *
     * @return
     */
    @Override
    public int getCount() {
        // Example with 10 entries and a page size of 8: on page 0, 10 > 8 holds, so the page has 8
        // items. On page 1, 10 > 16 fails, so it has 10 - 8 = 2.
        return mDatas.size() > (mIndex + 1) * mPageSize
                ? mPageSize : mDatas.size() - mIndex * mPageSize;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(mIndex * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return mIndex * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Turns the page-local position into an index into the whole list, the same offset that
        // getItem and getItemId use.
        position = position + mIndex * mPageSize;
        ViewHolder viewHolder = null;
        // A "+" entry is drawn as the add tile and gets no ViewHolder and no text, so a recycled
        // view is reused only when its tag shows it is of the needed kind.
        if (!mDatas.get(position).equals("+")) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(R.layout.channel_list_common_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.idText = (TextView) convertView.findViewById(R.id.idText);
                viewHolder.typeText = (TextView) convertView.findViewById(R.id.typeText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.idText.setText(mDatas.get(position));
            // Only the exact string "channel_list" gets the "G R" label, and any other type gets
            // "C H". The type must not be null, or equals throws here.
            if(type.equals("channel_list")){
                viewHolder.typeText.setText("G R");
            } else {
                viewHolder.typeText.setText("C H");
            }
        }else{
            if (convertView == null || convertView.getTag() != null) {
                convertView = mInflater.inflate(R.layout.grid_add_item, parent, false);
            }
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView idText;
        TextView typeText;
    }
}

/*
 * Supplies one page of a paged grid of mode buttons from a shared list of labels, offsetting each
 * position by the page index times the page size. Three buttons, freeze, EasyCap and ratio, each
 * have a disable flag. Each flag's setter redraws the page only when the value changes, and
 * getView then paints that button grey. hasFreezeBtn, hasEasyCapBtn and hasRatioBtn report whether
 * this page shows the matching button. The LIGHT and VOICE labels are drawn as an icon with text
 * instead of as a plain text button.
 */
package com.brilarix.jinbei.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilarix.jinbei.R;

import java.util.List;

public class ModeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mDatas;
    private int mPageSize;
    private int mIndex;
    /**
     * Used in getView to load the background drawables.
     */
    private Context context;

    public ModeAdapter(List<String> data, int index, int pageSize, Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPageSize = pageSize;
        this.mDatas = data;
    }

    /**
     * When true, the RATIO or 光比 button is drawn grey.
     */
    private boolean isDisableRatio = false;

    public boolean isDisableRatio() {
        return isDisableRatio;
    }

    public void setDisableRatio(boolean disableRatio) {
        // Skipping the redraw when the value is unchanged avoids rebinding every cell on repeated
        // calls with the same value.
        if (disableRatio != isDisableRatio) {
            isDisableRatio = disableRatio;
            notifyDataSetChanged();
        }
    }

    private boolean isDisableFreeze = false;
    private boolean isDisableEasyCap = false;

    public boolean isDisableFreeze() {
        return isDisableFreeze;
    }

    public boolean isDisableEasyCap() {
        return isDisableEasyCap;
    }

    public void setDisableFreeze(boolean disableFreeze) {
        if (disableFreeze != isDisableFreeze) {
            isDisableFreeze = disableFreeze;
            notifyDataSetChanged();
        }
    }

    public void setDisableEasyCap(boolean disableEasyCap) {
        if (disableEasyCap != isDisableEasyCap) {
            isDisableEasyCap = disableEasyCap;
            notifyDataSetChanged();
        }
    }

    /**
     * Scans only this page's slice and skips any index past the end of the list. With page size 8
     * and index 1, that is indices 8 to 15. It matches either the English or the Chinese label.
     */
    public boolean hasFreezeBtn() {
        int begin = mIndex * mPageSize;
        int end = (mIndex + 1) * mPageSize - 1;
        for (int i = begin; i <= end; i++) {
            if (i < mDatas.size())
                if (mDatas.get(i).equals("FREEZE") || mDatas.get(i).equals("定格")) {
                    return true;
                }
        }
        return false;
    }

    public boolean hasEasyCapBtn() {
        int begin = mIndex * mPageSize;
        int end = (mIndex + 1) * mPageSize - 1;
        for (int i = begin; i <= end; i++) {
            if (i < mDatas.size())
                if (mDatas.get(i).equals("EasyCap") || mDatas.get(i).equals("蒙版组")) {
                    return true;
                }
        }
        return false;
    }

    public boolean hasRatioBtn() {
        int begin = mIndex * mPageSize;
        int end = (mIndex + 1) * mPageSize - 1;
        for (int i = begin; i <= end; i++) {
            if (i < mDatas.size())
                if (mDatas.get(i).equals("RATIO") || mDatas.get(i).equals("光比")) {
                    return true;
                }
        }
        return false;
    }

    /**
     * 这里注意，不能直接返回数据源数据大小，因为这样就会显示所有item,达不到分页效果
     *
     * @return
     */
    @Override
    public int getCount() {
        // Example with 10 labels and a page size of 8: page 0 gets 8 items and page 1 gets 10 - 8
        // = 2.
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
        ViewHolder viewHolder = null;
        // Only one layout is inflated here, so any recycled view already carries a ViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mode_list_common_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.modeText = (TextView) convertView.findViewById(R.id.mode_text);
            viewHolder.ll_mode_img = (LinearLayout) convertView.findViewById(R.id.ll_mode_img);
            viewHolder.mode_img = (ImageView) convertView.findViewById(R.id.mode_img);
            viewHolder.mode_img_text = (TextView) convertView.findViewById(R.id.mode_img_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Converted to a list index only after the holder is bound, since binding the holder does
        // not depend on the position.
        position = position + mIndex * mPageSize;
        String text = mDatas.get(position);
        /**
         * 在这边给灯光模式，声控模式引入图标
         */
        if("LIGHT".equals(text)){
            viewHolder.modeText.setVisibility(View.GONE);
            viewHolder.ll_mode_img.setVisibility(View.VISIBLE);
            viewHolder.mode_img.setImageResource(R.mipmap.icon_light);
            viewHolder.mode_img_text.setText(text);
        }else if("VOICE".equals(text)){
            viewHolder.modeText.setVisibility(View.GONE);
            viewHolder.ll_mode_img.setVisibility(View.VISIBLE);
            viewHolder.mode_img.setImageResource(R.mipmap.icon_voice);
            viewHolder.mode_img_text.setText(text);
        }else{
            viewHolder.ll_mode_img.setVisibility(View.GONE);
            viewHolder.modeText.setVisibility(View.VISIBLE);
            viewHolder.modeText.setText(mDatas.get(position));
        }

        // The background is grey when the button is disabled and black otherwise, black first
        // since a recycled view may still be grey from another label. Each label is matched in
        // both English and Chinese.
        viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
        // A label turns grey only if it matches a button whose flag is set. For example, with
        // isDisableFreeze true, FREEZE is grey while RATIO stays black.
        if ("FREEZE".equals(text) || "定格".equals(text)) {
            if (isDisableFreeze) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }
        if (text.equals("EasyCap") || text.equals("蒙版组")) {
            if (isDisableEasyCap) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }
        if (text.equals("光比") || text.equals("RATIO")) {
            if (isDisableRatio) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }
        return convertView;
    }

    /**
     * Child views of one mode_list_common_item, found once and stored in the view's tag.
     */
    private final class ViewHolder {
        TextView modeText;
        LinearLayout ll_mode_img;
        ImageView mode_img;
        TextView mode_img_text;
    }
}

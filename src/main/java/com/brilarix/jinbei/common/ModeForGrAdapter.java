/*
 * Shows one page of a shared list of labels in a list view, drawing most labels as plain text and
 * the LIGHT and VOICE labels as an icon with a caption. The page is set by mIndex and mPageSize,
 * so adapter position p maps to list index p + mIndex * mPageSize in getItem, getItemId and
 * getView alike. Two flags turn the freeze and mode labels grey; their setters redraw the list
 * only when the value changes, and hasFreezeBtn and hasModeBtn tell callers whether this page
 * holds those labels at all.
 */
package com.brilarix.jinbei.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.shell.GrDetailActivity;
import com.brilarix.jinbei.util.CommandUtils;

import java.util.List;

public class ModeForGrAdapter extends BaseAdapter {
    /**
     * Used for inflating rows and reading strings and drawables, and its deviceSetting field picks
     * how the easycap label is shown.
     */
    private GrDetailActivity context;
    private LayoutInflater mInflater;
    /**
     * The caller's list is stored by reference, so later changes to it appear on the next redraw.
     */
    private List<String> mDatas;
    private int mPageSize;
    private int mIndex;
    private boolean isDisableFreeze = false;
    private boolean isDisableMode = false;

    public boolean isDisableMode() {
        return isDisableMode;
    }

    /**
     * Redraws only on a real change, so calling it again with the same value does no work.
     */
    public void setDisableMode(boolean disableMode) {
        if (disableMode != this.isDisableMode) {
            isDisableMode = disableMode;
            notifyDataSetChanged();
        }
    }

    public boolean isDisableFreeze() {
        return isDisableFreeze;
    }

    public void setDisableFreeze(boolean disableFreeze) {
        if (disableFreeze != this.isDisableFreeze) {
            this.isDisableFreeze = disableFreeze;
            notifyDataSetChanged();
        }
    }

    /**
     * Checks only this page's index range and skips indices past the list end, so a short last
     * page works; with mIndex 2 and mPageSize 4 it checks indices 8 to 11.
     */
    public boolean hasFreezeBtn() {
        int start = mIndex * mPageSize;
        int end = (mIndex + 1) * mPageSize - 1;
        for (int i = start; i <= end; i++) {
            if(i < mDatas.size() && (mDatas.get(i).equals("FREEZE") || mDatas.get(i).equals("定格"))) {
                return true;
            }
        }

        return false;
    }

    public boolean hasModeBtn() {
        int start = mIndex * mPageSize;
        int end = (mIndex + 1) * mPageSize - 1;
        for (int i = start; i <= end; i++) {
            if(i < mDatas.size() && (mDatas.get(i).equals("MODE") || mDatas.get(i).equals("模式"))) {
                return true;
            }
        }
        return false;
    }


    public ModeForGrAdapter(List<String> data, int mIndex, int mPageSize, GrDetailActivity context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mIndex = mIndex;
        this.mPageSize = mPageSize;
        this.mDatas = data;
    }


    @Override
    public int getCount() {
        int size = mDatas.size();
        // A full page when the list runs past this page, otherwise whatever remains: with 10 items
        // and a page size of 4, pages 0 and 1 give 4 and page 2 gives 10 - 8 = 2.
        return (size > (mIndex + 1) * mPageSize ? mPageSize : size - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled, and the ViewHolder stored as the tag spares repeated findViewById
        // calls.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.mode_list_common_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.modeText = convertView.findViewById(R.id.mode_text);
            viewHolder.ll_mode_img = convertView.findViewById(R.id.ll_mode_img);
            viewHolder.mode_img = convertView.findViewById(R.id.mode_img);
            viewHolder.mode_img_text = convertView.findViewById(R.id.mode_img_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int pos = position + mIndex * mPageSize;
        String text = mDatas.get(pos);

        // Each branch sets both visibilities, because a recycled row may still show the other
        // layout.
        if("LIGHT".equals(text)) {
            viewHolder.modeText.setVisibility(View.GONE);
            viewHolder.ll_mode_img.setVisibility(View.VISIBLE);
            viewHolder.mode_img.setImageResource(R.mipmap.icon_light);
            viewHolder.mode_img_text.setText(text);
        } else if("VOICE".equals(text)) {
            viewHolder.modeText.setVisibility(View.GONE);
            viewHolder.ll_mode_img.setVisibility(View.VISIBLE);
            viewHolder.mode_img.setImageResource(R.mipmap.icon_voice);
            viewHolder.mode_img_text.setText(text);
        } else if(context.getString(R.string.easycap_gr).equals(text)) {
            viewHolder.ll_mode_img.setVisibility(View.GONE);
            viewHolder.modeText.setVisibility(View.VISIBLE);
            if (CommandUtils.mbkgValueOfAa(context.deviceSetting) == 1) {
                viewHolder.modeText.setText(mDatas.get(pos));
            } else {
                viewHolder.modeText.setText(context.getString(R.string.easycap_num));
            }
        } else {
            viewHolder.ll_mode_img.setVisibility(View.GONE);
            viewHolder.modeText.setVisibility(View.VISIBLE);
            viewHolder.modeText.setText(mDatas.get(pos));
        }
        // 判断定格和模式是否变灰
        // Black first, since a recycled view may still be grey from another label.
        viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
        // Matches on the raw list label, not the shown text, and accepts either of the two
        // spellings that hasFreezeBtn also accepts.
        if ("FREEZE".equals(text) || "定格".equals(text)) {
            if (this.isDisableFreeze) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }
        if ("MODE".equals(text) || "模式".equals(text)) {
            if (this.isDisableMode) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }
        return convertView;
    }

    /**
     * Holds the four child views of one row so that a reused row can be refilled directly.
     */
    private final class ViewHolder {
        TextView modeText;
        LinearLayout ll_mode_img;
        ImageView mode_img;
        TextView mode_img_text;
    }
}

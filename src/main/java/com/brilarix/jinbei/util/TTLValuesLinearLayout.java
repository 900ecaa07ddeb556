/*
 * Draws a horizontal, centred row of TextViews, one for each entry of
 * AnalyticUtil.ttl_show_values, and highlights one of them as the current value. updateViews
 * builds the children from that static array and first runs during construction. updateValue then
 * looks up a value in AnalyticUtil.ttl_values and highlights the child at the same index, so the
 * two static arrays must line up entry for entry.
 */
package com.brilarix.jinbei.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilarix.jinbei.R;

import java.util.Arrays;

public class TTLValuesLinearLayout extends LinearLayout {

    /**
     * The array last drawn, kept so that a replacement of AnalyticUtil.ttl_show_values can be
     * detected.
     */
    private String[] temp_tll_show_values;

    public TTLValuesLinearLayout(Context context) {
        // The one- and two-argument constructors delegate down to the three-argument one, so init
        // runs exactly once on every path.
        this(context, null);
    }

    public TTLValuesLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTLValuesLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // 更新view
        updateViews();
    }

    /**
     * 更新view
     */
    public boolean updateViews() {

        // 判断是否需要重新绘制
        boolean isNeedReDrawChildern = true;

        // The arrays are compared by reference, not by content: assigning a new array triggers a
        // rebuild, while changing entries in place does not, and the method then returns false.
        if (temp_tll_show_values != null && (temp_tll_show_values == AnalyticUtil.ttl_show_values)) {
            isNeedReDrawChildern = false;
        }

        if (isNeedReDrawChildern) {
            boolean isNeedRemoveChildren = false;
            if (getChildCount() != 0) {
                isNeedRemoveChildren = true;
            }
            if (isNeedRemoveChildren) {
                // 清空
                removeAllViews();
            }

            // 更新数据
            temp_tll_show_values = AnalyticUtil.ttl_show_values;

            for (int i = 0; i < AnalyticUtil.ttl_show_values.length; i++) {
                TextView textView = new TextView(getContext());

                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置间距
                lp.setMargins(4, 0, 4, 0);
                textView.setLayoutParams(lp);

                textView.setText(String.valueOf(AnalyticUtil.ttl_show_values[i]));

                textView.setTextAppearance(getContext(),R.style.ttl_value);

                addView(textView, i);
            }

            return true;
        }
        return false;
    }

    /**
     * 更新选中目标
     *
     * @param ttl 需要选中的值
     */
    public void updateValue(double ttl) {
        // Only an exact match selects a child; a value missing from the sorted ttl_values gives a
        // negative index, so every child loses its highlight.
        int position = Arrays.binarySearch(AnalyticUtil.ttl_values, ttl);

        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (i == position) {
                textView.setBackground(getResources().getDrawable(R.drawable.ttl_textview_bg));
            } else {
                textView.setBackground(null);
            }
        }
    }
}

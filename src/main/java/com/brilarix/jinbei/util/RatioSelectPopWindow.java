/*
 * Popup list of the strings in R.array.ratio; tapping one passes that text to the registered
 * CallBack and then closes the popup. The caller constructs it, sets the callback and shows it
 * through getPopupWindow().
 */
package com.brilarix.jinbei.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brilarix.jinbei.R;

public class RatioSelectPopWindow {

    private LayoutInflater inflater;
    private View layout;
    private ListView sysnc_listview;
    private PopupWindow popupWindow;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public RatioSelectPopWindow(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.content_sysnc_select, null);
        // The 300×400 size given here is replaced by wrap-content width and height at the end of
        // the constructor.
        popupWindow = new PopupWindow(layout, 300, 400);

        sysnc_listview = (ListView) layout.findViewById(R.id.sysnc_listview);

        // Final so the click listener can index it, because the tapped position maps straight to
        // the displayed string.
        final String[] sysncs = context.getResources().getStringArray(R.array.ratio);

        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_list_item_1, sysncs);
        sysnc_listview.setAdapter(adapter);
        // Measuring with zero, that is unspecified, specs gives the list a measured size before
        // the popup is shown.
        sysnc_listview.measure(0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_window_background));

        sysnc_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The callback is read at click time, so setCallBack may come after construction;
                // with none set, a tap only dismisses.
                if (callBack != null) {
                    callBack.callBackResult(sysncs[position]);
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // These repeat the focus, outside-touch and background settings made above and leave them
        // as they were.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_window_background));

    }

    public interface CallBack {
        void callBackResult(String sysnc_text);
    }

}

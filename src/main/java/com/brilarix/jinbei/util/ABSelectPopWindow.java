/*
 * Shows a focusable popup whose list holds the ratio labels in AnalyticUtil.gbz_values. Tapping a
 * row passes that row's index, as a string, to the registered CallBack and then dismisses the
 * popup.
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

public class ABSelectPopWindow {
    private ListView listview;
    private LayoutInflater inflater;
    private View layout;
    private PopupWindow popupWindow;

    /**
     * Read only when a row is tapped, so it may be set after the constructor runs; with none set,
     * a tap only dismisses the popup.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void callBackResult(String value);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public ABSelectPopWindow (final Context act){
        this.inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = inflater.inflate(R.layout.content_sysnc_select,null);
        // The 300 by 400 size set here is replaced further down by a WRAP_CONTENT width and a
        // height of 300f converted through DensityUtil.dip2px.
        popupWindow = new PopupWindow(layout, 300, 400);
        listview = (ListView) layout.findViewById(R.id.sysnc_listview);
        ArrayAdapter arrayAdapter= new ArrayAdapter(act,android.R.layout.simple_list_item_1, AnalyticUtil.gbz_values);
        listview.setAdapter(arrayAdapter);
        listview.measure(0,0);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(callBack!=null){
                    // The position is sent, not the label. Tapping "1:1" (index 6) sends "6",
                    // which analyticMapAA later maps through gbz_commands[6] to "06".
                    callBack.callBackResult(String.valueOf(i));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(DensityUtil.dip2px(act,300f));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.popup_window_background));


    }
}

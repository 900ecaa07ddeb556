/*
 * Drives the detail screen for one flash group of a Bluetooth-connected device, showing either the
 * TTL step grid or the M seek bar, together with sync, fmq, zxd and freeze indicators and a paged
 * grid of mode buttons. onCreate must run viewInit, dataInit and listenerInit in that order,
 * because parsing stored frames writes into the views and the listeners need the popup and the
 * Realm. Most user actions read the group's stored 20-character hex frame from the Realm
 * DeviceSetting, edit one field through AnalyticUtil, store it, often re-render it, and write it
 * to the GATT write characteristic. Frames notified by the device reach handlerCommand on the UI
 * thread through the application callback; it stores them, renders this group's frame or the AA
 * frame, and answers a B1 frame by replaying the stored ones. The fields type, modeType, sysncType
 * and the three tags hold the state that these paths share.
 */
package com.brilarix.jinbei.shell;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.common.ModeAdapter;
import com.brilarix.jinbei.common.ViewPagerAdapter;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.CallBack;
import com.brilarix.jinbei.util.SynscSelectPopWindow;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChannelDetail extends Activity{

    private ImageButton gr_back;
    private TextView m_text_changed;
    private TextView ttl_text_changed;
    private TextView m_freeze;
    private TextView ttl_freeze;
    private SeekBar m_seekbar;
    private LinearLayout m_linear;
    private LinearLayout ttl_linear;
    /**
     * Its child TextViews are found by tag, the tag being a ttl_values index written as a string
     * ("0" to "18"), so a child is highlighted only if its tag equals such an index.
     */
    private LinearLayout ttl_value; // 档位数值数据格
    private Button ttl_add_button;
    private Button ttl_minus_button;
    private Button m_add_button;
    private Button m_minus_button;
    private TextView ttl_add_tv;
    private TextView ttl_minus_tv;
    private TextView m_add_tv;
    private TextView m_minus_tv;
    /**
     * These two labels switch between the on and sleep colors according to the ms field parsed in
     * handlerCommandAF.
     */
    TextView ettl_tv;
    TextView m_tv;
    private ImageView ttl_sysnc;
    private ImageView ttl_fmq;
    private ImageView ttl_zxd;
    private ImageView m_sysnc;
    private ImageView m_fmq;
    private ImageView m_zxd;
    private TextView gr_name;
    private TextView gr_ch_name; // 灯组频道号

    private ViewPager gr_mode_view_pager; // 下方viewPager
    private LinearLayout gr_mode_dot; // viewPager指示圆点
    /**
     * Each page whose adapter reports a freeze button overwrites this, so with several such pages
     * the last one built is kept; while it is null, the freeze-disabling branches are skipped.
     */
    ModeAdapter hasFreezeModeAdapter; // 当前含有freeze的adapter，如果已经构建过，则为adapter实例，如果没有,则为null

    /**
     * Must stay sorted ascending because every lookup uses Arrays.binarySearch, and lookups need
     * an exact match: the displayed text "0.3" parses to 0.3 and finds index 10, while 0.5 would
     * not be found. The 19 steps give indices 0 to 18, which double as the view tags in ttl_value.
     */
    private double[] ttl_values = { // 用来区分TTL档位数值
            -3.0, -2.7, -2.3, -2.0, -1.7, -1.3, -1.0, -0.7, -0.3, 0.0,
            0.3, 0.7, 1.0, 1.3, 1.7, 2.0, 2.3, 2.7, 3.0
    };

    /**
     * The three fixed entries come first, and dataInit appends the upper-cased names of the shown
     * "gr" Setting rows; the grid cuts the list into pages of six. The click handler reacts to
     * SYNC, MODE, SLEEP, TEST, FREEZE, LIGHT and VOICE, and any other name does nothing when
     * clicked.
     */
    private List mode_list = new ArrayList(){{
        // 初始化提前准备好的list，用于添加数据
        add("TEST");
        add("MODE");
        add("SYNC");
    }}; // 用来显示自动生成的mode模式

    /**
     * 0 is TTL and 1 is M. MODE flips it with 1 - type, and the frame field ms carries type + 1,
     * so ms "1" means TTL and "2" means M, as handlerCommandAF reads it back.
     */
    private int type = 1; // 用来区分TTL模式和M模式。

    /**
     * Holds one dot view per pager page, in page order, so a page index selects its dot directly.
     */
    private ArrayList<View> selected_dot = new ArrayList<>(); // 装载用于模式切换指示圆点

    private SynscSelectPopWindow sysncPopWindow;

    private MainApplication application;
    private DeviceSetting deviceSetting;
    public Realm realm;
    private AnalyticUtil analyticUtil = new AnalyticUtil();

    private int ch = 1;
    /**
     * These tags mirror the freeze, zxd and fmq flags last parsed by handlerCommandAF (1 shown, 0
     * hidden). The FREEZE, LIGHT and VOICE buttons send the opposite value, 1 - tag.
     */
    private int freezeTag = 1;
    private int zxdTag = 1;
    private int voiceTag = 1;

    /**
     * Holds "TTL" or "M" and is set only by setType; it stays null until the first setType call,
     * yet several freeze checks call equals on it.
     */
    String modeType;
    private int sleepTag = 0;
    /**
     * Holds "1", "2" or "3", as parsed from the AA frame's qhlgs field or chosen in the sync
     * popup; it is null until one of those runs.
     */
    String sysncType;

    /**
     * Freeze is greyed out in TTL, and in M when the sync type is "3". This rule is repeated
     * wherever sysncType or modeType changes. In M the check reads sysncType, which counts as not
     * "3" while it is unset.
     */
    public void setType(int type){
        this.type = type;
        if(type == 0){
            modeType = "TTL";
            ttl_linear.setVisibility(View.VISIBLE);
            m_linear.setVisibility(View.GONE);
            if (hasFreezeModeAdapter != null) {
                hasFreezeModeAdapter.setDisableFreeze(true); // 此时freeze按钮应该灰显
            }
        }else if(type == 1){
            modeType = "M";
            ttl_linear.setVisibility(View.GONE);
            m_linear.setVisibility(View.VISIBLE);
            if (hasFreezeModeAdapter != null) {
                if ("3".equals(sysncType)) {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.channel_detail);
        application = (MainApplication) getApplication();
        // viewInit comes first because dataInit's frame parsing writes into the views.
        // listenerInit comes last because it attaches to the sysncPopWindow created in viewInit,
        // and the frames it accepts are saved through the Realm opened in dataInit.
        viewInit();
        dataInit();
        listenerInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance opened in dataInit; this activity owns that instance, and
        // deviceSetting is read through it.
        realm.close();
    }

    public void viewInit(){


        // TTL相关组件
        ttl_linear = (LinearLayout) findViewById(R.id.ttl_liner);
        ttl_text_changed = (TextView) findViewById(R.id.text_changed);
        ttl_value = (LinearLayout) findViewById(R.id.ttl_value);
        ttl_add_button = (Button) findViewById(R.id.channel_detail_add_button);
        ttl_minus_button = (Button) findViewById(R.id.channel_detail_minus_button);
        ttl_add_tv = (TextView) findViewById(R.id.ttl_add_tv);
        ttl_minus_tv = (TextView) findViewById(R.id.ttl_minus_tv);
        ttl_sysnc = (ImageView) findViewById(R.id.ttl_sysnc);
        ttl_fmq = (ImageView) findViewById(R.id.ttl_fmq);
        ttl_zxd = (ImageView) findViewById(R.id.ttl_zxd);
        ttl_freeze = (TextView) findViewById(R.id.ttl_freeze);
        ettl_tv = (TextView) findViewById(R.id.ettl_tv);


        // M相关组件
        m_tv = (TextView) findViewById(R.id.m_tv);
        m_linear = (LinearLayout) findViewById(R.id.m_liner);
        m_seekbar = (SeekBar) findViewById(R.id.m_seekbar);
        m_add_button = (Button) findViewById(R.id.m_add_button);
        m_minus_button = (Button) findViewById(R.id.m_minus_button);
        m_text_changed = (TextView) findViewById(R.id.m_text_changed);
        m_add_tv = (TextView) findViewById(R.id.m_add_tv);
        m_minus_tv = (TextView) findViewById(R.id.m_minus_tv);
        m_sysnc = (ImageView) findViewById(R.id.m_sysnc);
        m_fmq = (ImageView) findViewById(R.id.m_fmq);
        m_zxd = (ImageView) findViewById(R.id.m_zxd);
        m_freeze =(TextView) findViewById(R.id.m_freeze);





        gr_ch_name = (TextView) findViewById(R.id.gr_ch_name);
        // The channel label is "STUDIO" followed by the uid, the same uid that dataInit uses to
        // find the DeviceSetting row.
        gr_ch_name.setText("STUDIO" + application.getCh_uid());
        gr_name = (TextView) findViewById(R.id.gr_name);
        gr_name.setText(application.getGr_name());
        gr_back = (ImageButton) findViewById(R.id.gr_back);

        // 下方的viewPager
        gr_mode_view_pager = (ViewPager) findViewById(R.id.gr_mode_view_pager);
        gr_mode_dot = (LinearLayout) findViewById(R.id.gr_mode_dot);
        gr_mode_dot.setGravity(Gravity.CENTER);

        // Created here so that listenerInit can attach the sync callback and the SYNC grid item
        // can show the popup.
        sysncPopWindow = new SynscSelectPopWindow(ChannelDetail.this);
    }



    /**
     * 处理圆点的选中状态
     * @param position 当前被选中的页码
     */
    public void dotsSelected(int position){
        // A position outside the list leaves every dot with the default background.
        for(int i=0;i<selected_dot.size();i++){
            if(i == position){
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_selected_background);
            }else {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_background);
            }
        }
    }

    private void listenerInit(){


        gr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each text label and the button beside it call the same step method, so TTL and M each
        // have two touch targets per direction.
        ttl_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 增加按钮按下执行
                ttlAddAction();
            }
        });

        ttl_minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 减少按钮按下执行
                ttlMinusAction();
            }
        });

        ttl_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 增加按钮按下执行
                ttlAddAction();
            }
        });

        ttl_minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 减少按钮按下执行
                ttlMinusAction();
            }
        });

        m_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 根据seek进度来设置m_text_changed中的数值
                mSetValue(progress);
                // The label follows every progress change, but only a drag by the user sends a
                // frame. setProgress calls from mBtnClick and handlerCommandAF arrive with
                // fromUser false, so they neither send twice nor echo a parsed frame back.
                if (fromUser) {
                    // 发送指令到蓝牙
                    SendM(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        m_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(true);
            }
        });
        m_minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(false);
            }
        });

        m_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(true);
            }
        });
        m_minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(false);
            }
        });
        sysncPopWindow.setCallBack(new SynscSelectPopWindow.SysncCallBack() {
            @Override
            public void callBackResult(String result) {
                // Result labels are matched by prefix: Front or Normaler maps to sync "1", Rear or
                // "2" to "2", and High to "3"; any other label changes nothing. sendSysnc
                // re-renders through handlerCommandAA, which sets the same icons and sysncType.
                if(result.startsWith("Front") || result.startsWith("Normaler")){
                    sendSysnc("1");
                    sysncType = "1";
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    if (hasFreezeModeAdapter != null) {
                        if (modeType.equals("M")) {
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        } else {
                            hasFreezeModeAdapter.setDisableFreeze(true);
                        }
                    }
                }else if(result.startsWith("Rear") || result.startsWith("2")){
                    sysncType = "2";
                    sendSysnc("2");
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    if (hasFreezeModeAdapter != null) {
                        if (modeType.equals("M")) {
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        } else {
                            hasFreezeModeAdapter.setDisableFreeze(true);
                        }
                    }
                }else if(result.startsWith("High")){
                    sysncType = "3";
                    // Freeze is switched off first, and the sync frame follows 500 ms later
                    // through a Handler on the calling thread's looper. sysncType is set at once,
                    // so the freeze rule applies before the delayed frame leaves.
                    sendFreeze("0");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSysnc("3");
                        }
                    }, 500);
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    if (hasFreezeModeAdapter != null) {
                        hasFreezeModeAdapter.setDisableFreeze(true);
                    }
                }
            }
        });

        // Registers this activity as the receiver of the application's GATT events; writes are
        // only logged, while notifications are parsed.
        application.setCallBack(new CallBack() {
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                Log.e("Cwrite的uuid", characteristic.getUuid().toString());
                Log.e("Cwrite的数据:", AnalyticUtil.bytesToHexString(characteristic.getValue()));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // 接到来自特征值的回复推送
                Log.e("G接收", "接收到来自特征值为：" + characteristic.getUuid().toString()+"的值："+ AnalyticUtil.bytesToHexString(characteristic.getValue()));
                // 将收到的指令解析到page上
                final String value = AnalyticUtil.bytesToHexString(characteristic.getValue());
                // This callback may arrive off the UI thread, as Android GATT callbacks do, while
                // handlerCommand changes views and uses the Realm opened on the UI thread, so the
                // work is posted there. The hex is upper-cased because handlerCommand compares it
                // against upper-case prefixes such as "BA".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerCommand(value.toUpperCase());
                    }
                });
            }
        });


    }

    private void dataInit(){
        // Opened on the UI thread and closed in onDestroy; saveCommand writes through this
        // instance.
        realm = Realm.getDefaultInstance();
        // The first DeviceSetting whose uid matches is used; if none matches, deviceSetting stays
        // null.
        RealmResults<DeviceSetting> deviceSettings = realm.where(DeviceSetting.class).equalTo("uid",application.getCh_uid()).findAll();
        if(deviceSettings.size() > 0){
            deviceSetting = deviceSettings.first();
        }

        // Only Settings with type "gr" and isShow true add buttons, in the order the query returns
        // them.
        RealmResults<Setting> settings = realm.where(Setting.class).equalTo("type","gr").equalTo("isShow",true).findAll();
        for(Setting setting : settings){
            mode_list.add(setting.getName().toUpperCase());
        }

        // 先把B指令和AA指令解析到相应的页面上
        if(application.getGr_name().equals("A")){
            // Only the frame matching the group letter is rendered, one letter per branch; a
            // letter outside A to F skips them all.
            handlerCommandAF(deviceSetting.getBa());
        }else if(application.getGr_name().equals("B")){
            handlerCommandAF(deviceSetting.getBb());
        }else if(application.getGr_name().equals("C")){
            handlerCommandAF(deviceSetting.getBc());
        }else if(application.getGr_name().equals("D")){
            handlerCommandAF(deviceSetting.getBd());
        }else if(application.getGr_name().equals("E")){
            handlerCommandAF(deviceSetting.getBe());
        }else if(application.getGr_name().equals("F")){
            handlerCommandAF(deviceSetting.getBf());
        }
        // The AA frame is rendered after the group frame, while hasFreezeModeAdapter is still
        // null, so here it only sets the sync icons and sysncType. The grid picks up its freeze
        // state when the pages are built below.
        handlerCommandAA(deviceSetting.getAa());

        // 将mode_list内容生成背景按钮
        List<View> mViewPagerGridList = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();

        // There are six buttons per page: 8 entries give ceil(8 / 6.0) = 2 pages, and 6 entries
        // give 1.
        int count = (int)Math.ceil(mode_list.size() *1.0 / 6);

        for(int i=0;i<count;i++){
            GridView mGridView = (GridView) inflater.inflate(R.layout.mode_item_viewpager, gr_mode_view_pager, false);
            mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // The adapter receives the whole list together with the page index and the page size
            // of 6.
            ModeAdapter modeAdapter = new ModeAdapter( mode_list, i, 6, ChannelDetail.this);
            if (modeAdapter.hasFreezeBtn()) {
                hasFreezeModeAdapter = modeAdapter;
                // This is the same rule as in setType: freeze is disabled in TTL or with sync "3".
                // It needs modeType, which the setType call inside handlerCommandAF has set above
                // when ms is 0, 1 or 2.
                hasFreezeModeAdapter.setDisableFreeze(modeType.equals("TTL") || "3".equals(sysncType));
            }
            mGridView.setAdapter(modeAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is taken from the clicked grid, so each page maps its own
                    // position (0 to 5) to its item name.
                    ModeAdapter madapter = (ModeAdapter) parent.getAdapter();
                    String name = (String) madapter.getItem(position);
                    if(name.equals("SYNC")){
                        if(!sysncPopWindow.getPopupWindow().isShowing()){
                            sysncPopWindow.getPopupWindow().showAtLocation(gr_ch_name, Gravity.CENTER,0,0);
                        }
                    }else if(name.equals("MODE")){
                        // After the flip, the stored freeze flag is cleared for TTL, and for M
                        // when sync is "3", before the mode frame goes out, so that frame carries
                        // freeze 0. For example, from M (1) the flip gives 0 and sends ms "1".
                        setType(1-type);
                        if(type == 0){
                            freezeClose();
                        }else if(type ==1){
                            if("3".equals(sysncType)){
                                freezeClose();
                            }
                        }
                        sendMODE(String.valueOf(type + 1));
                    }else if(name.equals("SLEEP")){
                        // sendMODE treats "0" as a toggle between sleep and the current mode.
                        sendMODE("0");
                    }else if(name.equals("TEST")){
                        sendTEST();
                    }else if(name.equals("FREEZE")){
                        // With the tag at 1 this sends "0", and with the tag at 0 it sends "1";
                        // the re-render inside the sender then updates the tag.
                        sendFreeze(String.valueOf(1-freezeTag));
                    }else if(name.equals("LIGHT")){
                        sendZxd(String.valueOf(1-zxdTag));
                    }else if(name.equals("VOICE")){
                        sendVoice(String.valueOf(1-voiceTag));
                    }
                }
            });
            mViewPagerGridList.add(mGridView);
        }

        // Each grid is one page, and the dots below follow the selected page.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mViewPagerGridList);
        gr_mode_view_pager.setAdapter(viewPagerAdapter);
        gr_mode_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotsSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 初始化圆点
        for(int i = 0; i < Math.ceil(mode_list.size()/6.0); i++){
            View view = new View(this);
            view.setBackgroundResource(R.drawable.dot_background);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15,15);
            layoutParams.setMargins(10,0,10,0);
            view.setLayoutParams(layoutParams);
            gr_mode_dot.addView(view);
            selected_dot.add(view);
        }
        // The pager opens on page 0, so its dot starts selected.
        dotsSelected(0);
    }

    /**
     * TTL 增加按钮执行方法，处理默认值增加操作
     */
    private void ttlAddAction(){
        // The current step is recovered from the displayed text, so this relies on ttlSetValue
        // having written an exact ttl_values entry there. For example, "1.3" is index 12, so 1.7
        // is shown and sent.
        String value = ttl_text_changed.getText().toString();
        int currentValueIndex = Arrays.binarySearch(ttl_values, Double.valueOf(value));
        // At index 18 (3.0) nothing is shown or sent.
        if(currentValueIndex != (ttl_values.length - 1)){
            // 如果当前不是最后一个档位
            ttlSetValue(ttl_values[currentValueIndex + 1]);
            valueTTLOfGR(ttl_values[currentValueIndex + 1]);
        }
    }

    /**
     * TTL 减少按钮执行方法，处理默认值减少操作
     */
    private void ttlMinusAction(){
        String value = ttl_text_changed.getText().toString();
        int currentValueIndex = Arrays.binarySearch(ttl_values, Double.valueOf(value));
        // At index 0 (-3.0) the press is ignored; otherwise a step moves down, for example from
        // "-0.3" at index 8 to -0.7 at index 7.
        if(currentValueIndex != 0){
            // 如果当前不是第一个档位
            ttlSetValue(ttl_values[currentValueIndex - 1]);
            valueTTLOfGR(ttl_values[currentValueIndex - 1]);
        }
    }

    /**
     * TTL 设定参数
     * @param value 参数对应数值
     */
    private void ttlSetValue(double value){
        // 先将所有数据显示背景置空
        for(int i=0;i<ttl_value.getChildCount(); i++){
            ((TextView) ttl_value.getChildAt(i)).setBackground(null);
        }
        // 再将所需TextView设置背景
        // ValueKey = 当前所需数值在ttl_values中所对应的index
        int valueKey = Arrays.binarySearch(ttl_values, value);
        // A value outside ttl_values gives a negative index; when no child has that tag, the text
        // stays unchanged and no cell is highlighted, since the loop has already cleared every
        // cell.
        TextView tv = (TextView) ttl_value.findViewWithTag(String.valueOf(valueKey));
        if(tv != null){
            tv.setBackground(getResources().getDrawable(R.drawable.ttl_textview_bg));
            ttl_text_changed.setText(String.valueOf(value));
        }
    }

    /**
     * Maps progress to the M value in tenths, offset by 1.0: progress 0 gives 1.0, 25 gives 3.5,
     * and 80 gives 9.0. handlerCommandAF applies the inverse, value * 10 - 10.
     */
    private void mSetValue(int value){
        // 将seekbar值转为真正值
        double _value = (value + 10.0)/ 10;
        m_text_changed.setText(String.valueOf(_value));
    }

    /**
     * M 增加 或 减少 按钮执行方法
     * @param isAdd true 加 , false 减
     */
    void mBtnClick(boolean isAdd){
        // The step is clamped to 0..80 (1.0 to 9.0); at a bound the same value is still shown and
        // sent again.
        if(isAdd){
            // 如果是增加操作
            int n = (m_seekbar.getProgress() == 80 ? 80 :m_seekbar.getProgress() + 1);
            mSetValue(n);
            // setProgress reaches the seek bar listener with fromUser false, so the SendM below is
            // the only send for this press.
            m_seekbar.setProgress(n);
            SendM(n);
        }else{
            // 如果是减少操作
            int n = (m_seekbar.getProgress() == 0 ? 0 : m_seekbar.getProgress() - 1);
            mSetValue(n);
            m_seekbar.setProgress(n);
            SendM(n);
        }
    }

    /**
     * 在事务中将指令保存到当前设备设置
     * @param commond 要存储的指令
     */
    private void saveCommand(final String commond){
        // executeTransaction runs the block synchronously on this activity's Realm, and the first
        // two characters pick the DeviceSetting field; a prefix outside the listed ones writes
        // nothing. deviceSetting has to be the managed row loaded in dataInit.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(commond.startsWith("BA")){
                    deviceSetting.setBa(commond);
                }else if(commond.startsWith("BB")){
                    deviceSetting.setBb(commond);
                }else if(commond.startsWith("BC")){
                    deviceSetting.setBc(commond);
                }else if(commond.startsWith("BD")){
                    deviceSetting.setBd(commond);
                }else if(commond.startsWith("BE")){
                    deviceSetting.setBe(commond);
                }else if(commond.startsWith("BF")){
                    deviceSetting.setBf(commond);
                }else if(commond.startsWith("A1")){
                    deviceSetting.setA1(commond);
                }else if(commond.startsWith("B1")){
                    deviceSetting.setB1(commond);
                }else if(commond.startsWith("AA")){
                    deviceSetting.setAa(commond);
                }
            }
        });
    }

    /**
     * 根据返回指令的不同，将指令分配给解析指令的方法
     * @param command 要解析的原始指令
     */
    public void handlerCommand(String command){
        // Only frames of exactly 20 hex characters are handled, and anything else is dropped
        // without being stored. Every accepted frame is stored before it is rendered, including
        // frames for other groups.
        if(!command.equals("") && command.length() == 20){
            saveCommand(command);
            if(command.startsWith("AA")){
                handlerCommandAA(command);
            }else if(command.startsWith("BA") || command.startsWith("BB") || command.startsWith("BC") || command.startsWith("BD") ||command.startsWith("BF") || command.startsWith("BE")){
                // Another group's frame is only stored.
                if(command.startsWith("B" + application.getGr_name())) handlerCommandAF(command);
            }else if(command.startsWith("B1")){
                // A B1 frame makes the activity send back all of its stored frames.
                handlerCommandB1();
            }
        }
    }

    /**
     * 解析AA指令
     * @param command 要解析的原始指令
     */
    public void handlerCommandAA(String command){
        Map<String,Object> result;
        // A missing AA frame is replaced by AnalyticUtil's default map, so the sync icons still
        // get a state.
        if(command == null || command.equals("")){
            result = analyticUtil.getDefaultMapAA();
        }else {
            result = analyticUtil.analyticAA(command);
        }
        String qhlgs = String.valueOf(((Map<String,Object>)result.get("D1")).get("qhlgs"));
        // qhlgs "1" and "2" allow freeze only in M, and "3" disables it in both modes; any other
        // value leaves the icons, sysncType and the grid unchanged.
        if(qhlgs.equals("1")){
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            sysncType = "1";
            if (hasFreezeModeAdapter != null) {
                if (modeType.equals("M")) {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                }
            }
        }else if(qhlgs.equals("2")){
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            sysncType = "2";
            if (hasFreezeModeAdapter != null) {
                if (modeType.equals("M")) {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                }
            }
        }else if(qhlgs.equals("3")){
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            sysncType = "3";
            if (hasFreezeModeAdapter != null) {
                hasFreezeModeAdapter.setDisableFreeze(true);
            }
        }
    }

    /**
     * Clears freeze in the group's stored frame and hides both freeze labels, but sends nothing.
     * The change reaches the device in the next frame built from the stored one, such as the mode
     * frame that the MODE button sends right after.
     */
    void freezeClose() {
        String command = getCommand();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            com1 = analyticUtil.analyticBAToF(command);
        }
        Map<String,Object> D1 = (Map<String,Object>) com1.get("D1");
        D1.put("freeze", "0");
        saveCommand(analyticUtil.analyticMapBA(com1));
        m_freeze.setVisibility(View.GONE);
        ttl_freeze.setVisibility(View.GONE);
    }

    /**
     * 解析BA~BF指令
     * @param command 要解析的原始指令
     */
    public void handlerCommandAF(String command){
        // The default header uses the current group letter, so a missing stored frame renders as
        // that group's defaults.
        String header = "B" +application.getGr_name();
        Map<String,Object> result;
        if(command == null || command.equals("")){
            result = analyticUtil.getDefaultMapBA(header);
        }else{
            result = analyticUtil.analyticBAToF(command);
        }
        Map<String,Object> D1 = (Map<String, Object>) result.get("D1");
        String ms = String.valueOf(D1.get("ms"));
        String fmq = String.valueOf(D1.get("fmq"));
        String zxd = String.valueOf(D1.get("zxd"));
        String freeze = String.valueOf(D1.get("freeze"));
        // ms "1" selects TTL and "2" selects M. "0" is sleep, which keeps the current type but
        // re-applies its layout and freeze rule and greys both labels with the sleep color. Other
        // values change neither.
        if(ms.equals("1")){
            // TTL
            setType(0);
            ettl_tv.setTextColor(getResources().getColor(R.color.on));
            m_tv.setTextColor(getResources().getColor(R.color.on));
        }else if(ms.equals("2")){
            // M
            setType(1);
            ettl_tv.setTextColor(getResources().getColor(R.color.on));
            m_tv.setTextColor(getResources().getColor(R.color.on));
        }else if(ms.equals("0")){
            setType(type);
            ettl_tv.setTextColor(getResources().getColor(R.color.sleep));
            m_tv.setTextColor(getResources().getColor(R.color.sleep));
        }
        // fmq and freeze update only on "1" or "0", while zxd treats everything except "0" as on.
        if(fmq.equals("1")){
            m_fmq.setVisibility(View.VISIBLE);
            ttl_fmq.setVisibility(View.VISIBLE);
            voiceTag = 1;
        }else if(fmq.equals("0")){
            m_fmq.setVisibility(View.GONE);
            ttl_fmq.setVisibility(View.GONE);
            voiceTag = 0;
        }
        if(zxd.equals("0")){
            m_zxd.setVisibility(View.GONE);
            ttl_zxd.setVisibility(View.GONE);
            zxdTag = 0;
        }else{
            m_zxd.setVisibility(View.VISIBLE);
            ttl_zxd.setVisibility(View.VISIBLE);
            zxdTag = 1;
        }
        if(freeze.equals("0")){
            m_freeze.setVisibility(View.GONE);
            ttl_freeze.setVisibility(View.GONE);
            freezeTag = 0;
        }else if(freeze.equals("1")){
            m_freeze.setVisibility(View.VISIBLE);
            ttl_freeze.setVisibility(View.VISIBLE);
            freezeTag = 1;
        }

        // 初始化M值和TTL值的区域
        String D3 = String.valueOf(result.get("D3"));
        // D3 is the M value mapped back to progress: 3.5 gives 35 - 10 = 25. setProgress reaches
        // the listener with fromUser false, so rendering does not send the frame again.
        mSetValue((int) (Double.valueOf(D3) * 10) - 10);
        m_seekbar.setProgress((int) (Double.valueOf(D3) * 10) - 10);
        // D5 is the TTL value; it is highlighted only if it equals a ttl_values entry.
        String D5 = String.valueOf(result.get("D5"));
        ttlSetValue(Double.valueOf(D5));
    }

    /**
     * 处理B1查询的分发
     */
    public void handlerCommandB1(){
        // 依次发送指令，获得全部组别参数
        BluetoothGatt mBluetoothGatt = application.getGatt();
        BluetoothDevice mBluetoothDevice = application.getConnectedDevice();
        // Both checks stop with a toast before anything is written, as in send.
        if (mBluetoothGatt == null || mBluetoothDevice == null || !application.isConnect()) {// 判断链接情况
            Toast.makeText(ChannelDetail.this, getString(R.string.connect_device___), Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothGattCharacteristic mBluetoothGattCharacteristic = application.getWriteChar();
        if (mBluetoothGattCharacteristic == null) {// 获取write值
            Toast.makeText(ChannelDetail.this, getString(R.string.did_not_find_FFF1), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String command;
            command = deviceSetting.getAa();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
            Thread.sleep(100);
            command = deviceSetting.getBa();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
            Thread.sleep(100);
            command = deviceSetting.getBb();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
            Thread.sleep(100);
            command = deviceSetting.getBc();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
            Thread.sleep(100);
            command = deviceSetting.getBd();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
            Thread.sleep(100);
            command = deviceSetting.getBe();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
            Thread.sleep(100);
            command = deviceSetting.getBf();
            if(command != null && !command.equals("")){
                mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public String getCommand(){
        // Picks the stored frame matching the group letter; a letter outside A to F falls back to
        // the BA frame.
        return application.getGr_name().equals("A") ? deviceSetting.getBa() : application.getGr_name().equals("B") ? deviceSetting.getBb() : application.getGr_name().equals("C") ? deviceSetting.getBc() : application.getGr_name().equals("D") ? deviceSetting.getBd() : application.getGr_name().equals("E") ? deviceSetting.getBe() : application.getGr_name().equals("F") ? deviceSetting.getBf() : deviceSetting.getBa();

    }

    /**
     * Sends a fixed frame straight out; it is neither stored nor rendered.
     */
    public void sendTEST(){
        // 发送TEST指令
        send("A101FFFFFFFFFFFFFFFF");

    }

    /**
     * Read-modify-write: the stored frame, or the group's default map, is parsed, only the freeze
     * flag in D1 changes, and the rebuilt frame is stored, rendered and then sent. Because
     * rendering comes before sending, the screen shows the new flag even if send stops at a
     * connection toast.
     */
    public void sendFreeze(String freeze){
        // 更改freeze状态
        String command = getCommand();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            com1 = analyticUtil.analyticBAToF(command);
        }
        Map<String,Object> D1 = (Map<String,Object>) com1.get("D1");
        D1.put("freeze",freeze);
        saveCommand(analyticUtil.analyticMapBA(com1));
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        send(analyticUtil.analyticMapBA(com1));
    }

    /**
     * Follows the same sequence as sendFreeze, applied to the zxd flag that the LIGHT button
     * toggles.
     */
    public void sendZxd(String zxd){
        // 更改指示灯状态
        String command = getCommand();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            com1 = analyticUtil.analyticBAToF(command);
        }
        Map<String,Object> D1 = (Map<String,Object>) com1.get("D1");
        D1.put("zxd",zxd);
        saveCommand(analyticUtil.analyticMapBA(com1));
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        send(analyticUtil.analyticMapBA(com1));
    }

    /**
     * Follows the same sequence as sendFreeze, applied to the fmq flag that the VOICE button
     * toggles.
     */
    public void sendVoice(String voice){
        // 更改声音状态
        String command = getCommand();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            com1 = analyticUtil.analyticBAToF(command);
        }
        Map<String,Object> D1 = (Map<String,Object>) com1.get("D1");
        D1.put("fmq",voice);
        saveCommand(analyticUtil.analyticMapBA(com1));
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        send(analyticUtil.analyticMapBA(com1));
    }

    /**
     * Works on the shared AA frame rather than the group frame; handlerCommandAA then updates the
     * icons, sysncType and freeze rule from the frame being sent.
     */
    public void sendSysnc(String sysnc){
        // 更改同步状态
        String command = deviceSetting.getAa();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapAA();
        }else{
            com1 = analyticUtil.analyticAA(command);
        }
        Map<String,Object>D1 = (Map<String,Object>) com1.get("D1");
        D1.put("qhlgs",sysnc);
        command = analyticUtil.analyticMapAA(com1);
        saveCommand(command);
        handlerCommandAA(command);
        send(command);
    }

    public void sendMODE(String mode){
        // 更改模式
        // mode 为 0 即为切换灯组到SLEEP
        String command = getCommand();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            com1 = analyticUtil.analyticBAToF(command);
        }
        Map<String,Object> D1 = (Map<String,Object>) com1.get("D1");
        // "0" toggles sleep: a stored ms of "0" is replaced by type + 1 (2 when in M), and any
        // other ms becomes 0. Other mode strings are written as given.
        if(mode.equals("0")){
            // SLEEP状态
            if(D1.get("ms").toString().equals("0")){
                // 为0时，即在关闭状态下，按键，应该唤醒并恢复当前模式
                D1.put("ms",type+1);
            }else{
                D1.put("ms", 0);
            }
        }else{
            D1.put("ms",mode);
        }
        // Unlike the other senders, the frame is rendered before it is stored, then sent.
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        saveCommand(analyticUtil.analyticMapBA(com1));
        send(analyticUtil.analyticMapBA(com1));
    }

    /**
     * 发送TTL值
     * @param value ttl值
     */
    public void valueTTLOfGR(double value){
        // The caller has already updated the grid through ttlSetValue, so the frame is only stored
        // and sent. For example, 1.7 is put into D5 as the string "1.7".
        String command = getCommand();
        Map<String,Object> cmd;
        if(command == null || command.equals("")){
            cmd = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            cmd = analyticUtil.analyticBAToF(command);
        }
        cmd.put("D5",String.valueOf(value));
        command = analyticUtil.analyticMapBA(cmd);
        saveCommand(command);
        send(command);
    }

    /**
     * 发送指令的方法
     * @param command 指令
     */
    public void send(String command){
        // Does nothing beyond a toast when there is no GATT, no connected device or no connection,
        // and shows a second toast when the write characteristic is missing. Otherwise the hex
        // string becomes the characteristic's bytes before the write.
        BluetoothGatt mBluetoothGatt = application.getGatt();
        BluetoothDevice mBluetoothDevice = application.getConnectedDevice();
        if (mBluetoothGatt == null || mBluetoothDevice == null || !application.isConnect()) {// 判断链接情况
            Toast.makeText(ChannelDetail.this, getString(R.string.connect_device___), Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothGattCharacteristic mBluetoothGattCharacteristic = application.getWriteChar();
        if (mBluetoothGattCharacteristic == null) {// 获取write值
            Toast.makeText(ChannelDetail.this, getString(R.string.did_not_find_FFF1), Toast.LENGTH_SHORT).show();
        }else{
            mBluetoothGattCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command));
            mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
        }
    }

    /**
     * 发送M值
     * @param seekBarValue seekbar进度
     */
    public void SendM(int seekBarValue){
        // 更改M值
        double _value = (seekBarValue + 10.0)/ 10;
        // Uses the same mapping as mSetValue: progress 40 gives (40 + 10.0) / 10 = 5.0, stored in
        // D3 as a double. The seek bar already shows the value, so the frame is stored and sent
        // without re-rendering.
        String command = getCommand();
        Map<String,Object> com1;
        if(command == null || command.equals("")){
            com1 = analyticUtil.getDefaultMapBA("B" + application.getGr_name());
        }else{
            com1 = analyticUtil.analyticBAToF(command);
        }
        com1.put("D3",_value);
        command = analyticUtil.analyticMapBA(com1);
        saveCommand(command);
        send(command);
    }
}

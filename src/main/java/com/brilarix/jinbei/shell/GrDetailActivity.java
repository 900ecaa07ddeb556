/*
 * Shows and edits the settings of one group, named by the application's current group name, for
 * the channel whose uid the application holds, and keeps them in step with a Bluetooth device.
 * dataInit loads the DeviceSetting from Realm, decodes its stored B command for the group and its
 * AA command through handlerCommandAF and handlerCommandAA, then builds a paged grid of mode
 * items, six per page. Each user action reads the stored command, changes one field of its decoded
 * map, saves the re-encoded command to deviceSetting and sends it through CommandUtils; several
 * also feed it back through a handler so the views match. Notifications arriving through the
 * application callback are turned into upper-case hex and routed by handlerCommand on the UI
 * thread. The fields type, modeType, sysncType and the three tags hold the last decoded state, and
 * the freeze and mode items are enabled or disabled from them.
 */
package com.brilarix.jinbei.shell;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.InputType;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.common.ModeForGrAdapter;
import com.brilarix.jinbei.common.ViewPagerAdapter;
import com.brilarix.jinbei.pojo.CommandB1;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.B1Util;
import com.brilarix.jinbei.util.CallBack;
import com.brilarix.jinbei.util.CommandUtils;
import com.brilarix.jinbei.util.SynscSelectPopWindow;
import com.brilarix.jinbei.util.TTLValuesLinearLayout;
import com.brilarix.jinbei.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class GrDetailActivity extends BaseActivity {
    /**
     * Indexed by the position of the upper-cased group name in CommandUtils.GRS, so the entry
     * order must follow that array.
     */
    private final int[] GR_TEXT_BGS = {R.drawable.gr_text_background_a

            , R.drawable.gr_text_background_b

            , R.drawable.gr_text_background_c

            , R.drawable.gr_text_background_d

            , R.drawable.gr_text_background_e

            , R.drawable.gr_text_background_f

            , R.drawable.gr_text_background_g

            , R.drawable.gr_text_background_h

            , R.drawable.gr_text_background_i

            , R.drawable.gr_text_background_j};

    /**
     * Replaced by modeInit, which clears it and rebuilds the labels in the current language before
     * the pager is built; the item click handler in dataInit compares against these exact strings.
     */
    private List mode_list = new ArrayList() {{
        add("TEST");
        add("MODE");
        add("SYNC");
    }};

    private int type = 1; // 1为M 0为TTL
    private ImageButton gr_back;
    TextView m_tv;
    TextView ettl_tv;
    private LinearLayout ttl_linear;
    private TextView ttl_text_changed;
    private TTLValuesLinearLayout ttl_value;

    private LinearLayout m_linear;
    /**
     * The page adapters that hold the freeze item and the mode item; both stay null until the
     * pager loop in dataInit assigns them, so uses outside the item click handler check for null
     * first.
     */
    ModeForGrAdapter hasFreezeModeAdapter;
    ModeForGrAdapter hasModeAdapter;

    private ViewPager gr_mode_view_pager;
    private ViewPagerAdapter gr_mode_view_pager_adapter;
    private LinearLayout gr_mode_dot;
    /**
     * One dot view per pager page, in page order; dotsSelected indexes into this list by page
     * position.
     */
    private ArrayList<View> selected_dot = new ArrayList<>();

    private Button ttl_add_button, ttl_minus_button, m_add_button, m_minus_button;

    private TextView ttl_add_tv, ttl_minus_tv;
    private TextView m_add_tv, m_minus_tv;

    private SeekBar m_seekbar;
    private TextView m_text_changed;


    private ImageView ttl_sysnc, ttl_fmq, ttl_zxd;
    private ImageView m_sysnc, m_fmq, m_zxd;
    private TextView ttl_freeze, m_freeze;

    /**
     * Opened in dataInit and closed in onDestroy; deviceSetting is the first stored row whose uid
     * matches the channel uid, and every command read and save in this class goes through it.
     */
    public Realm realm;
    public DeviceSetting deviceSetting;
    private MainApplication application;
    private AnalyticUtil analyticUtil = new AnalyticUtil();
    private int ch = 1;
    String grName;

    private MaterialDialog ysMaterialDialog;

    private SynscSelectPopWindow sysncPopWindow;

    private TextView easycap_text, delay_text;

    /**
     * Each mirrors the last decoded D1 value (freeze, zxd, fmq) as 0 or 1, so a toggle sends 1
     * minus the tag: with freezeTag at 1 the FREEZE item sends "0".
     */
    private int freezeTag = 1;
    private int zxdTag = 1;
    private int voiceTag = 1;
    private int sleepTag = 0;
    private TextView gr_name;

    private TextView gr_ch_name;

    /**
     * modeType is "TTL" or "M" as set by setType; sysncType is "1", "2" or "3" from the qhlgs
     * field and stays null until one of those values has been decoded or chosen.
     */
    String modeType;
    String sysncType;

    /**
     * Switches the visible panel (0 TTL, 1 M) and records modeType. Freeze is allowed only in M
     * without high-speed sync "3". In M this reads sysncType, which counts as not "3" while it is
     * unset.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) { // ttl

            this.modeType = "TTL";

            ttl_linear.setVisibility(View.VISIBLE);
            m_linear.setVisibility(View.GONE);

            // Null until the pager is built in dataInit, which applies the same freeze rule itself
            // when it creates the adapter.
            if (hasFreezeModeAdapter != null){
                hasFreezeModeAdapter.setDisableFreeze(true);
            }

        } else if (type == 1) { // m

            this.modeType = "M";

            ttl_linear.setVisibility(View.GONE);
            m_linear.setVisibility(View.VISIBLE);

            if (hasFreezeModeAdapter != null){
                if ("3".equals(sysncType)){
                    hasFreezeModeAdapter.setDisableFreeze(true);
                }else{
                    hasFreezeModeAdapter.setDisableFreeze(false);
                }
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gr_detail);

        application = (MainApplication) getApplication();

        grName = application.getGr_name();

        // Order matters: dataInit writes decoded values into the views viewInit looks up, and
        // listenerInit registers the notification callback only after deviceSetting is loaded,
        // since handlerCommand saves every frame into it.
        viewInit();
        dataInit();
        listenerInit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in dataInit; Realm objects read from it, deviceSetting
        // included, are not usable after the close.
        realm.close();
    }

    public void viewInit() {

        ttl_linear = (LinearLayout) findViewById(R.id.ttl_liner);
        ttl_text_changed = (TextView) findViewById(R.id.text_changed);
        ttl_value = (TTLValuesLinearLayout) findViewById(R.id.ttl_value);
        ttl_add_button = (Button) findViewById(R.id.channel_detail_add_button);
        ttl_minus_button = (Button) findViewById(R.id.channel_detail_minus_button);
        ttl_add_tv = (TextView) findViewById(R.id.ttl_add_tv);
        ttl_minus_tv = (TextView) findViewById(R.id.ttl_minus_tv);
        ttl_sysnc = (ImageView)findViewById(R.id.ttl_sysnc);
        ttl_fmq = (ImageView)findViewById(R.id.ttl_fmq);
        ttl_zxd = (ImageView)findViewById(R.id.ttl_zxd);
        ttl_freeze = (TextView) findViewById(R.id.ttl_freeze);
        ettl_tv = (TextView) findViewById(R.id.ettl_tv);
        m_tv = (TextView) findViewById(R.id.m_tv);


        m_linear = (LinearLayout) findViewById(R.id.m_liner);
        m_seekbar = (SeekBar) findViewById(R.id.m_seekbar);
        m_add_button = (Button) findViewById(R.id.m_add_button);
        m_minus_button = (Button) findViewById(R.id.m_minus_button);
        m_text_changed = (TextView) findViewById(R.id.m_text_changed);
        m_add_tv = (TextView) findViewById(R.id.m_add_tv);
        m_minus_tv = (TextView) findViewById(R.id.m_minus_tv);
        m_sysnc = (ImageView)findViewById(R.id.m_sysnc);
        m_fmq = (ImageView)findViewById(R.id.m_fmq);
        m_zxd = (ImageView)findViewById(R.id.m_zxd);
        m_freeze = (TextView) findViewById(R.id.m_freeze);
        easycap_text = (TextView) findViewById(R.id.easycap_text);
        delay_text = (TextView) findViewById(R.id.delay_text);
        gr_ch_name = (TextView) findViewById(R.id.gr_ch_name);

        // The channel label is "CH" followed by the uid, for example "CH2" for uid 2.
        this.gr_ch_name.setText("CH"+this.application.getCh_uid());

        gr_name = (TextView)findViewById(R.id.gr_name);
        gr_name.setText(grName);
        // Upper-casing makes the lookup match whatever case the stored group name has; the
        // resulting index picks one of the ten backgrounds above.
        int index = Utils.getPosition(CommandUtils.GRS, this.grName.toUpperCase());
        this.gr_name.setBackgroundResource(GR_TEXT_BGS[index]);


        gr_back = (ImageButton) findViewById(R.id.gr_back);
        gr_mode_view_pager = (ViewPager) findViewById(R.id.gr_mode_view_pager);
        gr_mode_dot = (LinearLayout) findViewById(R.id.gr_mode_dot);
        gr_mode_dot.setGravity(Gravity.CENTER);

        // Its selection callback is attached in listenerInit, and it is shown when the SYNC item
        // is tapped.
        sysncPopWindow = new SynscSelectPopWindow(this);
    }

    /**
     * Gives the dot at position the selected background and resets every other dot, so a position
     * outside the list leaves all dots plain.
     */
    public void dotsSelected(int position) {
        for (int i = 0; i < selected_dot.size(); i++) {
            if (i == position) {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_selected_background);
            } else {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_background);
            }
        }

    }

    private void listenerInit() {
        gr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The text labels and the buttons beside them share one action each, for the TTL panel
        // here and the M panel below.
        ttl_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlAddAction();
            }
        });

        ttl_minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlMinusAction();
            }
        });

        ttl_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlAddAction();

            }
        });
        ttl_minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ttlMinusAction();

            }
        });

        m_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also fires for setProgress calls made from handlerCommandAF
                // and mBtnClick; only a drag by the user sends here, so a restored value is not
                // sent back and a button press, which sends on its own, is not sent twice.
                mSetValue(progress);
                if (fromUser) {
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

        this.sysncPopWindow.setCallBack(new SynscSelectPopWindow.SysncCallBack() {
            @Override
            public void callBackResult(String result) {
                // Labels are matched in both English and Chinese. For front and rear sync, freeze
                // becomes available only while the M panel is shown.
                if (result.equals("Front-curtain SYNC") || result.equals("前帘同步")) {
                    sendSysnc("1");
                    sysncType = "1";
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    if (hasFreezeModeAdapter != null){
                        if (modeType.equals("M")){
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        }else{
                            hasFreezeModeAdapter.setDisableFreeze(true);
                        }
                    }

                } else if (result.equals("Rear-curtain SYNC") || result.equals("后帘同步")) {
                    sysncType = "2";
                    sendSysnc("2");
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    if (hasFreezeModeAdapter != null){
                        if (modeType.equals("M")){
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        }else{
                            hasFreezeModeAdapter.setDisableFreeze(true);
                        }
                    }


                } else if (result.equals("High-speed SYNC") || result.equals("高速同步")) {
                    // sysncType is set before sendFreeze because sendFreeze runs handlerCommandAF,
                    // whose setType call reads it and keeps freeze disabled. The sync frame is
                    // then written 500 ms after the freeze frame, as a separate send posted to
                    // this thread's looper.
                    sysncType = "3";
                    sendFreeze("0");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSysnc("3");
                        }
                    }, 500);
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    if (hasFreezeModeAdapter != null){
                        hasFreezeModeAdapter.setDisableFreeze(true);
                    }
                }
            }
        });

        application.setCallBack(new CallBack() {
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                //readCharacteristic回调
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                //writeCharacteristic回调
                Log.e("Cwrite的uuid", characteristic.getUuid().toString());
                Log.e("Cwrite的数据:", AnalyticUtil.bytesToHexString(characteristic.getValue()));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                //Notify，通知，
                Log.e("G接收", "接收到来自特征值为：" + characteristic.getUuid().toString() + "的值：" + AnalyticUtil.bytesToHexString(characteristic.getValue()));
                // The hex text is captured here, and because handlerCommand changes views it is
                // run through runOnUiThread rather than on the callback's thread.
                final String value = AnalyticUtil.bytesToHexString(characteristic.getValue());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerCommand(value.toUpperCase());
                    }
                });

            }
        });

    }

    void modeInit() {

        // Rebuilt from scratch on each call: three fixed items first, then one item per shown "gr"
        // Setting in the order the query returns them.
        this.mode_list.clear();

        // The language flag defaults to Chinese when it was never stored.
        boolean isZh = SPUtils.getInstance().getBoolean(MainApplication.FLAG_IS_ZH, true);

        RealmResults<Setting> settings = realm.where(Setting.class).equalTo("type", "gr").equalTo("isShow", true).findAll();
        if (isZh) {
            mode_list.add("试闪");
            mode_list.add("模式");
            mode_list.add("同步");
            for (Setting setting : settings) {
                String name = setting.getName();
                // A name with no entry in the language map is shown upper-cased; the click handler
                // compares these exact labels, and a label it does not list does nothing when
                // tapped.
                if (Utils.GR_ZN_MAP.containsKey(name)) {
                    mode_list.add(Utils.GR_ZN_MAP.get(name));
                } else {
                    mode_list.add(setting.getName().toUpperCase());
                }
            }
        } else {
            mode_list.add("TEST");
            mode_list.add("MODE");
            mode_list.add("SYNC");
            for (Setting setting : settings) {
                String name = setting.getName();
                if (Utils.GR_EN_MAP.containsKey(name)) {
                    mode_list.add(Utils.GR_EN_MAP.get(name));
                } else {
                    mode_list.add(setting.getName().toUpperCase());
                }
            }
        }
    }

    private void dataInit() {

        realm = Realm.getDefaultInstance();
        // Takes the first stored row for the channel uid; all later command reads and saves use
        // this row.
        RealmResults<DeviceSetting> deviceSettings = realm.where(DeviceSetting.class).equalTo("uid", application.getCh_uid()).findAll();
        if (deviceSettings.size() > 0) {
            deviceSetting = deviceSettings.first();
        }
        modeInit();
        // Both handlers run before any page adapter exists, so here they only set views and the
        // type, modeType, sysncType and tag fields that the loop below reads.
        handlerCommandAF(CommandUtils.getCommand(grName, deviceSetting));
        handlerCommandAA(deviceSetting.getAa());


        //viewpager，每页6个
        List<View> mViewPagerGridList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // For example 3 fixed items plus 8 settings give 11 labels and ceil(11 / 6) = 2 pages, the
        // second holding 5 items.
        int mViewPagerPageCount = (int) Math.ceil(mode_list.size() * 1.0 / 6.0);
        for (int index = 0; index < mViewPagerPageCount; index++) {
            GridView grid = (GridView) inflater.inflate(R.layout.mode_item_viewpager,gr_mode_view_pager,false);
            grid.setSelector(new ColorDrawable(0));
            // Each page gets its own adapter over the shared list, given its page index and the
            // page size of 6.
            ModeForGrAdapter modeAdapter = new ModeForGrAdapter(mode_list, index, 6, this);
            if (modeAdapter.hasFreezeBtn()) {
                this.hasFreezeModeAdapter = modeAdapter;
                // Reads modeType and sysncType directly, so handlerCommandAF and handlerCommandAA
                // must both run before this loop. Any ms of 0, 1 or 2 sets modeType. sysncType is
                // set only when the AA sync field is 1, 2 or 3, and counts as not "3" otherwise.
                this.hasFreezeModeAdapter.setDisableFreeze(this.modeType.equals("TTL") || "3".equals(this.sysncType));

            }
            if (modeAdapter.hasModeBtn()) {
                this.hasModeAdapter = modeAdapter;
                // Mode switching is disabled while the AA command's D1 ms reads "1" or "2".
                this.hasModeAdapter.setDisableMode(getRatio().equals("1") || getRatio().equals("2"));
            }

            grid.setAdapter(modeAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The label is read from the adapter of the page that was tapped.
                    ModeForGrAdapter adapter = (ModeForGrAdapter) parent.getAdapter();
                    String item = (String) adapter.getItem(position);
                    if (item.equals("SYNC") || item.equals("同步")) {

                        if (!sysncPopWindow.getPopupWindow().isShowing()) {
                            sysncPopWindow.getPopupWindow().showAtLocation(gr_ch_name, Gravity.CENTER, 0, 0);
                        }
                    } else if (item.equals("MODE") || item.equals("模式")) {
                        // Toggles type between 0 (TTL) and 1 (M), then sends ms as type + 1:
                        // switching to TTL sends "1" and to M sends "2", the same mapping
                        // handlerCommandAF decodes. Before sending, freeze is cleared in the
                        // stored command when the new state cannot use it.
                        if (hasModeAdapter.isDisableMode()) return;
                        setType(1 - type);

                        if(type==0){
                            freezeClose();
                        }else if (type ==1){
                            if ("3".equals(sysncType)){
                                freezeClose();
                            }
                        }

                        sendMODE(String.valueOf(type + 1));

                    } else if (item.equals("SLEEP") || item.equals("休眠")) {
                        // ms "0" is treated by sendMODE as a toggle between sleep and the current
                        // panel.
                        sendMODE("0");

                    } else if (item.equals("TEST") || item.equals("试闪")) {
                        sendTEST();

                    } else if (item.equals("FREEZE") || item.equals("定格")) {
                        if (hasFreezeModeAdapter.isDisableFreeze()) return;
                        // Sends the opposite of the last decoded freeze value; LIGHT and VOICE
                        // below do the same for zxd and fmq.
                        sendFreeze(String.valueOf(1 - freezeTag));

                    } else if (item.equals("LIGHT")) {

                        sendZxd(String.valueOf(1 - zxdTag));

                    } else if (item.equals("VOICE")) {

                        sendVoice(String.valueOf(1 - voiceTag));
                    } else if (item.equals(getString(R.string.easycap_gr)) || item.equals(getString(R.string.easycap_num))) {
                        selectMb();
                    } else if (item.equals("延闪") || item.equals("DELAY")) {
                        enterYs();
                    }

                }
            });

            mViewPagerGridList.add(grid);
        }
        gr_mode_view_pager_adapter = new ViewPagerAdapter(mViewPagerGridList);
        gr_mode_view_pager.setAdapter(gr_mode_view_pager_adapter);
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
        // Same count as the pages above, so each dot matches one page; each dot is 15 by 15 pixels
        // with 10 pixels on each side.
        for (int i = 0; i < Math.ceil(mode_list.size() / 6.0); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.dot_background);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.setMargins(10, 0, 10, 0);
            view.setLayoutParams(lp);
            gr_mode_dot.addView(view);
            selected_dot.add(view);
        }
        // The pager opens on page 0, and ViewPager does not report that first page through
        // onPageSelected.
        dotsSelected(0);


    }

    private void ttlAddAction() {
        String value = ttl_text_changed.getText().toString();
        // binarySearch needs ttl_values sorted ascending. An exact match steps to the next entry.
        // A value below the first entry (-1) is treated as index 0, so the step lands on entry 1;
        // above the last entry it lands on the last one. Between entries 4 and 5 the search
        // returns -6, position becomes 4 and the step lands on entry 5.
        int position = Arrays.binarySearch(AnalyticUtil.ttl_values, Double.valueOf(value));
        if (position == -1) position = 0;
        else if (position == -(AnalyticUtil.ttl_values.length + 1)) position = AnalyticUtil.ttl_values.length - 2;
        else if (position < -1 && position > -(AnalyticUtil.ttl_values.length + 1)) position = -position - 2;
        // At the last entry nothing changes and nothing is sent.
        if (position != (AnalyticUtil.ttl_values.length - 1)) {
            position += 1;
            ttlSetValue(AnalyticUtil.ttl_values[position]);
            valueTTLOfGR(AnalyticUtil.ttl_values[position]);
        }
    }

    private void ttlMinusAction() {
        String value = ttl_text_changed.getText().toString();
        // An exact match steps to the previous entry; a value below the first entry is treated as
        // index 1, so the step lands on entry 0. At entry 0 nothing is sent.
        int position = Arrays.binarySearch(AnalyticUtil.ttl_values, Double.valueOf(value));
        if (position == -1) position = 1;
        else if (position == -(AnalyticUtil.ttl_values.length + 1)) position = AnalyticUtil.ttl_values.length - 2;
        else if (position < -1 && position > -(AnalyticUtil.ttl_values.length + 1)) position = -position - 2;
        if (position != 0) {
            position -= 1;
            ttlSetValue(AnalyticUtil.ttl_values[position]);
            valueTTLOfGR(AnalyticUtil.ttl_values[position]);
        }
    }

    private void ttlSetValue(double value) {
        // The text set here is what the next add or minus step parses with Double.valueOf, so it
        // must stay a plain number.
        ttl_value.updateValue(value);
        ttl_text_changed.setText(String.valueOf(value));
    }

    private void mSetValue(int value) {
        // Progress maps to one decimal place: 0 shows 1.0, 25 shows 3.5 and 80 shows 9.0.
        double _value = (value + 10) / 10d;
        m_text_changed.setText(String.valueOf(_value));
    }

    void mBtnClick(boolean isAdd) {

        if (isAdd) {
            // Clamps progress to 0..80 and sends directly, since a setProgress call from code is
            // not sent by the seek bar listener.
            int value = this.m_seekbar.getProgress() == 80 ? 80 : this.m_seekbar.getProgress() + 1;
            mSetValue(value);
            this.m_seekbar.setProgress(value);
            SendM(value);
        } else {
            int i = this.m_seekbar.getProgress() == 0 ? 0 : this.m_seekbar.getProgress() - 1;
            mSetValue(i);
            this.m_seekbar.setProgress(i);
            SendM(i);
        }
    }


    public void handlerCommand(String command) {
        // Accepts only 20-character frames; each accepted frame is saved to deviceSetting before
        // dispatch, so getCommand and getRatio inside the handlers already see it.
        if (command.equals("")) return;
        if (command.length() != 20) return;
        command = command.toUpperCase();
        CommandUtils.saveCommand(deviceSetting, command);
        if (command.startsWith("AA")) {
            handlerCommandAA(command);
        } else if (command.startsWith("BA") || command.startsWith("BB") || command.startsWith("BC") || command.startsWith("BD") || command.startsWith("BF") || command.startsWith("BE")) {
            // Another group's frame is only stored.
            if (command.startsWith("B" + grName)) handlerCommandAF(command);
        } else if (command.startsWith("B1")) {
            String oldCommandB1 = B1Util.getB1();
            CommandB1 commandB1 = new CommandB1(command);
            B1Util.saveB1(command);
            // The previous B1 is read before the new one is saved, so the comparison is against
            // the last frame received.
            boolean isFullUpdate = !B1Util.isB1BcSame(command, oldCommandB1);
            // A D1 of "51" asks for the stored commands, which CommandUtils.handlerCommandB1 sends
            // again.
            boolean isResendRequest = "51".equals(commandB1.getD1());

            if (isFullUpdate) this.handlerCommandAF(CommandUtils.getCommand(grName, deviceSetting));
            if (isResendRequest) {
                CommandUtils.handlerCommandB1(application, deviceSetting);
            }

            // updateViews returns true when it redrew the row for another TTL table; the stored B
            // command for this group is then applied again.
            boolean isRedrawn = this.ttl_value.updateViews();
            if (isRedrawn) {
                handlerCommandAF(CommandUtils.getCommand(grName, deviceSetting));
            }
        }

    }

    /**
     * Feeds two fixed B1 frames through handlerCommand, 5 and 15 seconds after the call, on this
     * thread's looper; each is saved and handled like a received frame.
     */
    void test() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("bc", "1");
                handlerCommand("b1000c1e000000000000");
            }
        }, 5000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("bc", "0");
                handlerCommand("b100041e000000000000");
            }
        }, 15000);
    }


    public void handlerCommandAA(String command) {

        Map<String, Object> result;
        // Null or empty falls back to the default AA map. Only qhlgs values 1, 2 and 3 change the
        // icons and sysncType; any other value leaves them as they were.
        if (command == null || command.equals("")) result = analyticUtil.getDefaultMapAA();
        else result = analyticUtil.analyticAA(command);
        String qhlgs = String.valueOf(((Map) result.get("D1")).get("qhlgs"));
        if (qhlgs.equals("1")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            this.sysncType = "1";
            if (hasFreezeModeAdapter != null){
                if (modeType.equals("M")){
                    hasFreezeModeAdapter.setDisableFreeze(false);
                }else{
                    hasFreezeModeAdapter.setDisableFreeze(true);
                }

            }

        } else if (qhlgs.equals("2")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            this.sysncType = "2";
            if (hasFreezeModeAdapter != null) {
                if (modeType.equals("M")){
                    hasFreezeModeAdapter.setDisableFreeze(false);
                }else{
                    hasFreezeModeAdapter.setDisableFreeze(true);

                }

            }
        } else if (qhlgs.equals("3")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            this.sysncType = "3";
            if (hasFreezeModeAdapter != null) {
                hasFreezeModeAdapter.setDisableFreeze(true);
            }
        }
        // getRatio reads the AA command saved in deviceSetting, not the argument, so callers save
        // before calling; handlerCommand and sendSysnc both do.
        if (gr_mode_view_pager_adapter != null) {
            gr_mode_view_pager_adapter.updateData();
        }
        if (hasModeAdapter != null) {
            hasModeAdapter.setDisableMode(getRatio().equals("1") || getRatio().equals("2"));
        }

    }

    void freezeClose(){

        // Rewrites the stored B command with freeze 0 and hides the freeze indicators without
        // sending anything; in the MODE branch the sendMODE that follows builds its frame from the
        // stored command.
        String command = getCommand();
        Map<String, Object> com1;

        if (command == null || command.equals("")) {
            com1 = analyticUtil.getDefaultMapBA("B" + grName);

        } else {
            com1 = analyticUtil.analyticBAToF(command);
        }

        Map<String, Object> D1 = (Map) com1.get("D1");
        D1.put("freeze", "0");

        CommandUtils.saveCommand(deviceSetting, analyticUtil.analyticMapBA(com1));
        m_freeze.setVisibility(View.GONE);
        ttl_freeze.setVisibility(View.GONE);
    }

    public void handlerCommandAF(String command) {

        String header = "B" + grName;
        Map<String, Object> result;
        // Null or empty falls back to the default map for this group's header.
        if (command == null || command.equals("")) {
            result = analyticUtil.getDefaultMapBA(header);

        } else {
            result = analyticUtil.analyticBAToF(command);
        }

        Map<String, Object> D1 = (Map) result.get("D1");
        String ms = String.valueOf(D1.get("ms"));
        String fmq = String.valueOf(D1.get("fmq"));
        String zxd = String.valueOf(D1.get("zxd"));
        String freeze = String.valueOf(D1.get("freeze"));

        // ms 1 shows TTL and 2 shows M; 0 keeps the current panel and dims both labels with the
        // sleep colour. Any other value leaves the panel and colours unchanged.
        if (ms.equals("1")) {
            setType(0);
            ettl_tv.setTextColor(getResources().getColor(R.color.on));
            m_tv.setTextColor(getResources().getColor(R.color.on));
        } else if (ms.equals("2")) {
            setType(1);
            ettl_tv.setTextColor(getResources().getColor(R.color.on));
            m_tv.setTextColor(getResources().getColor(R.color.on));
        } else if (ms.equals("0")) {
            setType(type);
            ettl_tv.setTextColor(getResources().getColor(R.color.sleep));
            m_tv.setTextColor(getResources().getColor(R.color.sleep));
        }

        if (fmq.equals("1")) {
            m_fmq.setVisibility(View.VISIBLE);
            ttl_fmq.setVisibility(View.VISIBLE);
            this.voiceTag = 1;
        } else if (fmq.equals("0")) {
            m_fmq.setVisibility(View.GONE);
            ttl_fmq.setVisibility(View.GONE);
            this.voiceTag = 0;
        }

        // Unlike fmq and freeze, any zxd value other than "0" counts as on.
        if (zxd.equals("0")) {
            m_zxd.setVisibility(View.GONE);
            ttl_zxd.setVisibility(View.GONE);
            this.zxdTag = 0;
        } else {
            m_zxd.setVisibility(View.VISIBLE);
            ttl_zxd.setVisibility(View.VISIBLE);
            this.zxdTag = 1;
        }

        if (freeze.equals("0")) {

            m_freeze.setVisibility(View.GONE);
            ttl_freeze.setVisibility(View.GONE);
            this.freezeTag = 0;
        } else if (freeze.equals("1")) {

            m_freeze.setVisibility(View.VISIBLE);
            ttl_freeze.setVisibility(View.VISIBLE);
            this.freezeTag = 1;
        }

        String D3 = String.valueOf(result.get("D3")); // M值
        // Inverse of mSetValue: a D3 of 3.5 gives 35 - 10 = progress 25. The cast truncates rather
        // than rounds.
        mSetValue((int) (Double.valueOf(D3) * 10) - 10);
        this.m_seekbar.setProgress((int) (Double.valueOf(D3) * 10) - 10);

        String D5 = String.valueOf(result.get("D5")); // ttl
        // D5 is shown as decoded; a value absent from ttl_values is still displayed, and the next
        // add or minus step moves it onto the table.
        ttlSetValue(Double.valueOf(D5));

        // Reads D6 and yssj from the stored command, not from this argument.
        setTopTexts();
    }

    void selectMb() {

        int temp_mbxh = mbxhValueOfAa();
        // The AA D5 value caps the choice; a missing D5 gives 2, and a stored 0 is also treated as
        // 2.
        final int mbxh = temp_mbxh == 0 ? 2 : temp_mbxh;
        new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .title(R.string.enter_easycap)
                .titleGravity(GravityEnum.CENTER)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .alwaysCallInputCallback()
                .input(getString(R.string.enter_easycap), String.valueOf(mbxhValueOfBf()), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Only a single digit from 1 to the cap enables confirm: with a cap of 4,
                        // "3" is accepted while "0", "5" and "12" are not. The field starts with
                        // the stored D6, or 1.
                        if (input.length() == 1 && Character.isDigit(input.charAt(0)) && Integer.valueOf(input.toString()) <= mbxh && Integer.valueOf(input.toString()) > 0) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        } else
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String input = dialog.getInputEditText().getText().toString();
                sendMb(Integer.valueOf(input));
            }
        })
                .show();
    }

    void enterYs() {
        String yssj = ysValueOfBf();
        // The four stored digits are shown with a point after the first two: "1234" becomes
        // "12.34".
        yssj = "" + yssj.charAt(0) + yssj.charAt(1) + "." + yssj.charAt(2) + yssj.charAt(3);
        ysMaterialDialog = new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .title(R.string.enter_ys)
                .titleGravity(GravityEnum.CENTER)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .alwaysCallInputCallback()
                .input(getString(R.string.enter_ys), yssj, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (!isDouble(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            return;
                        }
                        // Any parseable number up to 30 enables confirm.
                        if (Double.valueOf(String.valueOf(input)) > 30) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String input = dialog.getInputEditText().getText().toString();
                        Double d = Double.parseDouble(input);
                        // Formats to at least two integer digits and exactly two fractional
                        // digits, then drops the point: 12.34 gives "1234" and 5 gives "0500",
                        // which sendYs stores as hex.
                        DecimalFormat df = new DecimalFormat("#00.00");
                        input = df.format(d).replaceAll("\\.", "");
                        sendYs(input);
                    }
                })
                .build();
        ysMaterialDialog.show();
    }

    /**
     * Empty text and anything parseDouble rejects give false.
     */
    boolean isDouble(String s) {
        boolean valid = true;
        try {
            Double.parseDouble(s);
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    public String getCommand() {
        return CommandUtils.getCommand(grName, deviceSetting);
    }

    public void sendTEST() {
        // The device count is sent as two hex digits: 5 gives "05" and 12 gives "0c".
        CommandUtils.sendCommandA1(application, "01", StringUtils.leftPad(Integer.toHexString(deviceSetting.getDeviceCount()), 2, "0"));
    }

    public void sendFreeze(String freeze) {

        // Decodes the stored B command for this group, changes one D1 field, then saves, applies
        // to the views and sends; sendZxd and sendVoice follow the same steps. Saving comes before
        // handlerCommandAF because its setTopTexts reads the stored command.
        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        Map<String, Object> D1 = (Map) com1.get("D1");
        D1.put("freeze", freeze);
        CommandUtils.saveCommand(deviceSetting, analyticUtil.analyticMapBA(com1));
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        CommandUtils.send(application, analyticUtil.analyticMapBA(com1));

    }

    public void sendZxd(String zxd) {

        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        Map<String, Object> D1 = (Map) com1.get("D1");
        D1.put("zxd", zxd);
        CommandUtils.saveCommand(deviceSetting, analyticUtil.analyticMapBA(com1));
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        CommandUtils.send(application, analyticUtil.analyticMapBA(com1));

    }

    public void sendVoice(String voice) {

        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        Map<String, Object> D1 = (Map) com1.get("D1");
        D1.put("fmq", voice);
        CommandUtils.saveCommand(deviceSetting, analyticUtil.analyticMapBA(com1));
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        CommandUtils.send(application, analyticUtil.analyticMapBA(com1));

    }

    public void sendSysnc(String sysnc) {

        // Works on the AA command rather than the group's B command, so the sync choice goes out
        // in an AA frame.
        String command = this.deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        Map<String, Object> D1 = (Map) com1.get("D1");
        D1.put("qhlgs", sysnc);
        command = analyticUtil.analyticMapAA(com1);

        CommandUtils.saveCommand(deviceSetting, command);
        handlerCommandAA(command);
        CommandUtils.send(application, command);

    }

    public void sendMODE(String mode) {
        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        Map<String, Object> D1 = (Map) com1.get("D1");

        // Mode "0" toggles: if the stored ms is "0" or missing, the current panel's value type + 1
        // is restored (M gives 2); otherwise ms becomes 0.
        if (mode.equals("0")) {
            if (MapUtils.getString(D1, "ms", "0").equals("0")) {
                D1.put("ms", type + 1);
            } else D1.put("ms", 0);
        } else D1.put("ms", mode);

        // handlerCommandAF runs before the save here; its setTopTexts reads D6 and yssj from the
        // stored command, which this ms change leaves as they were.
        handlerCommandAF(analyticUtil.analyticMapBA(com1));
        CommandUtils.saveCommand(deviceSetting, analyticUtil.analyticMapBA(com1));
        CommandUtils.send(application, analyticUtil.analyticMapBA(com1));
    }

    public void valueTTLOfGR(double value) {
        String command = getCommand();
        Map<String, Object> cmd = CommandUtils.getCommandBMap(command, grName);
        // D5 sits at the top level of the map, not in D1. The views are not refreshed here because
        // the caller has already shown the value.
        cmd.put("D5", String.valueOf(value));
        command = analyticUtil.analyticMapBA(cmd);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
    }

    public void SendM(int seekBarValue) {
        // Same mapping as mSetValue: progress 25 stores D3 as 3.5.
        double _value = (seekBarValue + 10) / 10d;
        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        com1.put("D3", _value);
        command = analyticUtil.analyticMapBA(com1);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
    }

    public void sendMb(int result) {
        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        com1.put("D6", result);
        command = analyticUtil.analyticMapBA(com1);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
        // Runs after the save so the "No." text reads the new D6.
        setTopTexts();
    }

    public void sendYs(String result) {
        // The decimal digit string from enterYs is stored as lower-case hex: "0500" is 500, stored
        // as "1f4".
        int r = Integer.valueOf(result);
        String r_16 = Integer.toHexString(r);
        String command = getCommand();
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, grName);
        com1.put("yssj", r_16);
        command = analyticUtil.analyticMapBA(com1);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
        setTopTexts();
    }

    private int mbxhValueOfAa() {
        String command = deviceSetting.getAa();
        // AA D5, or 2 when the key is missing.
        return MapUtils.getIntValue(CommandUtils.getCommandAMap(command), "D5", 2);
    }

    private int mbxhValueOfBf() {
        String command = getCommand();
        return MapUtils.getIntValue(CommandUtils.getCommandBMap(command, grName), "D6", 1);
    }

    private String ysValueOfBf() {
        String command = getCommand();
        // yssj is hex and is read back as a decimal number padded to four digits: "1f4" gives 500
        // and then "0500". A missing field gives "0000".
        int yssj_int = Integer.parseInt(MapUtils.getString(CommandUtils.getCommandBMap(command, grName), "yssj", "0000"), 16);
        return StringUtils.leftPad(String.valueOf(yssj_int), 4, "0");
    }

    void setTopTexts() {
        easycap_text.setText("No." + mbxhValueOfBf());
        String yssj = ysValueOfBf();
        // Shows "0500" as "05:00" beside a D6 label such as "No.3".
        yssj = "" + yssj.charAt(0) + yssj.charAt(1) + ":" + yssj.charAt(2) + yssj.charAt(3);
        delay_text.setText(yssj);
    }

    String getRatio() {
        String command = this.deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        Map<String, Object> D1 = (Map) com1.get("D1");
        // D1 ms of the AA command as text; a missing key gives "null", which matches neither "1"
        // nor "2" at the callers.
        return String.valueOf(D1.get("ms"));
    }

}

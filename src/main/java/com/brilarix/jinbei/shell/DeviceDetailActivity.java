/*
 * Runs the control screen for one channel: it loads the channel's DeviceSetting and StudioTag from
 * Realm, shows a paged grid of mode buttons and a paged list of group values, and turns taps into
 * 20-character hex commands. Channel-wide options sit in the AA command, per-group ones in
 * commands looked up by names from CommandUtils.GRS; a change parses one into a map, edits a key,
 * re-serializes it, saves it on the DeviceSetting and sends it. Bluetooth notifications reach
 * handlerCommand on the UI thread, which saves them and redraws. The shared fields
 * slected_mode_type and sysncType decide which buttons are enabled and which value layout shows.
 */
package com.brilarix.jinbei.shell;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.common.GrsViewPagerAdapter;
import com.brilarix.jinbei.common.ModeAdapter;
import com.brilarix.jinbei.common.ViewPagerAdapter;
import com.brilarix.jinbei.pojo.CommandB1;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.pojo.StudioTag;
import com.brilarix.jinbei.util.ABSelectPopWindow;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.B1Util;
import com.brilarix.jinbei.util.CallBack;
import com.brilarix.jinbei.util.CommandUtils;
import com.brilarix.jinbei.util.L;
import com.brilarix.jinbei.util.PickViewNumber;
import com.brilarix.jinbei.util.RatioSelectPopWindow;
import com.brilarix.jinbei.util.SynscSelectPopWindow;
import com.brilarix.jinbei.util.TTLValuesLinearLayout;
import com.brilarix.jinbei.util.TestUtils;
import com.brilarix.jinbei.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Serves as its own NumberPicker formatter and value listener, so the picker shows entries of
 * AnalyticUtil.ttl_values and its index is tracked in numberPickIndex; the click listener handles
 * only the back, add and minus buttons, while the other controls get anonymous listeners in
 * listenerInit, viewInit and the page builders.
 */
public class DeviceDetailActivity extends BaseActivity implements NumberPicker.OnValueChangeListener, NumberPicker.Formatter, View.OnClickListener {
    /**
     * Opened in dataInit and closed in onDestroy; the DeviceSetting and StudioTag objects below
     * are managed objects of this instance, so writes to them must run inside its transactions.
     */
    public Realm realm;
    private ImageButton btn_back;
    private TextView ch_name;
    /**
     * Record for the channel uid taken from the application; it holds the AA command and the
     * per-group commands that CommandUtils reads and rewrites, and its device count bounds the
     * per-group loops and the number of TTL list rows.
     */
    private DeviceSetting deviceSetting;

    public DeviceSetting getDeviceSetting() {
        return deviceSetting;
    }

    private RatioSelectPopWindow ratioSelectPopWindow;

    private ABSelectPopWindow abSelectPopWindow;

    private SynscSelectPopWindow sysncPopWindow;
    private PickViewNumber pickViewNumber;
    private PopupWindow popupWindow;
    private TextView ttl_ratio;
    private LinearLayout l_m_buttons;

    /**
     * Set by createPagerGridList to the last mode page whose adapter has a freeze button; it stays
     * null if no page has one, which is why every use is guarded.
     */
    ModeAdapter hasFreezeModeAdapter;

    /**
     * Same role as hasFreezeModeAdapter for the easy-cap button; its disabled state follows the
     * mode, enabled only in M.
     */
    ModeAdapter hasEasyCapAdapter;

    /**
     * Same role for the ratio button; the ratio button is disabled in M mode and the RATIO tap is
     * ignored while it is disabled.
     */
    ModeAdapter hasRatioAdapter;

    /**
     * Icon that mirrors sysncType: the ql, hl and icon_flash drawables stand for sync types 1, 2
     * and 3 in both the popup callback and handlerCommandAA.
     */
    private ImageView ttl_sysnc;

    ImageView mode_lp;
    private ImageView ttl_zxd;
    private ImageView ttl_fmq;
    private TextView ttl_freeze;
    private TextView mode_type;
    private TextView mbTextView;
    private TextView yskgTextView;
    private LinearLayout a_b_value;
    private LinearLayout mbLinearLayout;
    private LinearLayout ttl_ratio_c;
    private TTLValuesLinearLayout mode_abc2value;

    private LinearLayout mode_abc;
    private Button add_button;
    private Button minus_button;
    private ViewPager mode_list_view_pager;
    ViewPagerAdapter modeViewPagerAdapter;
    private ViewPager grs_view_pager;
    private GrsViewPagerAdapter grsViewPagerAdapter;
    private ViewPager ttl_list_view_pager;
    private ViewPagerAdapter ttl_list_view_pager_adater;

    private LinearLayout ttl_list_dot;
    private LinearLayout model_list_dot;
    /**
     * Page shown in the TTL list pager; onPageSelected updates it and uses it to highlight the
     * matching dot.
     */
    private int ttl_now_page = 0;
    /**
     * One dot view per mode-grid page, filled by dotsInit in page order so that a page index is
     * also a dot index.
     */
    private ArrayList<View> model_selected_dot = new ArrayList<>();
    private ArrayList<View> ttl_selected_dot = new ArrayList<>();
    /**
     * Labels of the mode grid in display order: three fixed entries first, then one per visible
     * channel Setting; the grid click handler dispatches on these exact strings.
     */
    private List mode_list = new ArrayList<>();
    /**
     * Position that "RATIO" held in mode_list before checkRadioShow removed it; -1 means no
     * position has been recorded, so nothing is re-inserted.
     */
    int rationIndex = -1;
    /**
     * Either "TTL" or "M"; loaded from studioTag.modeTag and switched by the MODE button, it
     * selects D5 or D3 in valueOfGr and the layout shown by ratioSet.
     */
    private String slected_mode_type = "TTL";
    /**
     * Per-channel UI flags (voice, freeze, fmd, mode, ratio) persisted in Realm; read by tagsInit
     * at start-up and written only through tagsSetValue.
     */
    StudioTag studioTag;
    /**
     * Index into CommandUtils.GRS of the group whose TTL value the picker will set; the list rows
     * set it to their absolute row index and the C-ratio control sets it to 2.
     */
    int ttl_selecting_tag = 0;
    List<View> mViewPagerGridList = new ArrayList<>();
    /**
     * Sync type as sent in the AA qhlgs field: "1", "2" or "3"; freeze is allowed only when this
     * is not "3" and the mode is M.
     */
    String sysncType = "3";

    /**
     * Set to the picker's value when the picker opens and by onValueChange; ttlSetValue reads it
     * as an index into AnalyticUtil.ttl_values, whose length the picker's range follows.
     */
    private int numberPickIndex;
    /**
     * Created once inside popViewInit and reused by every picker popup; its range is reset before
     * each show so it matches the length of AnalyticUtil.ttl_values.
     */
    NumberPicker picker;

    private MainApplication application;
    private AnalyticUtil analyticUtil = new AnalyticUtil();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        application = (MainApplication) getApplication();
        // The order matters: dataInit loads deviceSetting, studioTag and mode_list that viewInit
        // draws from; listenerInit needs the popups made in viewInit; bluetoothInit last, because
        // handlerCommandAA touches views and the mode adapters built earlier.
        dataInit();
        viewInit();
        listenerInit();
        tagsInit();
        bluetoothInit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The GRS adapter keeps its own Realm instance, so both instances are closed here to
        // release them with the activity.
        grsViewPagerAdapter.realm.close();
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the application's Bluetooth callback at this screen so notifications arriving
        // while it is in front are handled by handlerCommand.
        application.setCallBack(callBack);
        // Redraws group values from the stored commands, which may have changed while another
        // screen was in front.
        grsViewPagerAdapter.refreshAdapters();
        ttl_list_view_pager_adater.updateData();
        mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
        // deviceSetting is null when no record matches the channel uid; the guard keeps the AA
        // redraw from running in that case.
        if (deviceSetting != null) {
            handlerCommandAA(deviceSetting.getAa());
        }
    }

    void modeInit() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicate labels.
        mode_list.clear();
        // The language flag defaults to Chinese when it was never stored, which picks the Chinese
        // labels and name map below.
        boolean isZh = SPUtils.getInstance().getBoolean(MainApplication.FLAG_IS_ZH, true);
        // Only Settings with type "ch" and isShow true become extra buttons, in the order Realm
        // returns them.
        RealmResults<Setting> settings = realm.where(Setting.class).equalTo("type", "ch").equalTo("isShow", true).findAll();
        if (isZh) {
            mode_list.add("试闪");
            mode_list.add("模式");
            mode_list.add("同步");
            for (Setting setting : settings) {
                String name = setting.getName();
                // A Setting name found in the language map shows its mapped label; an unknown name
                // is shown upper-cased, so it only triggers an action if that upper-cased text
                // equals a label the grid click handler checks.
                if (Utils.CH_ZN_MAP.containsKey(name)) {
                    mode_list.add(Utils.CH_ZN_MAP.get(name));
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
                if (Utils.CH_EN_MAP.containsKey(name)) {
                    mode_list.add(Utils.CH_EN_MAP.get(name));
                } else {
                    mode_list.add(setting.getName().toUpperCase());
                }
            }
        }
    }

    /**
     * init data
     */
    public void dataInit() {
        // The default Realm instance obtained here is what all later transactions and queries in
        // this class use.
        realm = Realm.getDefaultInstance();
        // findFirst returns null when no DeviceSetting has this uid; the later code that
        // dereferences deviceSetting assumes one exists.
        deviceSetting = realm.where(DeviceSetting.class).equalTo("uid", application.getCh_uid()).findFirst();
        modeInit();
        // StudioTag rows are keyed by the channel uid as a string, so the same uid maps to one tag
        // row.
        String ch = String.valueOf(application.getCh_uid());
        RealmResults<StudioTag> studioTags = realm.where(StudioTag.class).equalTo("studio", ch).findAll();
        if (studioTags.size() > 0) {
            studioTag = studioTags.first();
        } else {
            // When the channel has no tag row yet, one is created with the uid as primary key and
            // default flags: all off, TTL mode and ratio "ALL".
            realm.beginTransaction();
            studioTag = realm.createObject(StudioTag.class, ch);
            studioTag.fmdTag = 0;
            studioTag.freezeTag = 0;
            studioTag.voiceTag = 0;
            studioTag.modeTag = "TTL";
            studioTag.ratioTag = "ALL";
            realm.commitTransaction();
        }
        // A row stored without a ratio tag gets "ALL" so later code never reads a null ratioTag.
        if (studioTag.ratioTag == null) {
            realm.beginTransaction();
            studioTag.ratioTag = "ALL";
            realm.commitTransaction();
        }
        // The screen starts in the mode stored for this channel rather than the field's initial
        // "TTL".
        slected_mode_type = studioTag.modeTag;
    }


    /**
     * init data views
     */
    public void viewInit() {
        ch_name = (TextView) findViewById(R.id.ch_name);
        // The title is "CH" followed by the uid, e.g. uid 3 shows "CH3".
        ch_name.setText("CH" + application.getCh_uid());

        btn_back = (ImageButton) findViewById(R.id.btn_back);

        mode_type = (TextView) findViewById(R.id.mode_type);
        mode_type.setText(slected_mode_type);
        ttl_sysnc = (ImageView) findViewById(R.id.ttl_sysnc);
        ttl_zxd = (ImageView) findViewById(R.id.ttl_zxd);
        ttl_fmq = (ImageView) findViewById(R.id.ttl_fmq);
        ttl_freeze = (TextView) findViewById(R.id.ttl_freeze);

        ttl_ratio = (TextView) findViewById(R.id.ttl_ratio);
        add_button = (Button) findViewById(R.id.add_button);
        minus_button = (Button) findViewById(R.id.minus_button);
        mode_abc = (LinearLayout) findViewById(R.id.mode_abc);
        a_b_value = (LinearLayout) findViewById(R.id.a_b_value);
        mode_abc2value = (TTLValuesLinearLayout) findViewById(R.id.mode_abc2value);

        ttl_ratio_c = (LinearLayout) findViewById(R.id.ttl_ratio_c);

        l_m_buttons = (LinearLayout) findViewById(R.id.l_m_buttons);

        mode_lp = (ImageView) findViewById(R.id.mode_lp);

        grs_view_pager = (ViewPager) findViewById(R.id.grs_view_pager);
        mbLinearLayout = (LinearLayout) findViewById(R.id.mbLinearLayout);
        mbTextView = (TextView) findViewById(R.id.mbTextView);
        yskgTextView = (TextView) findViewById(R.id.yskgTextView);

        // Builds the mode grid; mode_list must already be filled by dataInit, since page count and
        // adapters come from its size.
        modeListInit();

        // ttl_list_dot must be found before ttlListInit, which clears and refills it.
        ttl_list_dot = (LinearLayout) findViewById(R.id.ttl_list_dot);
        ttl_list_dot.setGravity(Gravity.CENTER);
        ttlListInit();
        dotsInit();
        popViewInit();
        // The three selection popups are created before listenerInit attaches their callbacks.
        sysncPopWindow = new SynscSelectPopWindow(this);
        ratioSelectPopWindow = new RatioSelectPopWindow(this);
        abSelectPopWindow = new ABSelectPopWindow(this);
        // The GRS adapter is created after ttlListInit; the TTL rows only read values when drawn,
        // so they do not depend on it at build time.
        grsViewPagerAdapter = new GrsViewPagerAdapter(this);
        grs_view_pager.setAdapter(grsViewPagerAdapter);
        grsViewPagerAdapter.setItemClickListener(new GrsViewPagerAdapter.ItemClickListener() {
            @Override
            public void click(int position) {
                // Position -1 is the adapter's add entry: it adds one device up to a maximum of
                // 10, persists the new count, rebuilds both views and sends an A1 command with the
                // new count.
                if (position == -1) {
                    if (deviceSetting.getDeviceCount() < 10) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                deviceSetting.setDeviceCount(deviceSetting.getDeviceCount() + 1);
                            }
                        });
                        grsViewPagerAdapter.refreshAll();
                        ttlListInit();
                        // The count is sent as two lowercase hex digits: 5 becomes "05" and 10
                        // becomes "0a", because leftPad pads to 2 characters with "0".
                        CommandUtils.sendCommandA1(application, "00", StringUtils.leftPad(Integer.toHexString(deviceSetting.getDeviceCount()), 2, "0"));
                    }
                } else {
                    Intent intent = new Intent(DeviceDetailActivity.this, GrDetailActivity.class);
                    // The chosen group name is handed over through the application object before
                    // the detail screen starts, since the intent itself carries no extras.
                    application.setGr_name(CommandUtils.GRS[position]);
                    startActivity(intent);
                }
            }

            @Override
            public void afterDelete() {
                // Deleting a device changes the count, so the TTL pager and dots are rebuilt to
                // match.
                ttlListInit();
            }
        });
    }

    /**
     * activity listener
     */
    private void listenerInit() {
        // listenerInit must run after viewInit, because every popup and view it wires up is
        // created there.
        btn_back.setOnClickListener(this);
        sysncPopWindow.setCallBack(new SynscSelectPopWindow.SysncCallBack() {
            @Override
            public void callBackResult(String result) {
                // Labels are compared in both English and Chinese, since the popup shows whichever
                // language is active.
                if (result.equals("Front-curtain SYNC") || result.equals("前帘同步")) {
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    sysncType = "1";
                    sendSysnc("1");
                    // Front-curtain sync allows freeze only in M mode; in TTL the freeze button is
                    // disabled and freeze is switched off and sent.
                    if (hasFreezeModeAdapter != null) {
                        if (slected_mode_type.equals("M")) {
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        } else {
                            hasFreezeModeAdapter.setDisableFreeze(true);
                            freezeSet(false);
                        }
                    }
                } else if (result.equals("Rear-curtain SYNC") || result.equals("后帘同步")) {
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    sendSysnc("2");
                    sysncType = "2";
                    if (hasFreezeModeAdapter != null) {
                        if (slected_mode_type.equals("M")) {
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        } else {
                            hasFreezeModeAdapter.setDisableFreeze(true);
                            freezeSet(false);
                        }
                    }
                } else if (result.equals("High-speed SYNC") || result.equals("高速同步")) {
                    // High-speed sync disables freeze in both modes, so freeze is forced off
                    // regardless of slected_mode_type.
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    sendSysnc("3");
                    sysncType = "3";
                    if (hasFreezeModeAdapter != null) {
                        hasFreezeModeAdapter.setDisableFreeze(true);
                        freezeSet(false);
                    }
                }
            }
        });
        ratioSelectPopWindow.setCallBack(new RatioSelectPopWindow.CallBack() {
            @Override
            public void callBackResult(String result) {
                // The ratio labels map to ms values "0", "1" and "2"; ratioSet updates the layout
                // first, then sendRatio saves and sends the new AA command.
                if (result.equals("ALL")) {
                    ratioSet("0");
                    sendRatio("0");
                } else if (result.equals("RATIO A:B") || result.equals("光比 A:B")) {
                    ratioSet("1");
                    sendRatio("1");
                } else if (result.equals("RATIO A:B C") || result.equals("光比 A:B C")) {
                    ratioSet("2");
                    sendRatio("2");
                }
            }
        });
        abSelectPopWindow.setCallBack(new ABSelectPopWindow.CallBack() {
            @Override
            public void callBackResult(String result) {
                // The chosen A:B value is highlighted in the row first and then written to the AA
                // D2 field and sent.
                setABValue(result);
                sendABValue(result);
            }
        });


        add_button.setOnClickListener(this);
        minus_button.setOnClickListener(this);

        a_b_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isShowing prevents a second showAtLocation on a popup that is already
                // visible.
                if (!abSelectPopWindow.getPopupWindow().isShowing()) {
                    abSelectPopWindow.getPopupWindow().showAtLocation(ch_name, Gravity.CENTER, 0, 0);
                }
            }
        });

        ttl_ratio_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(grs_view_pager, Gravity.CENTER, 0, 0);
                    // Tag 2 makes ttlSetValue write to CommandUtils.GRS[2] when the picker is
                    // confirmed.
                    ttl_selecting_tag = 2;
                    double d = Double.valueOf(valueOfGRD5("C"));
                    // Utils.getPosition maps the current C value to a picker index into
                    // AnalyticUtil.ttl_values.
                    int i = Utils.getPosition(AnalyticUtil.ttl_values, d);
                    // The maximum is set before the value because NumberPicker keeps its value
                    // within the current range.
                    picker.setMaxValue(AnalyticUtil.ttl_values.length - 1);
                    picker.setValue(i);
                    // Reading the value back after setValue stores whatever index the picker
                    // accepted, so confirming without scrolling reapplies the current value.
                    numberPickIndex = picker.getValue();

                }
            }
        });
    }

    /**
     * init popwindow
     */
    public void popViewInit() {
        pickViewNumber = new PickViewNumber();

        // The popup and picker are built only on the first call; later calls only reapply the
        // size, focus and background settings below.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.popup_window_view, null);
            TextView cancel = view.findViewById(R.id.pickerCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup, so a value scrolled to but not confirmed is
                    // discarded.
                    popupWindow.dismiss();
                }
            });

            TextView confirm = view.findViewById(R.id.pickerConfirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm applies the scrolled value before closing, via ttlSetValue.
                    ttlSetValue();
                    popupWindow.dismiss();
                }
            });

            picker = view.findViewById(R.id.numberPicker);
            // With this activity as formatter, the wheel shows ttl_values entries rather than raw
            // indices.
            picker.setFormatter(this);
            picker.setOnValueChangedListener(this);
            picker.setMinValue(0);
            picker.setMaxValue(AnalyticUtil.ttl_values.length - 1);
            // The initial position is index 12; each later show replaces it with the index of the
            // group's current value.
            picker.setValue(12);
            picker.setWrapSelectorWheel(false);
            // Blocking descendant focus keeps the picker's text field from taking focus, so the
            // value can only be chosen by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            popupWindow = new PopupWindow(view, 300, 400);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup close it; the background
        // drawable set below is what gives the window an area to detect that touch on older
        // platforms.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // set a background on to your pop up
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_background));
    }

    /**
     * init all tags view, include zxd, fmq, freeze
     */
    void tagsInit() {
        // Each tag hides its indicator when it is 0 and shows it for any other value.
        if (studioTag.voiceTag == 0) {
            ttl_fmq.setVisibility(View.GONE);
        } else {
            ttl_fmq.setVisibility(View.VISIBLE);
        }
        if (studioTag.freezeTag == 0) {
            ttl_freeze.setVisibility(View.GONE);
        } else {
            ttl_freeze.setVisibility(View.VISIBLE);
        }
        if (studioTag.fmdTag == 0) {
            ttl_zxd.setVisibility(View.GONE);
        } else {
            ttl_zxd.setVisibility(View.VISIBLE);
        }
    }

    void createPagerGridList() {
        mViewPagerGridList.clear();
        LayoutInflater inflater = getLayoutInflater();
        // Three buttons per page, so the page count rounds up: 7 labels give ceil(7/3) = 3 pages,
        // the last holding one button.
        int pageCount = (int) Math.ceil(mode_list.size() * 1.0 / 3);
        for (int i = 0; i < pageCount; i++) {
            final GridView grid = (GridView) inflater.inflate(R.layout.mode_item_viewpager, mode_list_view_pager, false );
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Each ModeAdapter gets the whole list plus its page index and page size of 3, and
            // picks its own slice.
            final ModeAdapter modeAdapter = new ModeAdapter(mode_list, i, 3, this);

            if (modeAdapter.hasFreezeBtn()) {
                hasFreezeModeAdapter = modeAdapter;
                // Freeze starts disabled when the mode is TTL or the sync type is high-speed "3",
                // matching the rule used by the FREEZE click.
                modeAdapter.setDisableFreeze(slected_mode_type.equals("TTL") || sysncType.equals("3"));
            }

            if (modeAdapter.hasEasyCapBtn()) {
                hasEasyCapAdapter = modeAdapter;
                modeAdapter.setDisableEasyCap(slected_mode_type.equals("TTL"));
            }

            if (modeAdapter.hasRatioBtn()) {
                hasRatioAdapter = modeAdapter;
                modeAdapter.setDisableRatio(slected_mode_type.equals("M"));
            }

            grid.setAdapter(modeAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ModeAdapter adapter = (ModeAdapter) parent.getAdapter();
                    // Clicks are dispatched by the label text, so both language variants of each
                    // label are checked.
                    String item = (String) adapter.getItem(position);
                    if (item.equals("SYNC") || item.equals("同步")) {
                        if (!sysncPopWindow.getPopupWindow().isShowing()) {
                            sysncPopWindow.getPopupWindow().showAtLocation(ch_name, Gravity.CENTER, 0, 0);
                        }
                    } else if (item.equals("MODE") || item.equals("模式")) {
                        try {
                            // Switching TTL to M: a ratio mode 1 or 2 is first stored back to 0
                            // without sending, the layout is redrawn for M, every group gets ms 2
                            // through sendMODE, and the mode tag is saved.
                            if ("TTL".equals(slected_mode_type)) {
                                mode_type.setText("M");
                                slected_mode_type = "M";
                                if (getRatio().equals("1") || getRatio().equals("2")) {
                                    saveRationCommand("0");
                                }
                                ratioSet(getRatio());
                                sendMODE("2");
                                tagsSetValue("mode", 2);
                                if (hasFreezeModeAdapter != null) {
                                    // In M, freeze stays available unless high-speed sync is
                                    // active, in which case it is disabled and switched off.
                                    if (sysncType.equals("3")) {
                                        hasFreezeModeAdapter.setDisableFreeze(true);
                                        freezeSet(false);
                                    } else {
                                        hasFreezeModeAdapter.setDisableFreeze(false);
                                    }
                                }
                                if (hasRatioAdapter != null) {
                                    hasRatioAdapter.setDisableRatio(true);
                                }
                                if (hasEasyCapAdapter != null) {
                                    hasEasyCapAdapter.setDisableEasyCap(false);
                                }
                                grsViewPagerAdapter.refreshAdapters();
                                // Easy-cap indicators are shown only if the stored AA command has
                                // mbkg set to 1.
                                changeMbkgView(CommandUtils.mbkgValueOfAa(deviceSetting) == 1);
                            } else {
                                // Switching M to TTL: ratioSet redraws the TTL layout for the
                                // stored ratio, easy cap is turned off in the stored AA command,
                                // and freeze is cleared in storage only; sendMODE then sends the
                                // batch.
                                mode_type.setText("TTL");
                                slected_mode_type = "TTL";
                                ratioSet(getRatio());
                                saveMbkgCommand(0, mbxhValueOfAa());
                                if (hasFreezeModeAdapter != null) {
                                    hasFreezeModeAdapter.setDisableFreeze(true);
                                    // freezeSetForSave writes freeze 0 into the group commands
                                    // without its own send; sendMODE follows with a
                                    // handlerCommandB1 call.
                                    freezeSetForSave(false);
                                }
                                sendMODE("1");
                                tagsSetValue("mode", 1);
                                if (hasRatioAdapter != null) {
                                    hasRatioAdapter.setDisableRatio(false);
                                }
                                if (hasEasyCapAdapter != null) {
                                    hasEasyCapAdapter.setDisableEasyCap(true);
                                }
                                grsViewPagerAdapter.refreshAdapters();
                                changeMbkgView(false);
                            }
                        } catch (Exception e) {
                            // Any exception during the switch is reported through TestUtils and
                            // shown to the user as a toast, leaving the screen running.
                            new TestUtils(DeviceDetailActivity.this).sendException(e);
                            Toast.makeText(DeviceDetailActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (item.equals("SLEEP")) {
                        sendSleep();
                    } else if (item.equals("TEST") || item.equals("试闪")) {
                        sendTEST();
                    } else if (item.equals("FREEZE") || item.equals("定格")) {
                        // Freeze toggles only in M mode without high-speed sync; the indicator's
                        // visibility serves as the current on or off state.
                        if (!slected_mode_type.equals("TTL") && !sysncType.equals("3")) {
                            if (ttl_freeze.getVisibility() == View.GONE) {
                                freezeSet(true);
                            } else {
                                freezeSet(false);
                            }
                        }
                    } else if (item.equals("VOICE")) {
                        // Voice and light toggle from the visibility of their indicators, then
                        // send the new value to all groups and persist the tag.
                        if (ttl_fmq.getVisibility() == View.GONE) {
                            ttl_fmq.setVisibility(View.VISIBLE);
                            sendVoice("1");
                            tagsSetValue("voice", 1);
                        } else {
                            ttl_fmq.setVisibility(View.GONE);
                            sendVoice("0");
                            tagsSetValue("voice", 0);
                        }
                    } else if (item.equals("LIGHT")) {
                        if (ttl_zxd.getVisibility() == View.GONE) {
                            ttl_zxd.setVisibility(View.VISIBLE);
                            sendZxd("1");
                            tagsSetValue("fmd", 1);
                        } else {
                            ttl_zxd.setVisibility(View.GONE);
                            sendZxd("0");
                            tagsSetValue("fmd", 0);
                        }
                    } else if (item.equals("RATIO") || item.equals("光比")) {
                        // The ratio popup opens only while the ratio button is enabled, that is,
                        // outside M mode.
                        if (!hasRatioAdapter.isDisableRatio()) {
                            if (!ratioSelectPopWindow.getPopupWindow().isShowing()) {
                                ratioSelectPopWindow.getPopupWindow().showAtLocation(ch_name, Gravity.CENTER, 0, 0);
                            }
                        }
                    } else if (item.equals(getString(R.string.easycap))) {
                        // Easy cap only opens its dialog in M mode.
                        if (!slected_mode_type.equals("TTL")) {
                            MbSet();
                        }
                    } else if (item.equals(getString(R.string.delay))) {
                        int temp = CommandUtils.yskgValueOfAa(deviceSetting);
                        // Delay toggles between 0 and 1: a stored 1 gives 0 and a stored 0 gives
                        // 1, then the indicator and the AA command follow.
                        int yskg = 1 - temp;
                        changeYskgView(yskg == 1);
                        sendYskg(yskg);
                    }
                }
            });
            mViewPagerGridList.add(grid);
        }
    }

    void MbSet() {
        int defaultSelect;
        // With easy cap off the dialog preselects item 5, the off entry; otherwise it preselects
        // mbxh minus 2, so a stored mbxh of 4 preselects item 2.
        if (CommandUtils.mbkgValueOfAa(deviceSetting) == 0) {
            defaultSelect = 5;
        } else {
            defaultSelect = mbxhValueOfAa() - 2;

        }
        new MaterialDialog.Builder(this)
                .items(R.array.mb_array)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .title(R.string.select_easycap)
                .itemsCallbackSingleChoice(defaultSelect, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        int mbkg;
                        int mbxh;
                        // Item 5 turns easy cap off and keeps the stored mbxh; any other item
                        // turns it on with mbxh = item + 2, e.g. item 0 gives 2 and item 3 gives
                        // 5.
                        if (which == 5) {
                            mbkg = 0;
                            mbxh = mbxhValueOfAa();
                        } else {
                            mbkg = 1;
                            mbxh = which + 2;
                        }
                        sendMbkg(mbkg, mbxh);
                        changeMbkgView(mbkg == 1);
                        return false;
                    }
                })
                .show();
    }

    /**
     * Sends freeze to all groups and persists the tag; freezeSetForSave below does the same but
     * only stores the group commands.
     */
    void freezeSet(boolean enable) {
        if (enable) {
            ttl_freeze.setVisibility(View.VISIBLE);
            sendFreeze("1");
            tagsSetValue("freeze", 1);
        } else {
            ttl_freeze.setVisibility(View.GONE);
            sendFreeze("0");
            tagsSetValue("freeze", 0);
        }
    }

    void freezeSetForSave(boolean enable) {
        if (enable) {
            ttl_freeze.setVisibility(View.VISIBLE);
            saveFreeze("1");
            tagsSetValue("freeze", 1);
        } else {
            ttl_freeze.setVisibility(View.GONE);
            saveFreeze("0");
            tagsSetValue("freeze", 0);
        }
    }

    /**
     * All tag writes go through one transaction each; an unknown tag name commits an empty
     * transaction.
     */
    void tagsSetValue(String tag, int value) {
        realm.beginTransaction();
        if (tag.equals("voice")) {
            studioTag.voiceTag = value;
        } else if (tag.equals("freeze")) {
            studioTag.freezeTag = value;
        } else if (tag.equals("fmd")) {
            studioTag.fmdTag = value;
        } else if (tag.equals("mode")) {
            // Mode 1 stores "TTL" and any other value stores "M".
            studioTag.modeTag = value == 1 ? "TTL" : "M";
        } else if (tag.equals("ratio")) {
            // Ratio values 1, 2 and 3 store the three labels; any other value falls back to "ALL".
            switch (value) {
                case 1:
                    studioTag.ratioTag = "ALL";
                    break;
                case 2:
                    studioTag.ratioTag = "RATIO A:B";
                    break;
                case 3:
                    studioTag.ratioTag = "RATIO A:B C";
                    break;
                default:
                    studioTag.ratioTag = "ALL";
                    break;
            }
        }
        realm.commitTransaction();
    }

    /**
     * init mode switch list
     */
    public void modeListInit() {
        // The pager is looked up here because dotsInit and the page listener depend on it being
        // built first.
        mode_list_view_pager = (ViewPager) findViewById(R.id.mode_list_view_pager);
        createPagerGridList();
        modeViewPagerAdapter = new ViewPagerAdapter(mViewPagerGridList);
        mode_list_view_pager.setAdapter(modeViewPagerAdapter);
        mode_list_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page index equals dot index because dotsInit makes one dot per page in the same
                // order.
                dotsSelected(model_selected_dot, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * switch ratio type
     */
    void ratioSet(String mode) {
        // The label text comes from entries 1 and 2 of the ratio string array; entry 0 is not
        // used, since "0" clears the label instead.
        String[] ratios = getResources().getStringArray(R.array.ratio);
        // In M mode the ms argument is ignored: the TTL list, dots, A:B row, C control and label
        // are hidden and the add and minus buttons shown.
        if (slected_mode_type.equals("M")) {
            ttl_list_view_pager.setVisibility(View.GONE);
            ttl_list_dot.setVisibility(View.GONE);
            l_m_buttons.setVisibility(View.VISIBLE);
            mode_abc.setVisibility(View.GONE);
            ttl_ratio_c.setVisibility(View.GONE);
            ttl_ratio.setVisibility(View.GONE);
        } else {
            ttl_ratio.setVisibility(View.VISIBLE);
            // Mode "0" shows the per-group TTL list; "1" shows the A:B row without C; "2" shows
            // the A:B row with the C control.
            if (mode.equals("0")) {
                ttl_ratio.setText("");
                l_m_buttons.setVisibility(View.GONE);
                ttl_list_view_pager.setVisibility(View.VISIBLE);
                ttl_list_dot.setVisibility(View.VISIBLE);
                mode_abc.setVisibility(View.GONE);
            } else if (mode.equals("1")) {
                ttl_ratio.setText(ratios[1]);
                ttl_list_view_pager.setVisibility(View.GONE);
                ttl_list_dot.setVisibility(View.GONE);
                l_m_buttons.setVisibility(View.GONE);
                mode_abc.setVisibility(View.VISIBLE);
                ttl_ratio_c.setVisibility(View.GONE);
                // The C value is refreshed from the stored D5 of group "C" whenever a ratio layout
                // is shown.
                mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
            } else if (mode.equals("2")){
                ttl_ratio.setText(ratios[2]);
                ttl_list_view_pager.setVisibility(View.GONE);
                ttl_list_dot.setVisibility(View.GONE);
                l_m_buttons.setVisibility(View.GONE);
                mode_abc.setVisibility(View.VISIBLE);
                ttl_ratio_c.setVisibility(View.VISIBLE);
                mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
            }
        }
    }

    private void checkRadioShow() {
        if (slected_mode_type.equals("TTL")) {
            // In TTL mode "RATIO" is re-inserted at its remembered index, but only if it is
            // missing and an index was recorded; in M it is removed and its index remembered.
            if (mode_list.contains("RATIO") || rationIndex == -1) {
                return;
            } else {
                mode_list.add(rationIndex, "RATIO");
            }
        } else {
            if (!mode_list.contains("RATIO")) {
                return;
            } else {
                rationIndex = mode_list.indexOf("RATIO");
                mode_list.remove("RATIO");
            }
        }
        // The grid pages are rebuilt after a change because each ModeAdapter captured the list
        // layout at creation.
        createPagerGridList();
        modeViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * init slave device list
     */
    public void ttlListInit() {
        // Dots and pages are rebuilt from the device count on each call, so adding or removing
        // devices changes both; a count of 0 yields no dots and no pages.
        ttl_list_dot.removeAllViews();
        ttl_selected_dot.clear();
        for (int i = 0; i < Math.ceil(deviceSetting.getDeviceCount() / 3d); i++) {
            View dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.dot_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(10, 0, 10, 0);
            dotView.setLayoutParams(params);
            ttl_list_dot.addView(dotView);
            ttl_selected_dot.add(dotView);
        }
        // Rebuilding resets the dot highlight to the first page.
        dotsSelected(ttl_selected_dot, 0);

        ttl_list_view_pager = (ViewPager) findViewById(R.id.ttl_list_view_pager);
        // Old page views are removed before the new adapter is set, so stale lists are not left in
        // the pager.
        ttl_list_view_pager.removeAllViews();
        List<View> ttlListViewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        int pageCount = (int) Math.ceil(deviceSetting.getDeviceCount() / 3d);
        for (int i = 0; i < pageCount; i++) {
            final int index = i;
            // Rows on a page are the remaining devices capped at 3: with 7 devices, page 2 gets 7
            // - 6 = 1 row.
            int z = deviceSetting.getDeviceCount() - (index * 3);
            final int itemCount = z > 3 ? 3 : z;
            final ListView ttlListView = (ListView) inflater.inflate(R.layout.listview_ttl, ttl_list_view_pager, false);
            ttlListView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return itemCount;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                // Recycled row views are reused; values are reread from the stored commands on
                // every bind, so updateData redraws current values.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.ttl_list_item, parent, false);
                    }
                    TTLValuesLinearLayout ttl_value = (TTLValuesLinearLayout) convertView.findViewById(R.id.ttl_value);
                    ttl_value.updateViews();
                    // The absolute group index is page index times 3 plus row position, e.g. page
                    // 1 row 2 gives GRS[5].
                    ttl_value.updateValue(Double.valueOf(valueOfGRD5(CommandUtils.GRS[index * 3 + position])));
                    TextView gr_text = (TextView) convertView.findViewById(R.id.gr);
                    gr_text.setText(CommandUtils.GRS[index * 3 + position]);
                    return convertView;
                }
            });
            ttlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ttl_selecting_tag = index * 3 + position;
                    double d = Double.valueOf(valueOfGRD5(CommandUtils.GRS[index * 3 + position]));
                    // binarySearch needs ttl_values sorted ascending; for a value not in the array
                    // it returns a negative insertion point, and the picker's value then follows
                    // NumberPicker's own bound handling.
                    int i = Arrays.binarySearch(AnalyticUtil.ttl_values, d);
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(grs_view_pager, Gravity.CENTER, 0, 0);
                    }
                    picker.setMaxValue(AnalyticUtil.ttl_values.length - 1);
                    picker.setValue(i);
                    numberPickIndex = picker.getValue();
                }
            });
            ttlListViewList.add(ttlListView);
        }
        // A new adapter is created on each rebuild, and onResume, ttlSetValue and handlerCommand
        // call updateData on it.
        ttl_list_view_pager_adater = new ViewPagerAdapter(ttlListViewList);
        ttl_list_view_pager.setAdapter(ttl_list_view_pager_adater);
        ttl_list_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ttl_now_page = position;
                dotsSelected(ttl_selected_dot, ttl_now_page);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * init mode list dot tags
     */
    public void dotsInit() {
        model_list_dot = (LinearLayout) findViewById(R.id.model_list_dot);
        model_list_dot.setGravity(Gravity.CENTER);
        // One dot per mode page, using the same ceil(size/3) count as createPagerGridList so
        // indices line up.
        for (int i = 0; i < Math.ceil(mode_list.size() / 3d); i++) {
            View dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.dot_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(10, 0, 10, 0);
            dotView.setLayoutParams(params);
            model_list_dot.addView(dotView);
            model_selected_dot.add(dotView);
        }
        dotsSelected(model_selected_dot, 0);
    }

    /**
     * set dot tag selected
     */
    public void dotsSelected(List<View> selected_dot, int position) {
        // A position outside the list leaves every dot unselected.
        for (int i = 0; i < selected_dot.size(); i++) {
            if (i == position) {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_selected_background);
            } else {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_background);
            }
        }
    }

    /**
     * ttl onclick set ttl value
     */
    private void ttlSetValue() {
        // numberPickIndex must be within ttl_values; it comes from the picker, whose range is 0 to
        // length minus 1.
        double d = AnalyticUtil.ttl_values[numberPickIndex];
        String gr = CommandUtils.GRS[ttl_selecting_tag];
        // The chosen value is saved and sent at once for that single group, then all value
        // displays are redrawn from storage.
        valueTTLOfGR(gr, d);
        grsViewPagerAdapter.refreshAdapters();
        ttl_list_view_pager_adater.updateData();
        mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
    }

    @Override
    public String format(int value) {
        // Concatenation with "" turns the double into its text, e.g. 1.5 shows as "1.5".
        return "" + AnalyticUtil.ttl_values[value];
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        numberPickIndex = newVal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.minus_button:
                // Add and minus change the M value of all groups, then the GRS pages redraw from
                // storage.
                valueMMinus();
                grsViewPagerAdapter.refreshAdapters();
                break;
            case R.id.add_button:
                valueMAdd();
                grsViewPagerAdapter.refreshAdapters();
                break;
            default:
                break;
        }
    }

    /**
     * bluetooth callback
     */
    private CallBack callBack = new CallBack() {
        // Only logs the written characteristic and its bytes as hex.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.e("Gwrite的uuid", characteristic.getUuid().toString());
            Log.e("Gwrite的数据:", AnalyticUtil.bytesToHexString(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notification bytes are turned into a hex string on the callback thread; handling is
            // posted to the UI thread because handlerCommand updates views.
            Log.e("G接收", "接收到来自特征值为：" + characteristic.getUuid().toString() + "的值：" + AnalyticUtil.bytesToHexString(characteristic.getValue()));
            final String value = AnalyticUtil.bytesToHexString(characteristic.getValue());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handlerCommand(value.toUpperCase());
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }
    };

    /**
     * bluetooth init
     */
    public void bluetoothInit() {
        // Applies the stored AA command to the views at start-up, before any notification arrives.
        handlerCommandAA(deviceSetting.getAa());
    }

    void test() {
        // Posts two simulated B1 notifications after 5 and 15 seconds; they are lowercase and
        // handlerCommand upper-cases them.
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

    public void handlerCommand(String command) {
        // Upper-casing first lets the prefix checks below match hex from any source.
        command = command.toUpperCase();
        if (command.equals("")) {
            return;
        }
        // Only 20-character strings, 10 bytes in hex, are accepted; anything shorter or longer is
        // dropped without saving.
        if (command.length() != 20) {
            return;
        }
        // Every accepted command is stored before dispatch, so handlers reading from storage see
        // the new value.
        CommandUtils.saveCommand(deviceSetting, command);

        // AA commands redraw the channel-wide controls; the listed B and C prefixes only redraw
        // the group values.
        if (command.startsWith("AA")) {
            handlerCommandAA(command);
        } else if (command.startsWith("BA")
                || command.startsWith("BB")
                || command.startsWith("BC")
                || command.startsWith("BD")
                || command.startsWith("BF")
                || command.startsWith("BE")
                || command.startsWith("C0")
                || command.startsWith("C1")
                || command.startsWith("C2")
                || command.startsWith("C3")) {
            grsViewPagerAdapter.refreshAdapters();
            ttl_list_view_pager_adater.updateData();
        } else if (command.startsWith("B1")) {
            // The previous B1 is read before saving the new one so the two can be compared;
            // redraws happen only if B1Util reports a difference.
            String oldCommandB1 = B1Util.getB1();
            CommandB1 commandB1 = new CommandB1(command);
            B1Util.saveB1(command);
            if (!B1Util.isB1BcSame(command, oldCommandB1)) {
                if (grsViewPagerAdapter != null) {
                    grsViewPagerAdapter.refreshAdapters();
                }
                if (ttl_list_view_pager_adater != null) {
                    ttl_list_view_pager_adater.updateData();
                }
            }

            // A B1 command with D1 "51" triggers a B1 batch send built from the stored device
            // settings.
            if ("51".equals(commandB1.getD1())) {
                CommandUtils.handlerCommandB1(application, deviceSetting);
            }
            // The mode_lp indicator is shown whenever the B1 D2 ms value is nonzero.
            int lp = commandB1.getD2_ms();
            if (lp == 0) {
                mode_lp.setVisibility(View.GONE);
            } else {
                mode_lp.setVisibility(View.VISIBLE);
            }
            if (ttl_list_view_pager_adater != null) {
                ttl_list_view_pager_adater.updateData();
            }
        }
    }

    public void handlerCommandAA(String command) {
        Map<String, Object> result = CommandUtils.getCommandAMap(command);

        // The D1 map holds the AA flags; its values are read through String.valueOf, so a missing
        // key gives "null" and matches none of the branches.
        Map<String, Object> D1 = (Map<String, Object>) result.get("D1");

        String qhlgs = String.valueOf(D1.get("qhlgs"));
        String radio = String.valueOf(D1.get("radio"));
        String ms = String.valueOf(D1.get("ms"));
        // Easy cap is enabled only in M mode, regardless of the command contents.
        if (hasEasyCapAdapter != null) {
            hasEasyCapAdapter.setDisableEasyCap(!slected_mode_type.equals("M"));
        }

        // Sync types from the device update the icon and sysncType; freeze is cleared in the view
        // and tag only, with nothing sent back.
        if (qhlgs.equals("1")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            sysncType = "1";
            if (hasFreezeModeAdapter != null) {
                if (slected_mode_type.equals("M")) {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                    ttl_freeze.setVisibility(View.GONE);
                    tagsSetValue("freeze", 0);
                }
            }
        } else if (qhlgs.equals("2")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            sysncType = "2";
            if (hasFreezeModeAdapter != null) {
                if (slected_mode_type.equals("M")) {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                    ttl_freeze.setVisibility(View.GONE);
                    tagsSetValue("freeze", 0);
                }
            }
        } else if (qhlgs.equals("3")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            sysncType = "3";
            if (hasFreezeModeAdapter != null) {
                hasFreezeModeAdapter.setDisableFreeze(true);
                ttl_freeze.setVisibility(View.GONE);
                tagsSetValue("freeze", 0);
            }
        }
        // ms "1" or "2" picks a ratio layout; any other value, including "null", shows the plain
        // TTL list.
        if (ms.equals("1")) {
            ratioSet("1");
        } else if (ms.equals("2")) {
            ratioSet("2");
        } else {
            ratioSet("0");
        }

        // D2 is the A:B selection index; setABValue highlights the child at that index.
        String D2 = String.valueOf(result.get("D2"));
        setABValue(D2);
        mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));

        // The easy-cap indicator is forced off in TTL mode even if the stored mbkg is 1.
        if (slected_mode_type.equals("TTL")) {
            changeMbkgView(false);
        } else {
            changeMbkgView(CommandUtils.mbkgValueOfAa(deviceSetting) == 1);
        }

        changeYskgView(CommandUtils.yskgValueOfAa(deviceSetting) == 1);

        if (hasRatioAdapter != null) {
            hasRatioAdapter.setDisableRatio(slected_mode_type.equals("M"));
        }
    }

    public void sendTEST() {
        // A1 with "01" and the device count as two hex digits, the same count encoding as the
        // add-device command.
        CommandUtils.sendCommandA1(application, "01", StringUtils.leftPad(Integer.toHexString(deviceSetting.getDeviceCount()), 2, "0"));
    }

    public void sendFreeze(String freeze) {
        saveFreeze(freeze);
        CommandUtils.handlerCommandB1(application, deviceSetting);
    }

    /**
     * For each of the first device-count groups: load its command, set D1 freeze, re-serialize,
     * store; nothing is sent here, so sendFreeze follows with handlerCommandB1.
     */
    public void saveFreeze(final String freeze) {
        int size = deviceSetting.getDeviceCount();
        for (int i = 0; i < size; i++) {
            String command = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
            Map<String, Object> com1 = CommandUtils.getCommandBMap(command, CommandUtils.GRS[i]);
            Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
            // D1 is the nested map held inside com1, so this put changes what analyticMapBA
            // serializes.
            D1.put("freeze", freeze);
            command = analyticUtil.analyticMapBA(com1);
            CommandUtils.saveCommand(deviceSetting, command);
        }
    }

    public void sendZxd(String zxd) {
        int size = deviceSetting.getDeviceCount();
        for (int i = 0; i < size; i++) {
            String command = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
            Map<String, Object> com1 = CommandUtils.getCommandBMap(command, CommandUtils.GRS[i]);
            Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
            D1.put("zxd", zxd);
            command = analyticUtil.analyticMapBA(com1);
            CommandUtils.saveCommand(deviceSetting, command);
        }
        // One B1 batch is sent after all groups are stored, rather than one send per group.
        CommandUtils.handlerCommandB1(application, deviceSetting);
    }

    public void sendVoice(String voice) {
        int size = deviceSetting.getDeviceCount();
        for (int i = 0; i < size; i++) {
            String command = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
            Map<String, Object> com1 = CommandUtils.getCommandBMap(command, CommandUtils.GRS[i]);
            Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
            D1.put("fmq", voice);
            command = analyticUtil.analyticMapBA(com1);
            CommandUtils.saveCommand(deviceSetting, command);
        }
        CommandUtils.handlerCommandB1(application, deviceSetting);
    }

    public void sendSysnc(String sysnc) {
        // The stored AA command is edited in place: only qhlgs changes, then it is saved and sent.
        String command = deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
        D1.put("qhlgs", sysnc);
        L.v("com",com1);
        command = analyticUtil.analyticMapAA(com1);
        CommandUtils.saveCommand(deviceSetting,command);
        CommandUtils.send(application, command);
    }

    public String saveRationCommand(String ratio) {
        String command = deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
        // Ratio "0" stores radio 0 and ms 0; any other value stores radio 1 and ms equal to it,
        // e.g. "2" gives radio "1", ms "2".
        if (ratio.equals("0")) {
            D1.put("radio", ratio);
            D1.put("ms", "0");
        } else {
            D1.put("radio", "1");
            D1.put("ms", ratio);
        }

        command = analyticUtil.analyticMapAA(com1);
        CommandUtils.saveCommand(deviceSetting,command);
        // The command is returned so sendRatio can send it, while the MODE switch only stores it.
        return command;
    }

    public void sendRatio(String ratio) {
        String command = saveRationCommand(ratio);
        CommandUtils.send(application, command);
    }

    String getRatio() {
        String command = deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
        // Returns the AA ms value as text; a missing key comes back as "null", which matches none
        // of the ratio branches.
        return String.valueOf(D1.get("ms"));
    }

    public void sendSleep() {
        String command = deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
        // jdms must hold an integer; the stored 0 becomes 1 and 1 becomes 0 before the command is
        // saved and sent.
        int jdms = Integer.valueOf(String.valueOf(D1.get("jdms")));
        D1.put("jdms", String.valueOf(1 - jdms));
        command = analyticUtil.analyticMapAA(com1);
        CommandUtils.saveCommand(deviceSetting,command);
        CommandUtils.send(application, command);
    }

    // mode: 1 = TTL, 2 = M
    public void sendMODE(String mode) {
        // Writes ms into every group's D1, then sends a single B1 batch.
        int size = deviceSetting.getDeviceCount();
        for (int i = 0; i < size; i++) {
            String command = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
            Map<String, Object> com1 = CommandUtils.getCommandBMap(command, CommandUtils.GRS[i]);
            Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
            D1.put("ms", mode);
            command = analyticUtil.analyticMapBA(com1);
            CommandUtils.saveCommand(deviceSetting, command);
        }
        CommandUtils.handlerCommandB1(application, deviceSetting);
    }

    String modeValueOfGr(String gr) {
        String command = CommandUtils.getCommand(gr, deviceSetting);
        Map<String, Object> com1 = CommandUtils.getCommandBMap(command, gr);
        Map<String, Object> D1 = (Map<String, Object>) com1.get("D1");
        // Reads the group's own ms, which can differ from slected_mode_type if the groups were
        // changed elsewhere.
        return String.valueOf(D1.get("ms"));
    }

    /**
     * return value of the selected mode (D3 in M mode, D5 in TTL mode)
     * @param gr type
     * @return value
     */
    public String valueOfGr(String gr) {
        String command = CommandUtils.getCommand(gr, deviceSetting);
        Map<String, Object> cmd = CommandUtils.getCommandBMap(command, gr);
        // A missing key gives "null", which fails when callers parse it as a number.
        return slected_mode_type.equals("M") ? String.valueOf(cmd.get("D3")) : String.valueOf(cmd.get("D5"));
    }

    /**
     * return value of ttl mode
     * @param gr type
     * @return value
     */
    private String valueOfGRD5(String gr) {
        String command = CommandUtils.getCommand(gr, deviceSetting);
        Map<String, Object> cmd = CommandUtils.getCommandBMap(command, gr);
        // Callers pass this to Double.valueOf, so a group whose stored command lacks D5 raises
        // NumberFormatException there.
        return String.valueOf(cmd.get("D5"));
    }

    /**
     * set ttl value for single device
     * @param gr      type
     * @param d5value d5value
     */
    public void valueTTLOfGR(String gr, double d5value) {
        String command = CommandUtils.getCommand(gr, deviceSetting);
        Map<String, Object> cmd = CommandUtils.getCommandBMap(command, gr);
        // D5 is stored as the double's text, e.g. 1.5 becomes "1.5", before analyticMapBA
        // serializes it.
        cmd.put("D5", String.valueOf(d5value));
        command = analyticUtil.analyticMapBA(cmd);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
    }

    /**
     * M mode value increase
     */
    public void valueMAdd() {
        // D3 moves in steps of 0.1 and stops at 9.0: 4.5 becomes 46 tenths and is stored as 4.6,
        // while 9.0 stays 9.0.
        int size = deviceSetting.getDeviceCount();
        for (int i = 0; i < size; i++) {
            String command = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
            Map<String, Object> com1 = CommandUtils.getCommandBMap(command, CommandUtils.GRS[i]);
            // A group without D3 starts from 0, so one add gives 0.1.
            double D3 = MapUtils.getDouble(com1, "D3", 0d);
            if (D3*10 == 90) {
                D3 = 90;
            } else {
                D3 = D3*10 + 1;
            }
            com1.put("D3", D3/10);
            command = analyticUtil.analyticMapBA(com1);
            CommandUtils.saveCommand(deviceSetting, command);
        }
        CommandUtils.handlerCommandB1(application, deviceSetting);
    }
    /**
     * M mode value decrease
     */
    public void valueMMinus() {
        // D3 moves down in steps of 0.1 and stops at 1.0: 2.3 becomes 2.2, while 1.0 stays 1.0.
        int size = deviceSetting.getDeviceCount();
        for (int i = 0; i < size; i++) {
            String command = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
            Map<String, Object> com1 = CommandUtils.getCommandBMap(command, CommandUtils.GRS[i]);
            double D3 = MapUtils.getDouble(com1, "D3", 0d);
            if (D3*10 == 10) {
                D3 = 10;
            } else {
                D3 = D3*10 - 1;
            }
            com1.put("D3", D3/10);
            command = analyticUtil.analyticMapBA(com1);
            CommandUtils.saveCommand(deviceSetting, command);
        }
        CommandUtils.handlerCommandB1(application, deviceSetting);
    }

    /**
     * return D6 value of a device
     */
    public String valueGrMb(String gr) {
        String command = CommandUtils.getCommand(gr, deviceSetting);
        Map<String, Object> cmd = CommandUtils.getCommandBMap(command, gr);
        // A missing or non-numeric D6 is shown as "0".
        int value = MapUtils.getIntValue(cmd, "D6", 0);
        return  String.valueOf(value);
    }

    /**
     * return delay time of a single device
     * @param gr type
     * @return delay time, left padded to 4 digits
     */
    public String ysValueOfBf(String gr) {
        String command = CommandUtils.getCommand(gr, deviceSetting);
        Map<String, Object> cmd = CommandUtils.getCommandBMap(command, gr);
        // yssj is parsed as hex and padded in decimal: "00FF" gives 255 shown as "0255"; values
        // above 9999 keep all their digits since leftPad never truncates.
        int yssj_int = Integer.parseInt(MapUtils.getString(cmd, "yssj", "0000"), 16);
        return StringUtils.leftPad(String.valueOf(yssj_int), 4, "0");
    }

    private void setABValue(String abValue) {
        // abValue must be an integer; the child at that index gets the highlight background, and
        // an index outside the children leaves none highlighted.
        int abValue_int = Integer.valueOf(abValue);
        for (int i = 0; i < a_b_value.getChildCount(); i++) {
            TextView textView = (TextView) a_b_value.getChildAt(i);
            if (i == abValue_int) {
                textView.setBackground(getResources().getDrawable(R.drawable.ttl_textview_bg));
            } else {
                textView.setBackground(null);
            }
        }
    }

    private void sendABValue(String abValue) {
        String command = deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        // D2 sits at the top level of the AA map, not inside D1.
        com1.put("D2", abValue);
        command = analyticUtil.analyticMapAA(com1);
        CommandUtils.saveCommand(deviceSetting,command);
        CommandUtils.send(application, command);
    }

    private int mbxhValueOfAa() {
        String command = deviceSetting.getAa();
        Map<String, Object> com1 = CommandUtils.getCommandAMap(command);
        // mbxh is the AA D5 value, with 2 when it is missing.
        return MapUtils.getIntValue(com1, "D5", 2);
    }

    private void changeMbkgView(boolean isOpen) {
        if (grsViewPagerAdapter != null) {
            grsViewPagerAdapter.setMb(isOpen);
        }
        // The count label follows the stored mbxh even while the layout is hidden.
        mbTextView.setText(String.valueOf(mbxhValueOfAa()));
        if (isOpen) {
            mbLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mbLinearLayout.setVisibility(View.GONE);
        }
    }

    private void changeYskgView(boolean isYs) {
        if (isYs) {
            yskgTextView.setVisibility(View.VISIBLE);
        } else {
            yskgTextView.setVisibility(View.GONE);
        }
    }

    private String saveMbkgCommand(int mbkg, int mbxh) {
        String command = deviceSetting.getAa();
        Map<String, Object> cmd = CommandUtils.getCommandAMap(command);
        // mbxh goes in the top-level D5 and the switch in D1 mbkg; the command is stored but not
        // sent, which lets the MODE switch turn easy cap off without its own send.
        cmd.put("D5", mbxh);
        Map D1 = MapUtils.getMap(cmd, "D1");
        D1.put("mbkg", mbkg);
        command = analyticUtil.analyticMapAA(cmd);
        CommandUtils.saveCommand(deviceSetting,command);
        return command;
    }

    private void sendMbkg(int mbkg, int mbxh) {
        String command = saveMbkgCommand(mbkg, mbxh);
        CommandUtils.send(application, command);
    }

    private void sendYskg(int yskg) {
        String command = deviceSetting.getAa();
        Map<String, Object> cmd = CommandUtils.getCommandAMap(command);
        Map D1 = MapUtils.getMap(cmd, "D1");
        // Only the D1 yskg flag changes before the AA command is saved and sent.
        D1.put("yskg", yskg);
        command = analyticUtil.analyticMapAA(cmd);
        CommandUtils.saveCommand(deviceSetting,command);
        CommandUtils.send(application, command);
    }

}

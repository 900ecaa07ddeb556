/*
 * Static helpers used by the UI: four label maps keyed by the same five lower-case setting names,
 * a process-wide Context for locale checks, and a lookup that turns a value into an index of a
 * sorted array. init must run before isZh, which reads the language from that Context. Both
 * getPosition overloads share one clamping rule and take their bounds from
 * AnalyticUtil.ttl_values.
 */
package com.brilarix.jinbei.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 工具类
 */

public class Utils {
    /**
     * The CH and GR pairs give English and Chinese labels for ratio, freeze, sleep, delay and
     * easycap; the GR pair differs for delay and easycap, and its English easycap label spans two
     * lines.
     */
    public static Map<String, String> CH_EN_MAP = new HashMap<>();
    public static Map<String, String> CH_ZN_MAP = new HashMap<>();
    public static Map<String, String> GR_EN_MAP = new HashMap<>();
    public static Map<String, String>  GR_ZN_MAP = new HashMap<>();

    static {
        CH_EN_MAP.put("ratio","RATIO");
        CH_EN_MAP.put("freeze","FREEZE");
        CH_EN_MAP.put("sleep","SLEEP");
        CH_EN_MAP.put("delay","Delay");
        CH_EN_MAP.put("easycap","EasyCap");

        CH_ZN_MAP.put("ratio","光比");
        CH_ZN_MAP.put("freeze","定格");
        CH_ZN_MAP.put("sleep","休眠");
        CH_ZN_MAP.put("delay","延时");
        CH_ZN_MAP.put("easycap","蒙版组");

        GR_EN_MAP.put("ratio","RATIO");
        GR_EN_MAP.put("freeze","FREEZE");
        GR_EN_MAP.put("sleep","SLEEP");
        GR_EN_MAP.put("delay","DELAY");
        GR_EN_MAP.put("easycap","EasyCap\nNumber");

        GR_ZN_MAP.put("ratio","光比");
        GR_ZN_MAP.put("freeze","定格");
        GR_ZN_MAP.put("sleep","休眠");
        GR_ZN_MAP.put("delay","延闪");
        GR_ZN_MAP.put("easycap","蒙版号");

    }

    /**
     * [RATIO]光比
     * [FREEZE]定格
     * [SLEEP]休眠
     * [DELAY]延闪
     * [EasyCap<br/>Number]蒙版号
     */

    /**
     * 上下文
     *
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * 初始化一个context
     *
     * @param context
     */
    public static void init(Context context) {
        // Keeps a static reference to whatever Context is passed; a later call replaces it.
        Utils.context = context;
    }

    /**
     * 检查context是否为空
     */
    public static void checkContextIsNull() {
        if (Utils.context == null) {
            throw new RuntimeException("context is null");
        }
    }

    /**
     * 判断可是中文环境
     *
     * @return
     */
    public static boolean isZh() {
        checkContextIsNull();

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Compares only the language code, so a zh_CN locale reports true and en_US reports false.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * 获取任意两个数之间的精确位置
     *
     * @param datas
     * @param ttl
     * @return
     */
    public static int getPosition(Object[] datas, Object ttl) {
        // An exact match returns its index; otherwise the negative insertion point becomes 0 below
        // the first element, the last index above the last one, and in between the index of the
        // next larger element. With ttl_values of length 3 and datas {1, 2, 4}, ttl 3 searches to
        // -3 and gives 2, and ttl 5 searches to -4 and also gives 2. Since the limits use
        // ttl_values.length, datas must match that length and hold sorted, mutually Comparable
        // elements.
        int position = Arrays.binarySearch(datas, ttl);
        if (position == -1) {
            // 无穷小
            position = 0;
        } else if (position == -(AnalyticUtil.ttl_values.length + 1)) {
            // 无穷大
            position = AnalyticUtil.ttl_values.length - 1;
        } else if (position < -1 && position > -(AnalyticUtil.ttl_values.length + 1)) {
            position = -position - 1;
        }
        return position;
    }

    /**
     * 获取任意两个数之间的精确位置
     *
     * @param datas
     * @param ttl
     * @return
     */
    public static int getPosition(double[] datas, double ttl) {
        // The same rule for primitive doubles; a ttl equal to an element returns that element's
        // index directly.
        int position = Arrays.binarySearch(datas, ttl);
        if (position == -1) {
            // 无穷小
            position = 0;
        } else if (position == -(AnalyticUtil.ttl_values.length + 1)) {
            // 无穷大
            position = AnalyticUtil.ttl_values.length - 1;
        } else if (position < -1 && position > -(AnalyticUtil.ttl_values.length + 1)) {
            position = -position - 1;
        }
        return position;
    }

}

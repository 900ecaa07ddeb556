/*
 * Converts between 20-character hex command frames and Map<String,Object> forms whose keys are
 * "D0" to "D9", plus "yssj" for BA frames. Frames whose first pair is "AA" go through analyticAA
 * and analyticMapAA. The BA decode and encode pair is analyticBAToF and analyticMapBA, and
 * getDefaultMap* builds starting maps. Field D1 is one byte holding packed bit flags, which are
 * unpacked with hexString2binaryString. The TTL tables are static and replaceable: set2_1 or
 * set3_1 swap them for every caller. Because analyticMapBA reads them, whichever set is active
 * when it runs decides the code written for D5.
 */
package com.brilarix.jinbei.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 数据转换工具
 */

public class AnalyticUtil {

    /**
     * ttl_values, ttl_show_values and ttl_commands are matched by index. For example,
     * ttl_values[0] is -3.0, shown as "-3" and sent as "B0", and 0 at index 9 is sent as "00". Any
     * replacement set must keep all three arrays the same length.
     */
    public static double[] ttl_values = {-3.0, -2.7, -2.3, -2.0, -1.7, -1.3, -1.0, -0.7, -0.3, 0, 0.3, 0.7, 1.0, 1.3, 1.7, 2.0, 2.3, 2.7, 3.0};
    public static String[] ttl_show_values = {"-3", ".", ".", "-2", ".", ".",
            "-1", ".", ".", "0", ".", ".",
            "1", ".", ".", "2", ".", ".", "3"};
    private static final String[] ttl_show_values_2_1 = {"-3", ".", "-2", ".",
            "-1", ".",
            "0", ".",
            "1", ".", "2", ".", "3"};
    private static final String[] ttl_show_values_3_1 = {"-3", ".", ".", "-2", ".", ".",
            "-1", ".", ".",
            "0", ".", ".",
            "1", ".", ".", "2", ".", ".", "3"};

    public static String[] ttl_commands = {"B0", "A7", "A3", "A0", "97", "93", "90", "87", "83",
            "00", "03", "07", "10", "13", "17", "20", "23", "27", "30"};
    public static String[] ttl_commands_3_1 = {"B0", "A7", "A3", "A0", "97", "93", "90", "87", "83",
            "00", "03", "07", "10", "13", "17", "20", "23", "27", "30"};
    public static String[] ttl_commands_2_1 = {"B0", "A5",
            "A0",
            "95", "90",
            "85",
            "00",
            "05", "10",
            "15", "20", "25", "30"};

    private static final double[] ttl_values_2_1 = {-3.0, -2.5, -2.0, -1.5, -1.0, -0.5, 0.0, 0.5, 1.0, 1.5, 2.0, 2.5, 3.0};
    private static final double[] ttl_values_3_1 = {-3.0, -2.7, -2.3, -2.0, -1.7, -1.3, -1.0, -0.7, -0.3, 0.0, 0.3, 0.7, 1.0, 1.3, 1.7, 2.0, 2.3, 2.7, 3.0};

    /**
     * The swap changes process-wide static state and does not copy the arrays. Each later
     * analyticMapBA call encodes D5 with the table chosen by the most recent set2_1 or set3_1
     * call.
     */
    public static void set3_1() {
        AnalyticUtil.ttl_values = AnalyticUtil.ttl_values_3_1;
        AnalyticUtil.ttl_show_values = AnalyticUtil.ttl_show_values_3_1;
        AnalyticUtil.ttl_commands = AnalyticUtil.ttl_commands_3_1;
    }

    /**
     * The 2:1 set has 13 entries in half steps, so a D5 of 2.5 can be encoded ("25"). The 19-entry
     * sets have no such value.
     */
    public static void set2_1() {
        AnalyticUtil.ttl_values = AnalyticUtil.ttl_values_2_1;
        AnalyticUtil.ttl_show_values = AnalyticUtil.ttl_show_values_2_1;
        AnalyticUtil.ttl_commands = AnalyticUtil.ttl_commands_2_1;
    }

    /**
     * gbz_values and gbz_commands are parallel, 13 entries each. The commands are in ascending
     * string order, which the Arrays.binarySearch in analyticAA relies on.
     */
    public static final String[] gbz_values = {"8:1", "5.6:1", "4:1", "2.8:1", "2:1",
            "1.4:1", "1:1", "1:1.4", "1:2", "1:2.8", "1:4", "1:5.6", "1:8"};
    public static final String[] gbz_commands = {"00", "01", "02", "03", "04",
            "05", "06", "07", "08", "09", "0A", "0B", "0C"};

    public static void main(String[] args) {
    }


    /**
     * BA串转map
     *
     * @param dataSource
     */
    public Map<String, Object> analyticBAToF(String dataSource) {
        Map<String, Object> result = new HashMap<>();
        // Any other length, including empty, returns an empty map; a null dataSource throws.
        // Characters 4–6 are never read here, and D2 and D9 are filled with the "0xFF"
        // placeholder.
        if (dataSource.length() == 20) {
            String df = getDefault();
            String d0_s = dataSource.substring(0, 2);
            result.put("D0", d0_s);
            String d1_s = dataSource.substring(2, 4);
            // The byte is expanded to 8 bit characters, most significant first. For "C4" this
            // gives "11000100", so fmq is "0", zxd is "10" → "2", freeze is "0" and ms is "00" →
            // "0". analyticMapBA packs the fields back in the same positions.
            String d1_e = hexString2binaryString(d1_s);
            Map<String, Object> d1 = new HashMap<>();
            d1.put("fmq", d1_e.substring(7));
            d1.put("zxd", getTenByTwo(d1_e.substring(5, 7)));
            d1.put("freeze", d1_e.substring(4, 5));
            d1.put("ms", getTenByTwo(d1_e.substring(2, 4)));
            result.put("D1", d1);
            result.put("D2", getDefault());
            String d3_s = dataSource.substring(6, 8);
            // D3 and D4 come back as a tenth of their hex value, so "0A" becomes "1.0".
            // analyticMapBA multiplies by 10 to reverse this.
            result.put("D3", getNlz(d3_s));
            String d4_s = dataSource.substring(8, 10);
            result.put("D4", getNlz(d4_s));
            String d5_s = dataSource.substring(10, 12);
            // D5 is decoded through range comparisons in getTTL, not through the ttl tables, so
            // the result (for example "+0.7") does not depend on set2_1 or set3_1.
            result.put("D5", getTTL(d5_s));
            String d6_s = dataSource.substring(12, 14);
            result.put("D6", getTenInt(d6_s));
            String d7_s = dataSource.substring(14, 16);
            result.put("D7", d7_s);
            String d8_s = dataSource.substring(16, 18);
            result.put("D8", d8_s);
            // yssj joins the two raw hex pairs D7 and D8 into four characters. analyticMapBA
            // writes it back as one 4-character field.
            result.put("yssj", d7_s + d8_s);
            result.put("D9", df);
        }
        return result;
    }

    /**
     * The four codes BG to BJ are renamed to C0 to C3 before being stored as D0. Any other D0 is
     * kept as given. The remaining fields get fixed starting values.
     */
    public Map<String, Object> getDefaultMapBA(String D0) {
        if (D0.equals("BG")) {
            D0 = "C0";
        }
        if (D0.equals("BH")) {
            D0 = "C1";
        }
        if (D0.equals("BI")) {
            D0 = "C2";
        }
        if (D0.equals("BJ")) {
            D0 = "C3";
        }
        Map<String, Object> result = new HashMap<>();
        result.put("D0", D0);
        Map<String, String> result_1 = new HashMap<>();
        result_1.put("fmq", "0");
        result_1.put("zxd", "0");
        result_1.put("freeze", "0");
        result_1.put("ms", "2");
        result.put("D1", result_1);
        result.put("D2", getDefault());
        result.put("D3", "1.0");
        result.put("D4", "0");
        result.put("D5", "0");
        result.put("D6", 1);
        result.put("D7", "00");
        result.put("D8", "00");
        // Stored as the integer 0. analyticMapBA reads it with MapUtils.getString and left-pads it
        // to "0000".
        result.put("yssj", 0);
        result.put("D9", getDefault());
        return result;
    }

    /**
     * Encoding this map unchanged gives "AA0106FFFF02FFFFFFFF". qhlgs 1 and all other flags 0 pack
     * to "01", D2 "6" selects gbz_commands[6] "06", and D5 2 becomes "02".
     */
    public Map<String, Object> getDefaultMapAA() {
        Map<String, Object> result = new HashMap<>();
        result.put("D0", "AA");
        Map<String, Object> d1 = new HashMap<>();
        d1.put("qhlgs", "1");
        d1.put("ms", "0");
        d1.put("gk", "0");
        d1.put("radio", "0");
        d1.put("yskg", "0");
        d1.put("mbkg", "0");
        result.put("D1", d1);
        result.put("D2", "6");
        result.put("D3", getDefault());
        result.put("D4", getDefault());
        result.put("D5", 2);
        result.put("D6", getDefault());
        result.put("D7", getDefault());
        result.put("D8", getDefault());
        result.put("D9", getDefault());
        return result;
    }

    /**
     * Reads only D0, D1, D2 and the pair at characters 10–12. All other fields get the "0xFF"
     * placeholder. A length other than 20 yields an empty map.
     */
    public Map<String, Object> analyticAA(String dataSource) {
        Map<String, Object> result = new HashMap<>();
        if (dataSource.length() == 20) {
            String df = getDefault();
            String d0_s = dataSource.substring(0, 2);
            result.put("D0", d0_s);
            String d1_s = dataSource.substring(2, 4);
            String d1_e = hexString2binaryString(d1_s);
            Map<String, Object> d1 = new HashMap<>();
            // The bit layout runs from the top: mbkg is bit 0, yskg is bit 1, gk is bit 2, radio
            // is bit 3, ms is bits 4–5 and qhlgs is bits 6–7. analyticMapAA concatenates the
            // fields in this same order.
            d1.put("qhlgs", getTenByTwo(d1_e.substring(6)));
            d1.put("ms", getTenByTwo(d1_e.substring(4, 6)));
            d1.put("radio", getTenByTwo(d1_e.substring(3, 4)));
            d1.put("gk", d1_e.substring(2, 3));
            d1.put("yskg", d1_e.substring(1, 2));
            d1.put("mbkg", d1_e.substring(0, 1));
            result.put("D1", d1);
            String d2 = dataSource.substring(4, 6);
            // The search is case-sensitive. "0A" is found at index 10, while "0a" or "FF" is not,
            // and any miss falls back to index 6, "1:1" in gbz_values.
            int d2_int = Arrays.binarySearch(gbz_commands, d2);
            if (d2_int < 0 || d2_int >= gbz_commands.length) {
                d2_int = 6;
            }
            result.put("D2", String.valueOf(d2_int));
            result.put("D3", df);
            result.put("D4", df);
            // Stored as an Integer, unlike most other fields. analyticMapAA reads it back through
            // getMapIntValue.
            result.put("D5", Integer.parseInt(dataSource.substring(10, 12), 16));
            result.put("D6", df);
            result.put("D7", df);
            result.put("D8", df);
            result.put("D9", df);
        }
        return result;
    }

    /**
     * @param map
     * @return 16进制闪光配置
     */
    public String analyticMapAA(Map<String, Object> map) {
        // A missing or null D1 becomes an empty map, so every flag falls back to "0" through
        // getMapStringValue or the MapUtils default.
        Map<String, Object> D1;
        if (map == null || map.isEmpty() || !map.containsKey("D1") || map.get("D1") == null) {
            D1 = new HashMap<>();
        } else {
            D1 = (Map<String, Object>) map.get("D1");
        }

        String D0 = getMapStringValue(map, "D0");
        String yskg = MapUtils.getString(D1, "yskg", "0");
        String mbkg = MapUtils.getString(D1, "mbkg", "0");
        String ms = getMapStringValue(D1, "ms");
        String b_ms = numberStringToBinaryString(ms, 2);
        String qhlgs = getMapStringValue(D1, "qhlgs");
        String b_qhlgs = numberStringToBinaryString(qhlgs, 2);
        String radio = getMapStringValue(D1, "radio");
        String b_radio = numberStringToBinaryString(radio, 1);
        String gk = getMapStringValue(D1, "gk");
        String b_gk = numberStringToBinaryString(gk, 1);
        // Widths are 1+1+1+1+2+2 = 8 bits when each value fits. numberStringToBinaryString pads
        // but never cuts, so a wider value (for example ms = 4, giving "100") makes the D1 field
        // longer and trips the 20-character check.
        String b_D1 = mbkg + yskg + b_gk + b_radio + b_ms + b_qhlgs;
        // Left padding keeps small values two digits wide: bits "00000001" give "1", which is
        // padded to "01".
        String str_D1 = StringUtils.leftPad(Integer.toHexString(Integer.valueOf(b_D1, 2)), 2, "0");
        String D2_str = getMapStringValue(map, "D2");
        int D2_int = Integer.valueOf(D2_str);
        // A D2 index outside 0–12 is replaced by 6. A non-numeric D2 throws NumberFormatException
        // from Integer.valueOf before this check runs.
        if (D2_int < 0 || D2_int >= gbz_commands.length) {
            D2_int = 6;
        }
        String D2 = gbz_commands[D2_int];
        String D3 = "FF";
        String D4 = "FF";
        int d5_int = getMapIntValue(map, "D5");
        String d5_str = Integer.toHexString(d5_int);
        d5_str = StringUtils.leftPad(d5_str, 2, "0");
        String D6 = "FF";
        String D7 = "FF";
        String D8 = "FF";
        String D9 = "FF";
        String result = (D0 + str_D1 + D2 + D3 + D4 + d5_str + D6 + D7 + D8 + D9).toUpperCase();
        // Every field must be exactly two hex digits. A D0 of another length, or a D5 over 255
        // (three hex digits), makes the result a different length and raises the exception.
        if (result.length() != 20) {
            throw new RuntimeException("返回结果没有20个字符，结果：" + result + "；长度：" + result.length());
        }
        return result;
    }

    /**
     * Builds the BA frame from a map shaped like the ones from analyticBAToF or getDefaultMapBA.
     * D2 is always "00" and D9 is always "FF". D5 is looked up in whichever TTL table is active.
     */
    public String analyticMapBA(Map<String, Object> map) {
        Map<String, Object> D1;
        if (map == null || map.isEmpty() || !map.containsKey("D1") || map.get("D1") == null) {
            D1 = new HashMap<>();
        } else {
            D1 = (Map<String, Object>) map.get("D1");
        }
        String freeze = getMapStringValue(D1, "freeze");//是否冻结屏幕，1=冻结屏幕，0=不冻结
        String b_freeze = numberStringToBinaryString(freeze, 1);
        String ms = getMapStringValue(D1, "ms");//测闪模式，0=关闭，1=sekonic模式，2=adobe模式
        String b_ms = numberStringToBinaryString(ms, 2);
        String zxd = getMapStringValue(D1, "zxd");//指向灯，0=常灭，1=常亮，2=闪烁
        String b_zxd = numberStringToBinaryString(zxd, 2);
        String fmq = getMapStringValue(D1, "fmq");//蜂鸣器，1=响，0=不响
        String b_fmq = numberStringToBinaryString(fmq, 1);
        // The top two bits are always 1. For example, ms 2, freeze 0, zxd 1 and fmq 1 give
        // "11100011", which is E3.
        String b_D1 = "11" + b_ms + b_freeze + b_zxd + b_fmq;
        String str_D1 = Integer.toHexString(Integer.valueOf(b_D1, 2));
        if (str_D1.length() == 1) {
            str_D1 = "0" + str_D1;
        }
        String D0 = getMapStringValue(map, "D0");
        String D2 = "00";
        String D3 = getMapStringValue(map, "D3");
        // The value is scaled by 10 and truncated to an int. "1.0" becomes 10, then "a", then
        // "0A". A value of 25.6 or more produces three digits and fails the length check.
        String str_D3 = Integer.toHexString((int) (Double.valueOf(D3) * 10));
        if (str_D3.length() == 1) {
            str_D3 = "0" + str_D3;
        }
        String D4 = getMapStringValue(map, "D4");
        String str_D4 = Integer.toHexString((int) (Double.valueOf(D4) * 10));
        if (str_D4.length() == 1) {
            str_D4 = "0" + str_D4;
        }
        String D5 = getMapStringValue(map, "D5");
        double d5 = Double.valueOf(D5);
        // The D5 value is turned into an index with Utils.getPosition over the active ttl_values,
        // and the command at that index is used. If the active table changes between decoding and
        // encoding, a different command can be written for the same value.
        String str_D5 = ttl_commands[Utils.getPosition(ttl_values, d5)];
        int D6 = getMapIntValue(map, "D6");
        String str_D6 = Integer.toHexString(D6);
        if (str_D6.length() == 1) {
            str_D6 = "0" + str_D6;
        }
        // yssj is copied as text and left-padded to four characters, so the integer 0 from
        // getDefaultMapBA becomes "0000".
        String yssj = MapUtils.getString(map, "yssj", "0000");
        String yssj_str = StringUtils.leftPad(yssj, 4, "0");
        String D9 = "FF";
        // Widths are 2+2+2+2+2+2+2+4+2 = 20 characters. The result is upper-cased so that hex
        // digits from Integer.toHexString match the upper-case command tables.
        String result = (D0 + str_D1 + D2 + str_D3 + str_D4 + str_D5 + str_D6 + yssj_str + D9).toUpperCase();
        L.v("analyticMapBA", result);
        L.v("analyticMapBA-size", String.valueOf(result.length()));
        if (result.length() != 20) {
            throw new RuntimeException("返回结果没有20个字符，结果：" + result + "；长度：" + result.length());
        }
        return result;
    }

    /**
     * A null or empty map, a missing key or a null value all give "0". This lets the binary and
     * hex encoders parse every field without null checks.
     */
    private String getMapStringValue(Map<String, Object> map, String key) {
        return map != null && !map.isEmpty() && map.containsKey(key) && map.get(key) != null
                ? String.valueOf(map.get(key)) : "0";
    }

    /**
     * Falls back to 0 in the same cases as getMapStringValue. A present value that is not an
     * integer string, such as "1.0", throws NumberFormatException.
     */
    private int getMapIntValue(Map<String, Object> map, String key) {
        return map != null && !map.isEmpty() && map.containsKey(key) && map.get(key) != null
                ? Integer.valueOf(String.valueOf(map.get(key))) : 0;
    }

    private String getTenByTwo(String val) {
        int val10 = Integer.parseInt(val, 2);
        return String.valueOf(val10);
    }

    /**
     * 10进制数字字符串转2进制数字字符串
     *
     * @param value
     * @param size
     * @return
     */
    public static String numberStringToBinaryString(String value, int size) {
        // Pads on the left up to size but never shortens. The value 5 with size 2 gives "101". A
        // negative value gives the full 32-bit two's-complement string.
        int v = Integer.valueOf(value);
        String result = Integer.toBinaryString(v);
        if (result.length() < size) {
            int pad = size - result.length();
            char[] padStr = new char[pad];
            Arrays.fill(padStr, '0');
            result = new String(padStr) + result;
        }
        return result;
    }

    public static String numberStringToBinaryString(int v, int size) {
        String result = Integer.toBinaryString(v);
        if (result.length() < size) {
            int pad = size - result.length();
            char[] padStr = new char[pad];
            Arrays.fill(padStr, '0');
            result = new String(padStr) + result;
        }
        return result;
    }

    private String getTen(String _val) {
        int val10 = Integer.parseInt(_val, 16);
        return String.valueOf(val10);
    }

    private int getTenInt(String _val) {
        return Integer.parseInt(_val, 16);
    }

    /**
     * Compares the upper-cased pair as text, not as a number; for two hex digits this matches
     * numeric order. Pairs from "30" up to just below "80" give "+3.0". Pairs from "80" up give
     * negative steps, and everything above "B0" is clamped to "-3.0". For example, "A5" is not ≤
     * "A3" but is ≤ "A5", so it gives "-2.5".
     */
    private String getTTL(String key) {
        key = key.toUpperCase();
        String result = "";
        // Must come first: without it, "30" to "7F" would skip the positive branches and reach the
        // negative ones.
        if (key.compareTo("30") >= 0 && key.compareTo("80") < 0) {
            result = "+3.0";
        } else if (key.compareTo("03") < 0) {
            result = "0";
        } else if (key.compareTo("05") < 0) {
            result = "+0.3";
        } else if (key.compareTo("07") < 0) {
            result = "+0.5";
        } else if (key.compareTo("10") < 0) {
            result = "+0.7";
        } else if (key.compareTo("13") < 0) {
            result = "+1.0";
        } else if (key.compareTo("15") < 0) {
            result = "+1.3";
        } else if (key.compareTo("17") < 0) {
            result = "+1.5";
        } else if (key.compareTo("20") < 0) {
            result = "+1.7";
        } else if (key.compareTo("23") < 0) {
            result = "+2.0";
        } else if (key.compareTo("25") < 0) {
            result = "+2.3";
        } else if (key.compareTo("27") < 0) {
            result = "+2.5";
        } else if (key.compareTo("30") < 0) {
            result = "+2.7";
        } else if (key.compareTo("83") <= 0) {
            result = "-0.3";
        } else if (key.compareTo("85") <= 0) {
            result = "-0.5";
        } else if (key.compareTo("87") <= 0) {
            result = "-0.7";
        } else if (key.compareTo("90") <= 0) {
            result = "-1.0";
        } else if (key.compareTo("93") <= 0) {
            result = "-1.3";
        } else if (key.compareTo("95") <= 0) {
            result = "-1.5";
        } else if (key.compareTo("97") <= 0) {
            result = "-1.7";
        } else if (key.compareTo("A0") <= 0) {
            result = "-2.0";
        } else if (key.compareTo("A3") <= 0) {
            result = "-2.3";
        } else if (key.compareTo("A5") <= 0) {
            result = "-2.5";
        } else if (key.compareTo("A7") <= 0) {
            result = "-2.7";
        } else if (key.compareTo("B0") <= 0) {
            result = "-3.0";
        } else if (key.compareTo("B0") > 0) {
            result = "-3.0";
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * Placeholder stored for fields the decoders do not interpret. The encoders ignore it and
     * write "FF" in those positions.
     */
    private String getDefault() {
        return "0xFF";
    }

    /**
     * A tenth of the hex byte value: "0A" gives "1.0" and "FF" gives "25.5".
     */
    private String getNlz(String nlz) {
        int nlz_1 = Integer.parseInt(nlz, 16);
        double result = nlz_1 / 10.0;
        return String.valueOf(result);
    }

    /**
     * 16进制2进制字符串转换
     *
     * @param hexString
     * @return
     */
    public static String hexString2binaryString(String hexString) {
        // Each hex digit becomes exactly 4 bits through the "0000" prefix and a cut to the last
        // four characters, so "C4" becomes "11000100". A null input or an odd length returns null
        // instead.
        String bString = null;
        if (hexString != null && (hexString.length() % 2 == 0)) {
            bString = "";
            for (int i = 0; i < hexString.length(); i++) {
                String tmp = "0000"
                        + Integer.toBinaryString(
                        Integer.parseInt(hexString.substring(i, i + 1), 16));
                bString += tmp.substring(tmp.length() - 4);
            }
        }
        return bString;
    }

    ////////////////////////////
    ///   byte
    ///   hex
    /////////////////////////

    /**
     * bytes转换成十六进制字符串
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        String s = null;
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                // Masking removes sign extension, so byte -1 becomes 255 and then "ff". Output is
                // lower case, and null or empty input returns null.
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            s = stringBuilder.toString();
        }
        return s;

    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] d = null;
        if (hexString != null && (!hexString.equals(""))) {
            hexString = hexString.toUpperCase();
            // Characters are taken in pairs after upper-casing, high digit first: "1f" gives (1 <<
            // 4) | 15 = 31. With an odd length, the last character is not used.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
        }
        return d;
    }

    private static byte charToByte(char c) {
        // The result is the character's position in the digit string, so '0' to '9' and 'A' to 'F'
        // give 0 to 15.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}

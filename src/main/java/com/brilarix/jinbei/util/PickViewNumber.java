/*
 * Fixed lookup from picker positions 0–18 to display strings that run from "-3" to "3" in steps of
 * about a third, with position 9 as "0".
 */
package com.brilarix.jinbei.util;

import java.util.HashMap;

public class PickViewNumber {

    /**
     * 选择框需要显示的数据
     */
    HashMap<Integer, String> keyValue = new HashMap<Integer, String>() {
    };

    public PickViewNumber() {
        // The positive labels from index 15 on carry a leading space, which becomes part of the
        // displayed text.
        keyValue.put(0, "-3");
        keyValue.put(1, "-2.7");
        keyValue.put(2, "-2.3");
        keyValue.put(3, "-2");
        keyValue.put(4, "-1.7");
        keyValue.put(5, "-1.3");
        keyValue.put(6, "-1");
        keyValue.put(7, "-0.7");
        keyValue.put(8, "-0.3");
        keyValue.put(9, "0");
        keyValue.put(10, "0.3");
        keyValue.put(11, "0.7");
        keyValue.put(12, "1");
        keyValue.put(13, "1.3");
        keyValue.put(14, "1.7");
        keyValue.put(15, " 2");
        keyValue.put(16, " 2.3");
        keyValue.put(17, " 2.7");
        keyValue.put(18, " 3");
    }

    public String getString(int key) {
       // Any key outside 0–18 returns null.
       return keyValue.get(key);
    }
}

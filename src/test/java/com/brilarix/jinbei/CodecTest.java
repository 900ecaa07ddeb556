/*
 * Exercises the frame codec without screens: AnalyticUtil turns frames into field maps and back,
 * CommandUtils builds and stores default frames, CommandB1 splits a B1 frame, and B1Util compares
 * and stores B1 frames. Some checks depend on static state: constructing a CommandB1 can replace
 * AnalyticUtil.ttl_values, which later encodings and Utils.getPosition read, so results depend on
 * the last B1 frame seen and the base class resets the table before each test.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brilarix.jinbei.pojo.B1;
import com.brilarix.jinbei.pojo.CommandB1;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.B1Util;
import com.brilarix.jinbei.util.CommandUtils;
import com.brilarix.jinbei.util.Utils;

import org.junit.Test;

import java.util.Map;

import io.realm.Realm;

/**
 * The frame codec and the rules built on it.
 */
public class CodecTest extends AppTest {

    private final AnalyticUtil codec = new AnalyticUtil();

    @Test
    public void framesRoundTripThroughTheCodec() {
        for (String aa : new String[]{"AA0106FFFF02FFFFFFFF", "AAD70CFFFF06FFFFFFFF", "AA1500FFFF03FFFFFFFF"}) {
            assertEquals(aa, codec.analyticMapAA(codec.analyticAA(aa)));
        }
        for (String group : new String[]{"BAE0000A0000010000FF", "C3DB00215AB00A0BB8FF", "BFC5000A0A27030096FF"}) {
            assertEquals(group, codec.analyticMapBA(codec.analyticBAToF(group)));
        }
        assertEquals("C0E0000A0000010000FF", codec.analyticMapBA(CommandUtils.getCommandBMap(null, "G")));
        assertEquals("AA0106FFFF02FFFFFFFF", codec.analyticMapAA(CommandUtils.getCommandAMap("")));

        // 2.9 maps to index 18, the same index 5.0 clamps to below, which is the last index of the
        // default table.
        assertEquals(18, Utils.getPosition(AnalyticUtil.ttl_values, 2.9));
        CommandB1 b1 = new CommandB1("B1510B00030000000000");
        assertEquals("51", b1.getD1());
        // A D2 of 0B gives ms 3 and bc 1, and D4 03 gives 3; result then rejoins the fields
        // unchanged.
        assertEquals(3, b1.getD2_ms());
        assertEquals(1, b1.getD2_bc());
        assertEquals(3, b1.getD4_int());
        assertEquals("B1510B00030000000000", b1.result());

        DeviceSetting setting = new DeviceSetting();
        CommandUtils.saveCommand(setting, "C2E0000A0000010000FF");
        assertEquals("C2E0000A0000010000FF", CommandUtils.getCommand("I", setting));
    }

    @Test
    public void ttlTablesFollowTheTriggersStep() {
        Map<String, Object> group = codec.getDefaultMapBA("BA");
        group.put("D5", "1.5");
        // With the default table 1.5 encodes as 17 in chars 10 to 12; after a B1 frame with D2 08
        // shrinks the table to 13 values, the same 1.5 encodes as 15.
        assertEquals("17", codec.analyticMapBA(group).substring(10, 12));
        new CommandB1("B1000800000000000000");
        assertEquals(13, AnalyticUtil.ttl_values.length);
        assertEquals("15", codec.analyticMapBA(group).substring(10, 12));
        group.put("D5", "-2.5");
        assertEquals("A5", codec.analyticMapBA(group).substring(10, 12));
        // A B1 frame with D2 00 switches the table back, and -2.5 moves from A5 to A3.
        new CommandB1("B1000000000000000000");
        assertEquals("A3", codec.analyticMapBA(group).substring(10, 12));
    }

    @Test
    public void ttlCodesDecodeByRange() {
        // Each pair is a code and its expected text; both edges of each range are probed, so 30
        // and 7F both read as +3.0, and B0 and FF both as -3.0.
        String[][] cases = {{"00", "0"}, {"04", "+0.3"}, {"05", "+0.5"}, {"2F", "+2.7"}, {"30", "+3.0"},
                {"7F", "+3.0"}, {"80", "-0.3"}, {"84", "-0.5"}, {"96", "-1.7"}, {"A5", "-2.5"}, {"B0", "-3.0"}, {"FF", "-3.0"}};
        for (String[] c : cases) {
            // The code goes into chars 10 to 12, field D5, of an otherwise fixed BA frame.
            assertEquals(c[0], c[1], codec.analyticBAToF("BAE0000A00" + c[0] + "010000FF").get("D5"));
        }
    }

    @Test
    public void framesMustBeTwentyChars() {
        // Frames of the wrong length decode to an empty map rather than throwing.
        assertTrue(codec.analyticBAToF("BAE0000A00").isEmpty());
        assertTrue(codec.analyticAA("AA0106FFFF02FFFFFFFF00").isEmpty());
        Map<String, Object> group = codec.getDefaultMapBA("BA");
        // A value too wide for two hex chars must make the encoder throw instead of returning a
        // frame of the wrong length.
        group.put("D3", "25.6");
        try {
            codec.analyticMapBA(group);
            fail("a 22-char frame was made");
        } catch (RuntimeException expected) {
        }
        Map<String, Object> aa = codec.getDefaultMapAA();
        aa.put("D5", 256);
        try {
            codec.analyticMapAA(aa);
            fail("a 21-char frame was made");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void commandB1ToResultKeepsOnlyMsAndBc() {
        // toResult, unlike result, rebuilds D2 from ms and bc alone, so FF becomes 02 once ms 2
        // and bc 0 are set.
        CommandB1 b1 = new CommandB1("B100FF00010000000000");
        assertEquals(3, b1.getD2_ms());
        assertEquals(1, b1.getD2_bc());
        b1.setD2_ms(2);
        b1.setD2_bc(0);
        assertEquals("B1000200010000000000", b1.toResult());
    }

    @Test
    public void positionIsClampedOrRoundedUp() {
        assertEquals(0, Utils.getPosition(AnalyticUtil.ttl_values, -5.0));
        assertEquals(18, Utils.getPosition(AnalyticUtil.ttl_values, 5.0));
        assertEquals(12, Utils.getPosition(AnalyticUtil.ttl_values, 1.0));
        assertEquals(13, Utils.getPosition(AnalyticUtil.ttl_values, 1.1));
        // An exact match returns its own index, for strings as well as numbers.
        assertEquals(3, Utils.getPosition(new Object[]{"A", "B", "C", "D"}, "D"));
    }

    @Test
    public void sameStepLeavesTtlsAlone() {
        final DeviceSetting[] setting = new DeviceSetting[1];
        store().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                setting[0] = realm.createObject(DeviceSetting.class);
                // The setting lives in the store, so the TTL reset done by isB1BcSame can be seen
                // on it afterwards.
                setting[0].setBa("BAE0000A0013010000FF");
            }
        });
        assertTrue(B1Util.isB1BcSame("B1000100000000000000", "B1000200000000000000"));
        // An empty previous frame counts as the same, as do D2 values 01 and 02, and neither
        // touches the stored TTL code 13.
        assertTrue(B1Util.isB1BcSame("B1000800000000000000", ""));
        assertEquals("BAE0000A0013010000FF", setting[0].getBa());
        // A change from D2 00 to 08 counts as different and clears the stored BA frame's TTL code
        // to 00.
        assertFalse(B1Util.isB1BcSame("B1000000000000000000", "B1000800000000000000"));
        assertEquals("BAE0000A0000010000FF", setting[0].getBa());

        B1Util.saveB1("B1000100000000000000");
        B1Util.saveB1("B1000200000000000000");
        // Two saves leave one row, holding the later frame.
        assertEquals(1, store().where(B1.class).findAll().size());
        assertEquals("B1000200000000000000", B1Util.getB1());
    }
}

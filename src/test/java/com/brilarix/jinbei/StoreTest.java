/*
 * Writes the store file by hand, relaunches, and reads the data back through the store. The tests
 * cover data surviving a relaunch, old feature rows being topped up, schema versions 0 to 4 being
 * upgraded, and how the language is chosen. writeStore lays the file out as JSON with a version
 * and a tables object that maps class names to row arrays. After relaunch the file is parsed again
 * to check it was rewritten at version 5.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.pojo.StudioTag;
import com.brilarix.jinbei.shell.DevicesActivity;
import com.brilarix.jinbei.shell.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * What a launch does with the store and the language it finds.
 */
public class StoreTest extends AppTest {

    /**
     * The store file in the app's files directory, which relaunch reads and writes back.
     */
    private static File storeFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm");
    }

    private static void writeStore(long version, JSONObject tables) throws Exception {
        Files.write(storeFile().toPath(), new JSONObject().put("version", version).put("tables", tables).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One shown Setting row of the given type and name.
     */
    private static JSONObject setting(String type, String name) throws Exception {
        return new JSONObject().put("type", type).put("name", name).put("isShow", true);
    }

    @Test
    public void savedDataIsReadBackAtNextLaunch() throws Exception {
        DevicesActivity home = start(DevicesActivity.class, null);
        GridView grid = (GridView) ((ViewPager) home.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.grid_device);
        // Position 1 is the "+" tile, so this adds a second studio before relaunching.
        click(grid, 1);
        relaunch();
        assertEquals(2, store().where(DeviceSetting.class).findAll().size());
        assertEquals(12, store().where(Setting.class).findAll().size());
    }

    @Test
    public void eightOlderFeatureRowsAreToppedUpToTwelve() throws Exception {
        // Eight rows, four of each type. After relaunch there are twelve, and the sixth gr row is
        // "easycap".
        JSONArray rows = new JSONArray();
        for (String name : new String[]{"ratio", "freeze", "light", "voice"}) {
            rows.put(setting("ch", name));
        }
        for (String name : new String[]{"freeze", "light", "sleep", "voice"}) {
            rows.put(setting("gr", name));
        }
        writeStore(5, new JSONObject().put("Setting", rows));
        relaunch();
        assertEquals(12, store().where(Setting.class).findAll().size());
        assertEquals("easycap", store().where(Setting.class).equalTo("type", "gr").findAll().get(5).getName());
    }

    @Test
    public void everyOlderSchemaVersionIsMigratedToFive() throws Exception {
        // Each pass writes a file at one older version and relaunches. uid is an empty string at
        // version 0, StudioTag rows appear from version 2, ratioTag from 3 and c0 from 4.
        for (int version = 0; version < 5; version++) {
            JSONObject studio = new JSONObject().put("uid", version == 0 ? "" : 3).put("name", "3").put("deviceCount", 4)
                    .put("ba", "BAD0000A0013020000FF");
            if (version >= 4) {
                studio.put("c0", "C0D0000A0013020000FF");
            }
            JSONObject tables = new JSONObject().put("DeviceSetting", new JSONArray().put(studio));
            if (version >= 2) {
                JSONObject tag = new JSONObject().put("studio", "3").put("freezeTag", 1).put("voiceTag", 0)
                        .put("fmdTag", 0).put("modeTag", "M");
                tables.put("StudioTag", new JSONArray().put(version >= 3 ? tag.put("ratioTag", "RATIO A:B") : tag));
            }
            writeStore(version, tables);
            relaunch();

            DeviceSetting migrated = store().where(DeviceSetting.class).findFirst();
            // uid reads back as 3 at every version, including version 0's empty string.
            assertEquals(3, migrated.getUid());
            assertEquals(4, migrated.getDeviceCount());
            assertEquals("BAD0000A0013020000FF", migrated.getBa());
            // Fields that a version's file lacks read back as null, and so does the StudioTag row
            // before version 2.
            assertEquals(version >= 4 ? "C0D0000A0013020000FF" : null, migrated.getC0());
            StudioTag tag = store().where(StudioTag.class).findFirst();
            if (version >= 2) {
                assertEquals("M", tag.modeTag);
                assertEquals(version >= 3 ? "RATIO A:B" : null, tag.ratioTag);
            } else {
                assertNull(tag);
            }
            JSONObject file = new JSONObject(new String(Files.readAllBytes(storeFile().toPath()), StandardCharsets.UTF_8));
            // Every pass ends with the file rewritten at version 5 and a B1 table added.
            assertEquals(5, file.getInt("version"));
            assertTrue(file.getJSONObject("tables").has("B1"));
        }
    }

    @Test
    public void savedLanguageIsAppliedAtLaunch() throws Exception {
        assertEquals("STUDIO", app().getString(R.string.studio));
        // A saved isZh of true switches strings to Chinese at the next launch.
        SPUtils.getInstance().put("isZh", true);
        relaunch();
        assertEquals("影室", RuntimeEnvironment.getApplication().getString(R.string.studio));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void systemLanguageIsUsedUntilOneIsSaved() {
        // With a Chinese system locale and nothing saved, isZh reads true and strings are Chinese.
        assertTrue(SPUtils.getInstance().getBoolean("isZh"));
        assertEquals("影室", app().getString(R.string.studio));
    }
}

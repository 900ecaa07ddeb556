/*
 * Tests of the settings screen and the screens it opens. They cover navigation from each row,
 * switching language while screens are open, the about screen, and the function-settings page,
 * whose WebView calls Java through a bridge object. settings() reaches SettingActivity as a user
 * would, through the home screen's settings button. bridge() calls the bridge's methods by name
 * with reflection, as the page's script does. The last test then opens the studio and group
 * screens to check that the saved order and visibility are used there.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilarix.jinbei.shell.AboutUsActivity;
import com.brilarix.jinbei.shell.DeviceDetailActivity;
import com.brilarix.jinbei.shell.DevicesActivity;
import com.brilarix.jinbei.shell.FunctionSettingActivity;
import com.brilarix.jinbei.shell.GrDetailActivity;
import com.brilarix.jinbei.shell.SPUtils;
import com.brilarix.jinbei.shell.SettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import io.realm.Realm;

public class SettingsTest extends AppTest {

    private SettingActivity settings(DevicesActivity home) {
        home.findViewById(R.id.btn_setting).performClick();
        return next(home, SettingActivity.class);
    }

    /**
     * Fetches the object registered as "wb" on the page's WebView and invokes the first declared
     * method with the given name. setAccessible lets it reach non-public methods. A name that is
     * not found fails the test with that name as the message.
     */
    private static Object bridge(FunctionSettingActivity page, String method, Object... args) throws Exception {
        Object wb = shadowOf((WebView) page.findViewById(R.id.wv_function_setting)).getJavascriptInterface("wb");
        for (Method m : wb.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(wb, args);
            }
        }
        throw new AssertionError(method);
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity settings = settings(start(DevicesActivity.class, null));
        settings.findViewById(R.id.layout_function_setting).performClick();
        next(settings, FunctionSettingActivity.class);
        settings.findViewById(R.id.layout_about_us).performClick();
        next(settings, AboutUsActivity.class);
        // The network row only finishes the settings screen.
        settings.findViewById(R.id.layout_network_setting).performClick();
        assertTrue(settings.isFinishing());
        // A second settings screen is opened because the first is already finishing.
        SettingActivity again = settings(start(DevicesActivity.class, null));
        again.findViewById(R.id.layout_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void languageSwitchesAndRebuildsOpenScreens() {
        ActivityController<DevicesActivity> home = launch(DevicesActivity.class, null);
        DevicesActivity english = home.get();
        english.findViewById(R.id.btn_setting).performClick();
        ActivityController<SettingActivity> settings = launchNext(home.get(), SettingActivity.class);
        // Opens the language chooser; its item 1 is Chinese.
        settings.get().findViewById(R.id.layout_language).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("中文", dialog.getItems().get(1).toString());
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's list is measured and laid out by hand so that it creates view holders that
        // can be clicked.
        items.measure(0, 0);
        items.layout(0, 0, 400, 400);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(SPUtils.getInstance().getBoolean("isZh"));
        // Choosing Chinese saves isZh and recreates the home screen. The open settings screen and
        // the new home grid then show Chinese text.
        assertNotSame(english, home.get());
        assertEquals("语言", ((TextView) ((ViewGroup) settings.get().findViewById(R.id.layout_language)).getChildAt(0)).getText().toString());
        GridView grid = (GridView) ((ViewPager) home.get().findViewById(R.id.container)).getChildAt(0).findViewById(R.id.grid_device);
        assertEquals("影室", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.typeText)).getText().toString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity about = start(AboutUsActivity.class, null);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void functionSettingsPageSavesOrderAndVisibility() throws Exception {
        FunctionSettingActivity page = start(FunctionSettingActivity.class, null);
        // Under English strings the page loads the English HTML asset.
        assertEquals("file:///android_asset/www/funcsetting/index_en.html",
                shadowOf((WebView) page.findViewById(R.id.wv_function_setting)).getLastLoadedUrl());
        // querySort returns JSON with "ch" and "gr" arrays of entries that have a name and
        // is_show. Seeded, "ch" starts with ratio and "gr" has six entries.
        JSONObject sort = new JSONObject((String) bridge(page, "querySort"));
        JSONArray ch = sort.getJSONArray("ch");
        assertEquals("ratio", ch.getJSONObject(0).getString("name"));
        assertEquals(6, sort.getJSONArray("gr").length());

        // WebView calls the bridge on a thread of its own, which keeps no store open afterwards.
        int threadsWithStore = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
        final FunctionSettingActivity bridged = page;
        Thread javaBridge = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Saves three ch features in a new order, with ratio hidden.
                    bridge(bridged, "saveSort", "{\"type\":\"ch\",\"data\":[{\"name\":\"voice\",\"is_show\":true},"
                            + "{\"name\":\"ratio\",\"is_show\":false},{\"name\":\"freeze\",\"is_show\":true}]}");
                    bridge(bridged, "querySort");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        javaBridge.start();
        javaBridge.join();
        assertEquals(threadsWithStore, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
        // Saving the gr list leaves the ch list as saved: three entries, the second hidden.
        bridge(page, "saveSort", "{\"type\":\"gr\",\"data\":[{\"name\":\"sleep\",\"is_show\":true}]}");
        JSONObject saved = new JSONObject((String) bridge(page, "querySort"));
        assertEquals(3, saved.getJSONArray("ch").length());
        assertEquals(false, saved.getJSONArray("ch").getJSONObject(1).getBoolean("is_show"));

        // The studio screen's second mode page starts with the shown ch features in saved order,
        // VOICE then FREEZE, and the mode pager keeps two pages.
        DeviceDetailActivity studio = studio();
        ViewPager modes = (ViewPager) studio.findViewById(R.id.mode_list_view_pager);
        GridView second = (GridView) modes.getChildAt(1);
        assertEquals("VOICE", second.getAdapter().getItem(0));
        assertEquals("FREEZE", second.getAdapter().getItem(1));
        assertEquals(2, modes.getAdapter().getCount());
        click((GridView) ((ViewPager) studio.findViewById(R.id.grs_view_pager)).getChildAt(0), 0);
        GrDetailActivity group = next(studio, GrDetailActivity.class);
        GridView groupModes = (GridView) ((ViewPager) group.findViewById(R.id.gr_mode_view_pager)).getChildAt(0);
        // The group screen shows four modes, the last being the one shown gr feature, SLEEP.
        assertEquals(4, groupModes.getAdapter().getCount());
        assertEquals("SLEEP", groupModes.getAdapter().getItem(3));
    }
}

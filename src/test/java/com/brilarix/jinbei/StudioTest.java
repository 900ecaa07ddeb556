/*
 * Tests of the studio screen, DeviceDetailActivity, opened through studio() with a connected
 * trigger. They cover its mode buttons, group grid, TTL rows, sync and ratio popups, and the
 * frames these write to the trigger and the store. Helpers turn pagers into label lists, find a
 * group page by its first tile, click mode buttons by label and read the latest popup's list. Most
 * tests act and then compare the last written frame, the visible views and the stored
 * DeviceSetting or StudioTag. Frames from the trigger go through notifyApp and need idle() before
 * views change. The last test repeats some flows with Chinese labels.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilarix.jinbei.common.ModeAdapter;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.StudioTag;
import com.brilarix.jinbei.shell.DeviceDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

public class StudioTest extends AppTest {

    /**
     * Collects item labels page by page. Page 0 is read as child 0, and each later page as child
     * 1, the child after the page before it. The pager is put back on page 0 at the end so later
     * clicks start from the first page.
     */
    private static List<String> labels(ViewPager pager) {
        List<String> labels = new ArrayList<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(page == 0 ? 0 : 1);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                labels.add(String.valueOf(grid.getAdapter().getItem(i)));
            }
        }
        pager.setCurrentItem(0, false);
        return labels;
    }

    /**
     * The resource id the ImageView's drawable was built from, taken from Robolectric's shadow, so
     * icons can be compared with R.mipmap ids.
     */
    private static int iconOf(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Queried again on each call, so it reflects writes made since the last read.
     */
    private static DeviceSetting setting() {
        return store().where(DeviceSetting.class).equalTo("uid", 1).findFirst();
    }

    @Test
    public void studioScreenShowsChannel() {
        DeviceDetailActivity studio = studio();
        assertEquals("CH1", ((TextView) studio.findViewById(R.id.ch_name)).getText().toString());
        assertEquals("TTL", ((TextView) studio.findViewById(R.id.mode_type)).getText().toString());
        assertEquals(R.mipmap.ql, iconOf(studio.findViewById(R.id.ttl_sysnc)));
        // In TTL, at start, the freeze indicator is hidden.
        assertEquals(View.GONE, studio.findViewById(R.id.ttl_freeze).getVisibility());
        assertEquals(Arrays.asList("TEST", "MODE", "SYNC", "RATIO", "FREEZE", "LIGHT", "VOICE", "Delay", "EasyCap"),
                labels((ViewPager) studio.findViewById(R.id.mode_list_view_pager)));
        assertImageButtonsWorded((ViewPager) studio.findViewById(R.id.mode_list_view_pager));
        GridView groups = (GridView) ((ViewPager) studio.findViewById(R.id.grs_view_pager)).getChildAt(0);
        // Two tiles: group GR A and the "+". The one group has one TTL row.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("GR A", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.grText)).getText().toString());
        ListView ttlRows = (ListView) ((ViewPager) studio.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        assertEquals(1, ttlRows.getAdapter().getCount());
    }

    /**
     * Finds the group grid for page 0 or 1. A child whose first tile reads "GR A" is page 0, and
     * any other child counts as page 1, hence the comparison of (first is GR A) with (page == 0).
     * first is null when the first tile has no grText view.
     */
    private static GridView groups(DeviceDetailActivity studio, int page) {
        ViewPager pager = (ViewPager) studio.findViewById(R.id.grs_view_pager);
        pager.setCurrentItem(page, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grText);
            if ((first != null && "GR A".equals(first.getText().toString())) == (page == 0)) {
                return grid;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * The first groupCount tiles must all keep their delete badge hidden.
     */
    private static void assertNoDelete(GridView grid, int groupCount) {
        for (int i = 0; i < groupCount; i++) {
            assertEquals(View.GONE, grid.getAdapter().getView(i, null, grid).findViewById(R.id.device_delete).getVisibility());
        }
    }

    private static ModeAdapter adapterOf(DeviceDetailActivity studio, String label) {
        return (ModeAdapter) gridWith((ViewPager) studio.findViewById(R.id.mode_list_view_pager), label).getAdapter();
    }

    private static void mode(DeviceDetailActivity studio, String label) {
        click((ViewPager) studio.findViewById(R.id.mode_list_view_pager), label);
    }

    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.sysnc_listview);
    }

    @Test
    public void addGroupsUpToTenAndDeleteDownToThree() {
        DeviceDetailActivity studio = studio();
        // count is the number of groups before each click. Pages hold six, so for counts 1 to 5
        // the "+" is on page 0, and for 6 to 9 it is on page 1. The loop ends with ten groups.
        for (int count = 1; count < 10; count++) {
            GridView grid = groups(studio, count < 6 ? 0 : 1);
            if (count == 2) {
                // Edit mode offers no delete below 3 groups.
                grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
                assertNoDelete(grid, count);
                grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
            }
            if (count == 4) {
                // The "+" tile after the 4 groups ends inside the pager.
                View plus = grid.getChildAt(count);
                assertTrue(plus.getBottom() + " past " + grid.getHeight(), plus.getBottom() <= grid.getHeight());
            }
            click(grid, grid.getAdapter().getCount() - 1);
        }
        assertEquals(10, setting().getDeviceCount());
        assertEquals("A1000AFFFFFFFFFFFFFF", last(trigger.written()));
        // At ten groups, page 1 holds four groups and no "+", the last being GR J.
        assertEquals(4, groups(studio, 1).getAdapter().getCount());
        assertEquals("GR J", ((TextView) groups(studio, 1).getAdapter().getView(3, null, null).findViewById(R.id.grText)).getText().toString());

        GridView grid = groups(studio, 1);
        // Edit mode is entered once, and the loop deletes from ten groups down to three.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        for (int count = 10; count > 3; count--) {
            grid = groups(studio, count > 6 ? 1 : 0);
            // The badge clicked: at 10 and at 6 the page ends with a group, so the last tile
            // (count - 1) is taken. Otherwise the page ends with "+", and the tile before it
            // (count - 2) is deleted.
            grid.getAdapter().getView(grid.getAdapter().getCount() - (count == 10 || count == 6 ? 1 : 2), null, grid)
                    .findViewById(R.id.device_delete).performClick();
        }
        // Deleting stops at three groups, and no badges are left.
        assertEquals(3, setting().getDeviceCount());
        assertNoDelete(groups(studio, 0), 3);
    }

    @Test
    public void modeSwitchRewritesEveryGroupAndSetsButtonRules() {
        DeviceDetailActivity studio = studio();
        // Adds a second group, so a mode switch writes one frame per group.
        click(groups(studio, 0), 1);
        trigger.written().clear();
        mode(studio, "MODE");
        assertEquals("M", ((TextView) studio.findViewById(R.id.mode_type)).getText().toString());
        // The replace only removes a space inside the first literal.
        assertEquals(Arrays.asList("BAE0000A000001 0000FF".replace(" ", ""), "BBE0000A0000010000FF"), trigger.written());
        assertEquals("M", store().where(StudioTag.class).findFirst().modeTag);
        // In M, freeze and EasyCap are enabled and ratio is disabled; switching back to TTL flips
        // all three.
        assertFalse(adapterOf(studio, "FREEZE").isDisableFreeze());
        assertTrue(adapterOf(studio, "RATIO").isDisableRatio());
        assertFalse(adapterOf(studio, "EasyCap").isDisableEasyCap());
        assertEquals(View.VISIBLE, studio.findViewById(R.id.l_m_buttons).getVisibility());

        trigger.written().clear();
        mode(studio, "MODE");
        assertEquals("TTL", ((TextView) studio.findViewById(R.id.mode_type)).getText().toString());
        // Only the last two writes are compared for the return to TTL.
        assertEquals(Arrays.asList("BAD0000A0000010000FF", "BBD0000A0000010000FF"), trigger.written().subList(trigger.written().size() - 2, trigger.written().size()));
        assertTrue(adapterOf(studio, "FREEZE").isDisableFreeze());
        assertFalse(adapterOf(studio, "RATIO").isDisableRatio());
        assertTrue(adapterOf(studio, "EasyCap").isDisableEasyCap());
    }

    @Test
    public void syncSendsAaAndRulesFreeze() {
        DeviceDetailActivity studio = studio();
        // Switches to M first, where freeze is allowed.
        mode(studio, "MODE");
        mode(studio, "SYNC");
        // The second sync row writes an AA frame and changes the sync icon.
        click(popupList(), 1);
        assertEquals("AA0206FFFF02FFFFFFFF", trigger.written().get(trigger.written().size() - 1));
        assertEquals(R.mipmap.hl, iconOf(studio.findViewById(R.id.ttl_sysnc)));
        assertFalse(adapterOf(studio, "FREEZE").isDisableFreeze());
        mode(studio, "FREEZE");
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ttl_freeze).getVisibility());

        mode(studio, "SYNC");
        // The third row is high-speed sync.
        click(popupList(), 2);
        assertTrue(trigger.written().contains("AA0306FFFF02FFFFFFFF"));
        // High-speed forces freeze off and sends it.
        assertEquals("BAE0000A0000010000FF", last(trigger.written()));
        assertEquals(View.GONE, studio.findViewById(R.id.ttl_freeze).getVisibility());
        assertTrue(adapterOf(studio, "FREEZE").isDisableFreeze());
        // The stored AA frame is the high-speed one.
        assertEquals("AA0306FFFF02FFFFFFFF", setting().getAa());
    }

    @Test
    public void ratioModesAndValues() {
        DeviceDetailActivity studio = studio();
        mode(studio, "RATIO");
        // The second ratio row shows the A:B controls without the C control.
        click(popupList(), 1);
        assertEquals("AA1506FFFF02FFFFFFFF", last(trigger.written()));
        assertEquals("RATIO A:B", ((TextView) studio.findViewById(R.id.ttl_ratio)).getText().toString());
        assertEquals(View.VISIBLE, studio.findViewById(R.id.mode_abc).getVisibility());
        assertEquals(View.GONE, studio.findViewById(R.id.ttl_ratio_c).getVisibility());

        studio.findViewById(R.id.a_b_value).performClick();
        ListView ratios = popupList();
        // There are thirteen ratio values. Clicking the fourth, 2.8:1, writes a new frame and
        // highlights child 3 of a_b_value.
        assertEquals(13, ratios.getAdapter().getCount());
        assertEquals("2.8:1", ratios.getAdapter().getItem(3));
        click(ratios, 3);
        assertEquals("AA1503FFFF02FFFFFFFF", last(trigger.written()));
        assertTrue(((ViewGroup) studio.findViewById(R.id.a_b_value)).getChildAt(3).getBackground() != null);

        mode(studio, "RATIO");
        // The third row adds C, whose value is set through the number picker.
        click(popupList(), 2);
        assertEquals("AA1903FFFF02FFFFFFFF", last(trigger.written()));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ttl_ratio_c).getVisibility());
        studio.findViewById(R.id.ttl_ratio_c).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Calls the activity's picker listener directly with a move from 9 to 12, then confirms.
        studio.onValueChange((NumberPicker) picker.getContentView().findViewById(R.id.numberPicker), 9, 12);
        picker.getContentView().findViewById(R.id.pickerConfirm).performClick();
        assertEquals("BCE0000A0010010000FF", last(trigger.written()));
    }

    @Test
    public void oneGroupTtlThroughPicker() {
        DeviceDetailActivity studio = studio();
        ListView rows = (ListView) ((ViewPager) studio.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        click(rows, 0);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        NumberPicker numbers = (NumberPicker) picker.getContentView().findViewById(R.id.numberPicker);
        // The picker opens at 9 for the stored setting.
        assertEquals(9, numbers.getValue());
        // Moving to 5 and confirming writes one BA frame, stores it, and closes the picker.
        studio.onValueChange(numbers, 9, 5);
        picker.getContentView().findViewById(R.id.pickerConfirm).performClick();
        assertEquals(Arrays.asList("BAE0000A0093010000FF"), trigger.written());
        assertEquals("BAE0000A0093010000FF", setting().getBa());
        assertFalse(picker.isShowing());
    }

    @Test
    public void mPowerStepsAllGroupsWithinOneToNine() {
        DeviceDetailActivity studio = studio();
        click(groups(studio, 0), 1);
        // Two groups in M. The first group's stored frame is replaced so the steps start from a
        // known value.
        mode(studio, "MODE");
        store().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                setting().setBa("BAE000590000010000FF");
            }
        });
        trigger.written().clear();
        // Each press writes one frame per group. The first group's frame repeats unchanged on both
        // presses, since it is already at its limit (shown as 9.0), while the second group's
        // changes.
        studio.findViewById(R.id.add_button).performClick();
        studio.findViewById(R.id.add_button).performClick();
        assertEquals(Arrays.asList("BAE0005A0000010000FF", "BBE0000B0000010000FF", "BAE0005A0000010000FF", "BBE0000C0000010000FF"),
                trigger.written());
        assertEquals("9.0", ((TextView) groups(studio, 0).getAdapter().getView(0, null, null).findViewById(R.id.mb_close)).getText().toString());
        for (int i = 0; i < 3; i++) {
            studio.findViewById(R.id.minus_button).performClick();
        }
        // Indices 8 and 9 are the third minus press: four frames from the two add presses, then
        // four from the first two minus presses.
        assertEquals(Arrays.asList("BAE000570000010000FF", "BBE0000A0000010000FF"), trigger.written().subList(8, 10));
    }

    @Test
    public void freezeVoiceAndLightToggles() {
        DeviceDetailActivity studio = studio();
        mode(studio, "FREEZE");
        // Freeze is refused in TTL.
        assertEquals(View.GONE, studio.findViewById(R.id.ttl_freeze).getVisibility());
        mode(studio, "MODE");
        trigger.written().clear();
        mode(studio, "FREEZE");
        assertEquals(Arrays.asList("BAE8000A0000010000FF"), trigger.written());
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ttl_freeze).getVisibility());
        mode(studio, "VOICE");
        assertEquals("BAE9000A0000010000FF", last(trigger.written()));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ttl_fmq).getVisibility());
        mode(studio, "LIGHT");
        assertEquals("BAEB000A0000010000FF", last(trigger.written()));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ttl_zxd).getVisibility());
        // Each toggle is also stored in the StudioTag for studio "1".
        StudioTag tag = store().where(StudioTag.class).equalTo("studio", "1").findFirst();
        assertEquals(1, tag.freezeTag);
        assertEquals(1, tag.voiceTag);
        assertEquals(1, tag.fmdTag);

        // A second LIGHT press turns it off. The tag read earlier shows 0 without a new query,
        // because it is a managed Realm object.
        mode(studio, "LIGHT");
        assertEquals("BAE9000A0000010000FF", last(trigger.written()));
        assertEquals(View.GONE, studio.findViewById(R.id.ttl_zxd).getVisibility());
        assertEquals(0, tag.fmdTag);
    }

    @Test
    public void easyCapInMAndDelayToggle() {
        DeviceDetailActivity studio = studio();
        mode(studio, "EasyCap");
        // In TTL, EasyCap opens no MaterialDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        mode(studio, "MODE");
        mode(studio, "EasyCap");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Six choices, preselected at index 5. Choosing index 2 writes an AA frame and shows 4 in
        // the M box.
        assertEquals(6, dialog.getItems().size());
        assertEquals(5, dialog.getSelectedIndex());
        dialog.setSelectedIndex(2);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals("AA8106FFFF04FFFFFFFF", last(trigger.written()));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.mbLinearLayout).getVisibility());
        assertEquals("4", ((TextView) studio.findViewById(R.id.mbTextView)).getText().toString());

        // Delay toggles: on, it shows yskgTextView; a second press writes the earlier frame back
        // and hides it.
        mode(studio, "Delay");
        assertEquals("AAC106FFFF04FFFFFFFF", last(trigger.written()));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.yskgTextView).getVisibility());
        mode(studio, "Delay");
        assertEquals("AA8106FFFF04FFFFFFFF", last(trigger.written()));
        assertEquals(View.GONE, studio.findViewById(R.id.yskgTextView).getVisibility());
    }

    @Test
    public void testFlashSendsGroupCount() {
        DeviceDetailActivity studio = studio();
        // With two groups, TEST writes an A1 frame.
        click(groups(studio, 0), 1);
        mode(studio, "TEST");
        assertEquals("A10102FFFFFFFFFFFFFF", last(trigger.written()));
    }

    @Test
    public void framesFromTriggerUpdateStudio() {
        DeviceDetailActivity studio = studio();
        // An AA frame from the trigger is stored and changes the sync icon.
        trigger.notifyApp("AA0306FFFF02FFFFFFFF");
        idle();
        assertEquals("AA0306FFFF02FFFFFFFF", setting().getAa());
        assertEquals(R.mipmap.icon_flash, iconOf(studio.findViewById(R.id.ttl_sysnc)));

        // A BA frame highlights child 12 of the TTL row and shows +1.0 on the first group.
        trigger.notifyApp("BAE0000A0010010000FF");
        idle();
        ListView rows = (ListView) ((ViewPager) studio.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        ViewGroup values = (ViewGroup) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ttl_value);
        assertTrue(values.getChildAt(12).getBackground() != null);
        assertEquals("+1.0", ((TextView) groups(studio, 0).getAdapter().getView(0, null, null).findViewById(R.id.mb_close)).getText().toString());

        // Status frames show mode_lp and then hide it. On the second one the app writes its stored
        // AA and BA frames back to the trigger.
        trigger.notifyApp("B1000100020000000000");
        idle();
        assertEquals(View.VISIBLE, studio.findViewById(R.id.mode_lp).getVisibility());
        trigger.written().clear();
        trigger.notifyApp("B1510000020000000000");
        idle();
        assertEquals(View.GONE, studio.findViewById(R.id.mode_lp).getVisibility());
        assertEquals(Arrays.asList("AA0306FFFF02FFFFFFFF", "BAE0000A0010010000FF"), trigger.written());

        // A frame of 16 characters instead of 20 leaves the stored AA frame unchanged.
        trigger.notifyApp("AA0106FFFF02FFFF");
        idle();
        assertEquals("AA0306FFFF02FFFFFFFF", setting().getAa());
    }

    @Test
    public void switchingToMDropsRatioAndKeepsFreezeOffWithHighSpeedSync() {
        DeviceDetailActivity studio = studio();
        // Sets ratio with C and high-speed sync while in TTL, then switches to M.
        mode(studio, "RATIO");
        click(popupList(), 2);
        mode(studio, "SYNC");
        click(popupList(), 2);
        mode(studio, "MODE");
        // M drops the ratio controls and keeps freeze disabled, so pressing FREEZE shows nothing
        // and stores 0.
        assertEquals("AA0306FFFF02FFFFFFFF", setting().getAa());
        assertEquals(View.GONE, studio.findViewById(R.id.mode_abc).getVisibility());
        assertTrue(adapterOf(studio, "FREEZE").isDisableFreeze());
        mode(studio, "FREEZE");
        assertEquals(View.GONE, studio.findViewById(R.id.ttl_freeze).getVisibility());
        assertEquals(0, store().where(StudioTag.class).findFirst().freezeTag);
    }

    @Test
    public void pickerOpensAtTheShownValueInTheCurrentSteps() {
        DeviceDetailActivity studio = studio();
        // A status frame and a BA frame arrive first. The picker then goes up to 12, and
        // confirming without a move writes the same BA frame back.
        trigger.notifyApp("B1000800020000000000");
        trigger.notifyApp("BAE0000A0015010000FF");
        idle();
        trigger.written().clear();
        ListView rows = (ListView) ((ViewPager) studio.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        click(rows, 0);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker numbers = (NumberPicker) picker.getContentView().findViewById(R.id.numberPicker);
        assertEquals(12, numbers.getMaxValue());
        picker.getContentView().findViewById(R.id.pickerConfirm).performClick();
        assertEquals(Arrays.asList("BAE0000A0015010000FF"), trigger.written());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLabelsDriveTheSameButtons() {
        DeviceDetailActivity studio = studio();
        // The same buttons carry Chinese labels, and clicks by these labels reach the same
        // actions.
        assertEquals(Arrays.asList("试闪", "模式", "同步", "光比", "定格", "LIGHT", "VOICE", "延时", "蒙版组"),
                labels((ViewPager) studio.findViewById(R.id.mode_list_view_pager)));
        mode(studio, "光比");
        assertEquals("光比 A:B C", popupList().getAdapter().getItem(2));
        click(popupList(), 2);
        assertEquals("光比 A:B C", ((TextView) studio.findViewById(R.id.ttl_ratio)).getText().toString());
        mode(studio, "同步");
        click(popupList(), 1);
        assertTrue(trigger.written().contains("AA1A06FFFF02FFFFFFFF"));
        mode(studio, "延时");
        assertEquals("AA5A06FFFF02FFFFFFFF", last(trigger.written()));
        mode(studio, "模式");
        // After switching to M, 蒙版组 opens the EasyCap dialog, as in English.
        mode(studio, "蒙版组");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }
}

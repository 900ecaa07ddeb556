/*
 * Drives the group screen of a connected studio and checks, frame by frame, what it sends to the
 * trigger and what it shows. Each test reaches the screen by the app's own path, home, studio,
 * then the first group cell, optionally seeding the stored BA frame first, and clears the written
 * list so only frames the test causes are counted. Buttons in the paged mode grid are found by
 * label, dialogs and the sync popup are read back from Robolectric's shadows, and frames from the
 * trigger are fed in with notifyApp before the store and views are checked.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.shell.DeviceDetailActivity;
import com.brilarix.jinbei.shell.GrDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import io.realm.Realm;

public class GroupTest extends AppTest {

    private GrDetailActivity group(final String ba) {
        DeviceDetailActivity studio = studio();
        // A null frame keeps whatever the studio already stored.
        if (ba != null) {
            store().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The frame is written before the group cell is clicked, so the group screen
                    // opens on it.
                    realm.where(DeviceSetting.class).findFirst().setBa(ba);
                }
            });
        }
        // The first attached page of the group pager is a GridView, and its item 0 opens the
        // group.
        click((GridView) ((ViewPager) studio.findViewById(R.id.grs_view_pager)).getChildAt(0), 0);
        GrDetailActivity group = next(studio, GrDetailActivity.class);
        trigger.written().clear();
        return group;
    }

    private static void mode(GrDetailActivity group, String label) {
        click((ViewPager) group.findViewById(R.id.gr_mode_view_pager), label);
    }

    private static String text(GrDetailActivity group, int id) {
        return ((TextView) group.findViewById(id)).getText().toString();
    }

    @Test
    public void groupScreenShowsPanelOfItsFrame() {
        // The 13 and 02 in the seeded frame show as 1.3 and No.2, and this frame opens on the TTL
        // panel with M hidden.
        GrDetailActivity group = group("BAD0000A0013020000FF");
        assertEquals("CH1", text(group, R.id.gr_ch_name));
        assertEquals("A", text(group, R.id.gr_name));
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_liner).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.m_liner).getVisibility());
        assertEquals("1.3", text(group, R.id.text_changed));
        assertEquals("No.2", text(group, R.id.easycap_text));
        ViewPager modes = (ViewPager) group.findViewById(R.id.gr_mode_view_pager);
        assertEquals(2, modes.getAdapter().getCount());
        GridView first = (GridView) modes.getChildAt(0);
        assertEquals("FREEZE", first.getAdapter().getItem(3));
        assertEquals("SLEEP", first.getAdapter().getItem(5));
        assertImageButtonsWorded(modes);

        // A group in M with a stored AA whose sync field is 0.
        store().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DeviceSetting studio = realm.where(DeviceSetting.class).findFirst();
                studio.setAa("AA0006FFFF02FFFFFFFF");
                studio.setBa("BAE0000A0000010000FF");
            }
        });
        // Opened with a null intent, the screen is built from what the store now holds, which here
        // selects the M panel.
        GrDetailActivity inM = start(GrDetailActivity.class, null);
        assertEquals(View.VISIBLE, inM.findViewById(R.id.m_liner).getVisibility());
    }

    @Test
    public void groupTtlAndMSteps() {
        GrDetailActivity group = group("BAD0000A0000010000FF");
        // One plus press from 0 sends the frame with D5 03 and shows 0.3; two minus presses then
        // send 83.
        group.findViewById(R.id.channel_detail_add_button).performClick();
        assertEquals("BAD0000A0003010000FF", last(trigger.written()));
        assertEquals("0.3", text(group, R.id.text_changed));
        group.findViewById(R.id.ttl_minus_tv).performClick();
        group.findViewById(R.id.ttl_minus_tv).performClick();
        assertEquals("BAD0000A0083010000FF", last(trigger.written()));

        // Switching to M sends a frame of its own, so the list is cleared after it and the size
        // check at the end counts only the M steps.
        mode(group, "MODE");
        trigger.written().clear();
        group.findViewById(R.id.m_add_button).performClick();
        // The M step changes D1 and D3 but keeps the TTL code 83, so the group's TTL survives the
        // mode switch.
        assertEquals("BAE0000B0083010000FF", last(trigger.written()));
        assertEquals("1.1", text(group, R.id.m_text_changed));
        SeekBar seekBar = (SeekBar) group.findViewById(R.id.m_seekbar);
        // The listener is called directly with fromUser true, as a drag would; progress 25 sends
        // 23 in D3 and shows 3.5.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 25, true);
        assertEquals("BAE000230083010000FF", last(trigger.written()));
        assertEquals("3.5", text(group, R.id.m_text_changed));
        // Progress set from code sends nothing, which the count of three frames at the end
        // confirms.
        seekBar.setProgress(0);
        group.findViewById(R.id.m_minus_tv).performClick();
        assertEquals("BAE0000A0083010000FF", last(trigger.written()));
        assertEquals(3, trigger.written().size());
    }

    @Test
    public void groupButtons() {
        GrDetailActivity group = group(null);
        mode(group, "MODE");
        // From the seeded default, MODE sends D1 D0 and shows the TTL panel; the next MODE press
        // switches back before SLEEP is tried.
        assertEquals("BAD0000A0000010000FF", last(trigger.written()));
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_liner).getVisibility());
        mode(group, "MODE");
        mode(group, "SLEEP");
        assertEquals("BAC0000A0000010000FF", last(trigger.written()));
        // Sleep is shown by recolouring the mode label.
        assertEquals(group.getResources().getColor(R.color.sleep), ((TextView) group.findViewById(R.id.m_tv)).getCurrentTextColor());
        mode(group, "SLEEP");
        // A second SLEEP press toggles D1 back to E0.
        assertEquals("BAE0000A0000010000FF", last(trigger.written()));
        mode(group, "FREEZE");
        assertEquals("BAE8000A0000010000FF", last(trigger.written()));
        assertEquals(View.VISIBLE, group.findViewById(R.id.m_freeze).getVisibility());
        mode(group, "LIGHT");
        assertEquals("BAEA000A0000010000FF", last(trigger.written()));
        mode(group, "VOICE");
        assertEquals("BAEB000A0000010000FF", last(trigger.written()));
        assertEquals(View.VISIBLE, group.findViewById(R.id.m_fmq).getVisibility());
        mode(group, "TEST");
        // TEST sends a frame of another kind instead of a group frame.
        assertEquals("A10101FFFFFFFFFFFFFF", last(trigger.written()));

        trigger.written().clear();
        mode(group, "SYNC");
        // The sync choices sit in a popup window, so the list is taken from the latest popup the
        // shadow application recorded.
        ListView syncs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sysnc_listview);
        click(syncs, 2);
        assertEquals(Arrays.asList("BAE3000A0000010000FF"), trigger.written());
        // The AA frame follows only after a delay, so it is absent until the looper is advanced
        // 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("BAE3000A0000010000FF", "AA0306FFFF02FFFFFFFF"), trigger.written());
        assertEquals(View.GONE, group.findViewById(R.id.m_freeze).getVisibility());
        // Choosing row 2 also hides the freeze mark and switches the sync icon.
        assertEquals(R.mipmap.icon_flash, shadowOf(((ImageView) group.findViewById(R.id.m_sysnc)).getDrawable()).getCreatedFromResId());
        // Freeze is refused with high-speed sync.
        mode(group, "FREEZE");
        // No third frame was written.
        assertEquals(2, trigger.written().size());
    }

    @Test
    public void easyCapNumberAndDelayDialogsCheckInput() {
        GrDetailActivity group = group(null);
        mode(group, "EasyCap\nNumber");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View confirm = dialog.getActionButton(DialogAction.POSITIVE);
        // Confirm is enabled as the text is typed: 3 and 0 are refused, 2 is accepted.
        dialog.getInputEditText().setText("3");
        assertFalse(confirm.isEnabled());
        dialog.getInputEditText().setText("0");
        assertFalse(confirm.isEnabled());
        dialog.getInputEditText().setText("2");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("BAE0000A0000020000FF", last(trigger.written()));
        assertEquals("No.2", text(group, R.id.easycap_text));

        mode(group, "DELAY");
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The delay field starts at 00.00; 31 and text that is not a number disable confirm, while
        // 1.5 enables it.
        assertEquals("00.00", dialog.getInputEditText().getText().toString());
        confirm = dialog.getActionButton(DialogAction.POSITIVE);
        dialog.getInputEditText().setText("31");
        assertFalse(confirm.isEnabled());
        dialog.getInputEditText().setText("1.x");
        assertFalse(confirm.isEnabled());
        dialog.getInputEditText().setText("1.5");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The delay lands in chars 14 to 18 as 0096 and is shown as 01:50.
        assertEquals("BAE0000A0000020096FF", last(trigger.written()));
        assertEquals("01:50", text(group, R.id.delay_text));
    }

    @Test
    public void framesFromTriggerUpdateGroup() {
        GrDetailActivity group = group(null);
        // Each notify is followed by idle, so the app has handled the frame before the checks run.
        trigger.notifyApp("BAD1000A0020010000FF");
        idle();
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_liner).getVisibility());
        assertEquals("2.0", text(group, R.id.text_changed));
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_fmq).getVisibility());
        assertEquals("BAD1000A0020010000FF", store().where(DeviceSetting.class).findFirst().getBa());
        // Group B's frame is stored but not shown on group A's screen.
        trigger.notifyApp("BBE0000B0000010000FF");
        idle();
        // Group A's panel is unchanged, while the store holds B's frame in its own field.
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_liner).getVisibility());
        assertEquals("BBE0000B0000010000FF", store().where(DeviceSetting.class).findFirst().getBb());

        trigger.notifyApp("AA0206FFFF02FFFFFFFF");
        idle();
        // An AA frame changes the TTL panel's sync icon.
        assertEquals(R.mipmap.hl, shadowOf(((ImageView) group.findViewById(R.id.ttl_sysnc)).getDrawable()).getCreatedFromResId());

        trigger.notifyApp("B1000800020000000000");
        idle();
        // The 2:1 steps: 2.0 is kept but the row now has 13 values, and the bc change reset the TTL to 0.
        assertEquals("0.0", text(group, R.id.text_changed));
        assertEquals(13, ((android.view.ViewGroup) group.findViewById(R.id.ttl_value)).getChildCount());

        // A four-char frame leaves the stored BA as the B1 change left it, with TTL code 00.
        trigger.notifyApp("BAD1");
        idle();
        assertEquals("BAD1000A0000010000FF", store().where(DeviceSetting.class).findFirst().getBa());
    }
}

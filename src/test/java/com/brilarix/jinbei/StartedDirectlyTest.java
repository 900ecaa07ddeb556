/*
 * Starts ChannelDetail and UpdateNameActivity directly, with a connected trigger, and drives their
 * controls. The tests check the frames each control writes, the text shown, and what reaches the
 * store. Each test clears trigger.written() after its screen starts, so only frames from the steps
 * under test are compared; last() reads the most recent one.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarix.jinbei.pojo.Device;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.shell.ChannelDetail;
import com.brilarix.jinbei.shell.UpdateNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The two screens from another version, which nothing in the app opens.
 */
public class StartedDirectlyTest extends AppTest {

    @Test
    public void channelDetailWorksOnItsOwnCode() {
        connectedHome();
        // The channel and group are set on the app before the screen starts, and the screen then
        // shows STUDIO1 as its name.
        app().setCh_uid(1);
        app().setGr_name("A");
        ChannelDetail channel = start(ChannelDetail.class, null);
        trigger.written().clear();
        assertEquals("STUDIO1", ((TextView) channel.findViewById(R.id.gr_ch_name)).getText().toString());
        assertEquals(View.VISIBLE, channel.findViewById(R.id.m_liner).getVisibility());
        ViewPager modes = (ViewPager) channel.findViewById(R.id.gr_mode_view_pager);

        // MODE writes one frame. The add button then writes another with a changed value, which
        // shows as 0.3 and highlights the tile tagged "10".
        click(modes, "MODE");
        assertEquals("BAD0000A0000010000FF", last(trigger.written()));
        channel.findViewById(R.id.channel_detail_add_button).performClick();
        assertEquals("BAD0000A0003010000FF", last(trigger.written()));
        assertEquals("0.3", ((TextView) channel.findViewById(R.id.text_changed)).getText().toString());
        assertTrue(channel.findViewById(R.id.ttl_value).findViewWithTag("10").getBackground() != null);

        // MODE again, then m_add_tv, FREEZE and TEST, each write their own frame. SYNC opens a
        // popup whose second row is picked.
        click(modes, "MODE");
        channel.findViewById(R.id.m_add_tv).performClick();
        assertEquals("BAE0000B0003010000FF", last(trigger.written()));
        click(modes, "FREEZE");
        assertEquals("BAE8000B0003010000FF", last(trigger.written()));
        click(modes, "TEST");
        assertEquals("A101FFFFFFFFFFFFFFFF", last(trigger.written()));
        click(modes, "SYNC");
        ListView syncs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sysnc_listview);
        click(syncs, 1);
        assertEquals("AA0206FFFF02FFFFFFFF", last(trigger.written()));

        // A frame from the trigger updates the shown value and ttl_fmq, and it is stored as the BA
        // frame.
        trigger.notifyApp("BAD1000A0020010000FF");
        idle();
        assertEquals("2.0", ((TextView) channel.findViewById(R.id.text_changed)).getText().toString());
        assertEquals(View.VISIBLE, channel.findViewById(R.id.ttl_fmq).getVisibility());
        assertEquals("BAD1000A0020010000FF", store().where(DeviceSetting.class).findFirst().getBa());
    }

    @Test
    public void renameChecksNameAndSendsAe() {
        connectedHome();
        // References are counted before the screen, so its destroy can be checked to release all
        // it took.
        int references = storeReferences();
        ActivityController<UpdateNameActivity> renaming = launch(UpdateNameActivity.class, null);
        UpdateNameActivity rename = renaming.get();
        trigger.written().clear();
        assertEquals("TR-Q6N", ((TextView) rename.findViewById(R.id.update_old_name)).getText().toString());
        EditText name = (EditText) rename.findViewById(R.id.update_name);
        View finish = rename.findViewById(R.id.update_finish);

        // An empty name, the ten-character "Studio1234" (over the nine the toast states) and
        // "Studio 1" with its space each give a toast. Nothing is written and the screen stays
        // open.
        name.setText("");
        finish.performClick();
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        name.setText("Studio1234");
        finish.performClick();
        assertEquals("名称不能超过9个字符", ShadowToast.getTextOfLatestToast());
        name.setText("Studio 1");
        finish.performClick();
        assertEquals("名称只能字符和数字", ShadowToast.getTextOfLatestToast());
        assertTrue(trigger.written().isEmpty());
        assertFalse(rename.isFinishing());

        // A valid name writes one AE frame, finishes the screen and is stored as the Device's
        // name.
        name.setText("Studio7");
        finish.performClick();
        assertEquals(Arrays.asList("AE53747564696F370000"), trigger.written());
        assertTrue(rename.isFinishing());
        renaming.pause().stop().destroy();
        assertEquals(references, storeReferences());
        assertEquals("Studio7", store().where(Device.class).findFirst().getName());

        // Nine characters is the limit itself and is accepted.
        UpdateNameActivity again = start(UpdateNameActivity.class, null);
        ((EditText) again.findViewById(R.id.update_name)).setText("Studio789");
        again.findViewById(R.id.update_finish).performClick();
        assertEquals("AE53747564696F373839", last(trigger.written()));
    }
}

/*
 * Robolectric tests of the home screen, DevicesActivity, and what it leads to. They cover the
 * studio grid paged twelve tiles at a time, adding and deleting studios, picking a trigger on the
 * scan screen and connecting to it, Bluetooth being off, reconnecting at launch, status frames
 * that change the model, the crash handler, and the channel pager adapter on its own. The private
 * helpers grid, label and labels turn the pager's live views into plain strings, so a test can
 * compare a whole page with Arrays.asList. Tests share the store, the trigger object and the app
 * through the AppTest base. Most call idle() after a move, click or frame so that posted UI work
 * has run before they assert.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarix.jinbei.common.ChannelViewPagerAdapter;
import com.brilarix.jinbei.pojo.B1;
import com.brilarix.jinbei.pojo.Device;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.shell.DevicesActivity;
import com.brilarix.jinbei.shell.SearchDevicesActivity;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.CrashUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import flashtrigger.FlashTrigger;
import io.realm.Realm;
import io.realm.RealmResults;

public class HomeTest extends AppTest {

    /**
     * Finds the GridView showing a given page. After setCurrentItem the pager holds neighbouring
     * pages as children too, and a child's index need not match its page. So the helper searches
     * the children for the grid whose first item id is page * 12.
     */
    private static GridView grid(DevicesActivity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.container);
        pager.setCurrentItem(page, false);
        // Runs pending work so the pager has built the chosen page before its children are
        // searched.
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_device);
            // Page 0 starts at id 0 and page 1 at id 12, so a child holding the neighbouring page
            // fails this test and is skipped.
            if (grid.getAdapter().getItemId(0) == page * 12) {
                return grid;
            }
        }
        // Reached when no child's first id matches, for example when page 1 is asked for while
        // only one page of studios exists.
        throw new AssertionError("no page " + page);
    }

    /**
     * Builds the tile fresh from the adapter instead of reading laid-out children. The add tile is
     * told apart by the tag "+", not by text, so the helper never looks for idText on it.
     */
    private static String label(GridView grid, int position) {
        View tile = grid.getAdapter().getView(position, null, grid);
        return "+".equals(tile.getTag()) ? "+" : ((TextView) tile.findViewById(R.id.idText)).getText().toString();
    }

    /**
     * One label per adapter position, the trailing add tile included, so a page with only studio 1
     * reads as ["1", "+"].
     */
    private static String[] labels(GridView grid) {
        String[] labels = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(grid, i);
        }
        return labels;
    }

    @Test
    public void launchSeedsStoreAndShowsHome() {
        // Checked before DevicesActivity is started: the seeded rows are twelve Setting rows, six
        // of them shown rows of type "gr".
        assertEquals(12, store().where(Setting.class).findAll().size());
        assertEquals(6, store().where(Setting.class).equalTo("type", "gr").equalTo("isShow", true).findAll().size());
        DevicesActivity home = start(DevicesActivity.class, null);
        GridView grid = grid(home, 0);
        assertEquals(Arrays.asList("1", "+"), Arrays.asList(labels(grid)));
        assertEquals("STUDIO", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.typeText)).getText().toString());
        // One page of studios gives one dot in the page indicator.
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.device_grid_dot)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_setting).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_refresh).getVisibility());
    }

    @Test
    public void addStudioFillsPagesUpTo16() {
        ActivityController<DevicesActivity> started = launch(DevicesActivity.class, null);
        DevicesActivity home = started.get();
        // uid is the studio about to be created, and (uid - 1) / 12 picks the page that holds the
        // "+" tile. For uid 12, the 11 studios plus "+" fill page 0. For uid 13, page 0 holds 12
        // studios and the "+" has moved to page 1.
        for (int uid = 2; uid <= 16; uid++) {
            GridView grid = grid(home, (uid - 1) / 12);
            click(grid, grid.getAdapter().getCount() - 1);
        }
        // Sorted by uid, so index 15 is the highest studio.
        RealmResults<DeviceSetting> studios = store().where(DeviceSetting.class).findAllSorted("uid");
        assertEquals(16, studios.size());
        assertEquals(16, studios.get(15).getUid());
        // Page 0 holds exactly twelve tiles once it is full, with no "+" left on it.
        assertEquals(12, grid(home, 0).getAdapter().getCount());
        // 16 studios: the second page holds 13 to 16 and no "+" tile.
        assertEquals(Arrays.asList("13", "14", "15", "16"), Arrays.asList(labels(grid(home, 1))));
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.device_grid_dot)).getChildCount());
        // Recreated, as on a rotation, the pages keep their own studios.
        started.recreate();
        // Lets the recreated activity build its pages before page 1 is looked up on the new
        // instance.
        idle();
        assertEquals(Arrays.asList("13", "14", "15", "16"), Arrays.asList(labels(grid(started.get(), 1))));
    }

    @Test
    public void deleteStudioAsksThenRenumbers() {
        DevicesActivity home = start(DevicesActivity.class, null);
        // With tiles ["1", "+"], position 1 is the add tile; after it, the add tile sits at
        // position 2. The two clicks leave studios 1 to 3.
        click(grid(home, 0), 1);
        click(grid(home, 0), 2);
        GridView grid = grid(home, 0);
        // Calls the long-click listener directly to enter edit mode, where tiles show their delete
        // badge.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        grid = grid(home, 0);
        // Studio 2, at position 1, is the one deleted.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, second.findViewById(R.id.device_delete).getVisibility());
        second.findViewById(R.id.device_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The studio is removed only on the dialog's positive button, not by the badge click
        // itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        RealmResults<DeviceSetting> studios = store().where(DeviceSetting.class).findAllSorted("uid");
        // Of studios 1 to 3, studio 2 is gone. The one formerly numbered 3 now has uid 2 and name
        // "2", so the grid reads 1, 2, +.
        assertEquals(2, studios.size());
        assertEquals("2", studios.get(1).getName());
        assertEquals(2, studios.get(1).getUid());
        assertEquals(Arrays.asList("1", "2", "+"), Arrays.asList(labels(grid(home, 0))));
    }

    @Test
    public void searchPicksTriggerAndHomeConnects() throws Exception {
        trigger.offerBonded();
        DevicesActivity home = start(DevicesActivity.class, null);
        // Store references are counted before the search screen opens, so the count after it is
        // destroyed can be compared.
        int references = storeReferences();
        ActivityController<SearchDevicesActivity> searching = launchNext(home, SearchDevicesActivity.class);
        SearchDevicesActivity search = searching.get();
        // A device at an address other than the trigger's; it shows as the list's second entry,
        // after the trigger's name.
        final BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The LE scan callback that the search screen registered on the default adapter.
        final BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        // Scan results arrive on a binder thread; the list changes on the UI thread.
        Thread binder = new Thread(new Runnable() {
            @Override
            public void run() {
                scan.onLeScan(other, -70, new byte[0]);
            }
        });
        binder.start();
        // join makes the callback finish before the list is read.
        binder.join();
        ListView list = (ListView) search.findViewById(R.id.deviceList);
        // Still one entry: the new result was handed to the UI thread and has not run yet.
        assertEquals(1, list.getAdapter().getCount());
        idle();
        assertEquals("TR-Q6N", list.getAdapter().getItem(0));
        assertEquals("00:11:22:33:44:55", list.getAdapter().getItem(1));

        // Picking the trigger returns result code 99 and finishes the search screen. It saves
        // exactly one Device, whose uuid is ADDRESS.
        click(list, 0);
        assertEquals(99, shadowOf(search).getResultCode());
        assertTrue(search.isFinishing());
        // The search screen is taken through destroy, which must give back every store reference
        // it opened.
        searching.pause().stop().destroy();
        assertEquals(references, storeReferences());
        List<Device> devices = store().where(Device.class).findAll();
        assertEquals(1, devices.size());
        assertEquals(ADDRESS, devices.get(0).getUuid());

        // Delivering the 99 result to the home screen by hand starts the connection to the saved
        // trigger.
        shadowOf(home).receiveResult(new Intent(home, SearchDevicesActivity.class), 99, null);
        idle();
        assertTrue(trigger.isConnected());
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());

        // Once connected, refresh opens the search screen again.
        home.findViewById(R.id.btn_refresh).performClick();
        assertEquals(SearchDevicesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothOffAsksToEnableIt() {
        // With the adapter off, launching home asks the system to enable Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DevicesActivity home = start(DevicesActivity.class, null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(home).getNextStartedActivity().getAction());
        // Cancelling that request gives one toast, and refresh afterwards gives another.
        shadowOf(home).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), android.app.Activity.RESULT_CANCELED, null);
        assertEquals("Please turn Bluetooth on", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_refresh).performClick();
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reconnectsToSavedTriggerAtLaunch() {
        // A disconnect before any connect does nothing.
        app().setConnectedDevice(trigger.getDevice());
        app().disconnect();
        connectedHome();
        // connectedHome has already finished by this point. The connecting dialog was created with
        // its message and is no longer showing.
        ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connecting…", shadowOf(connecting).getMessage().toString());
        assertFalse(connecting.isShowing());
        assertTrue(trigger.isConnected());
        assertSame(trigger.getDevice(), app().getConnectedDevice());
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        // Writes go to the WRITE characteristic without a response, notifications come from
        // NOTIFY, and the trigger saw an MTU of 512.
        assertEquals(FlashTrigger.WRITE, app().getWriteChar().getUuid());
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, app().getWriteChar().getWriteType());
        assertEquals(FlashTrigger.NOTIFY, app().getReadChar().getUuid());
        assertEquals(512, trigger.mtu());
        // Connecting again releases the client of the link that is up.
        BluetoothGatt first = app().getGatt();
        start(DevicesActivity.class, null);
        assertTrue(shadowOf(first).isClosed());
        assertTrue(trigger.isConnected());
        // Switching the trigger off must reach the app as a toast and a cleared connection flag
        // once idle has run.
        trigger.switchOff();
        idle();
        assertEquals("Disconnected", ShadowToast.getTextOfLatestToast());
        assertFalse(app().isConnect());
    }

    @Test
    public void statusSetsModelAndSwitchesTtlTables() {
        DevicesActivity home = connectedHome();
        assertEquals("TR-Q6N", ((TextView) home.findViewById(R.id.model_name)).getText().toString());
        // The status frame the trigger sent on connect is stored as the cmd of the B1 row.
        assertEquals(trigger.status(), store().where(B1.class).findFirst().getCmd());
        // Puts a known BA frame in the store so its rewrite on the step change can be checked.
        store().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(DeviceSetting.class).findFirst().setBa("BAE0000A0A13010000FF");
            }
        });

        // A different status frame changes the model name shown and the TTL value table, which
        // then has 13 entries.
        trigger.notifyApp("B1000800030000000000");
        idle();
        assertEquals("TR-Q6S", ((TextView) home.findViewById(R.id.model_name)).getText().toString());
        assertEquals(13, AnalyticUtil.ttl_values.length);
        // Every group's TTL is reset to 0 when the step changes.
        assertEquals("BAE0000A0A00010000FF", store().where(DeviceSetting.class).findFirst().getBa());
        assertEquals("C3E0000A0000010000FF", store().where(DeviceSetting.class).findFirst().getC3());
    }

    @Test
    public void crashHandlerInstalledAtLaunch() {
        // Launch installed a CrashUtil as the default handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashUtil);
        final Throwable[] handedOn = new Throwable[1];
        // A recording handler is made the default before CrashUtil.init runs, so init picks it up
        // as the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        CrashUtil.init(app());
        RuntimeException crash = new RuntimeException("boom");
        // The crash goes to the handler init installed, which must hand the same Throwable on to
        // the recorder.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The launch handler is put back before asserting, so a failure does not leave the
        // recorder installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertSame(crash, handedOn[0]);
    }

    @Test
    public void channelPagerAdapterShowsOnePageWithPlusTile() {
        // From these five entries and the arguments 1 and 3, the adapter shows two tiles: "4",
        // then the "+".
        List<String> data = Arrays.asList("1", "2", "3", "4", "+");
        ChannelViewPagerAdapter page = new ChannelViewPagerAdapter(data, 1, 3, app(), "channel_list");
        GridView grid = new GridView(app());
        assertEquals(2, page.getCount());
        View tile = page.getView(0, null, grid);
        assertEquals("4", ((TextView) tile.findViewById(R.id.idText)).getText().toString());
        // The last argument picks the type label: "channel_list" gives "G R", and "other" gives "C
        // H".
        assertEquals("G R", ((TextView) tile.findViewById(R.id.typeText)).getText().toString());
        View plus = page.getView(1, null, grid);
        // The "+" tile is a different layout without an idText view.
        assertTrue(plus.findViewById(R.id.idText) == null);
        // Recycled views of the other kind are not reused.
        assertEquals("4", ((TextView) page.getView(0, plus, grid).findViewById(R.id.idText)).getText().toString());
        assertTrue(page.getView(1, tile, grid).findViewById(R.id.idText) == null);
        assertEquals("C H", ((TextView) new ChannelViewPagerAdapter(data, 0, 3, app(), "other").getView(0, null, grid).findViewById(R.id.typeText)).getText().toString());
    }
}

/*
 * Base of the app's Robolectric tests: before each test the TTL tables are reset, Bluetooth is on
 * and a fresh trigger exists, and every activity launched is recorded so teardown can end whatever
 * is still alive. Screens are reached by following the intent the previous screen sent, checked
 * against the expected class, then set up and idled. Helpers click adapter items through their
 * adapters, search paged grids for a label, seed the store with the saved trigger, and build a
 * second MainApplication to mimic a relaunch.
 */
package com.brilarix.jinbei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.Device;
import com.brilarix.jinbei.shell.DeviceDetailActivity;
import com.brilarix.jinbei.shell.DevicesActivity;
import com.brilarix.jinbei.util.AnalyticUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flashtrigger.FlashTrigger;
import io.realm.Realm;

/**
 * The app as Robolectric starts it, with the flash-trigger stand-in in range and Bluetooth on.
 * Screens are started from the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String ADDRESS = "C8:FD:19:4A:22:01";

    protected FlashTrigger trigger;
    /**
     * Every controller built by launch, so closeScreens can end the lifecycle of those left open.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void switchOn() {
        // The TTL tables are static, so the 3:1 set every new process starts with is restored.
        AnalyticUtil.set3_1();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        trigger = new FlashTrigger("TR-Q6N", ADDRESS, 2);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // Screens that already finished and were destroyed are skipped, so each lifecycle is
            // driven to its end only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    protected static Realm store() {
        return Realm.getDefaultInstance();
    }

    /**
     * The store references the main thread holds.
     */
    protected static int storeReferences() {
        // Counts only this thread's open instances for the default configuration, so a test can
        // compare it before and after a screen closes.
        return Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible; idling afterwards lets work
        // posted during creation finish before the test looks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /**
     * Starts the screen that `from` asked for last.
     */
    protected <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> type) {
        // The shadow hands each started intent out once, so a second call for the same start finds
        // nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent, or one for another class, fails here with a clear message instead of
        // later with a null or cast error.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return launch(type, intent);
    }

    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return launchNext(from, type).get();
    }

    /**
     * Home with the trigger saved, so it connects at launch.
     */
    protected DevicesActivity connectedHome() {
        // The device row is committed before the home screen is built, so it is already in the
        // store when the screen loads.
        store().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Device device = realm.createObject(Device.class);
                device.setUuid(ADDRESS);
                device.setName("TR-Q6N");
            }
        });
        return start(DevicesActivity.class, null);
    }

    /**
     * The screen of studio 1, opened from the connected home.
     */
    protected DeviceDetailActivity studio() {
        DevicesActivity home = connectedHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.container);
        click((AdapterView<?>) pages.getChildAt(0).findViewById(R.id.grid_device), 0);
        DeviceDetailActivity studio = next(home, DeviceDetailActivity.class);
        // Frames written while connecting and opening are dropped, so tests see only the frames
        // they cause.
        trigger.written().clear();
        return studio;
    }

    protected static String last(List<String> frames) {
        // Throws on an empty list, which fails a test that expected a frame to be sent.
        return frames.get(frames.size() - 1);
    }

    protected static void click(AdapterView<?> list, int position) {
        // The item view is made by the adapter rather than taken from the list, so the click works
        // before the list has created its children.
        View view = list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * Clicks the item with this label on whichever page of the pager holds it.
     */
    protected static void click(ViewPager pager, String label) {
        AdapterView<?> grid = gridWith(pager, label);
        click(grid, positionOf(grid, label));
    }

    /**
     * Turns the pager to the page whose grid holds this label and returns that grid.
     */
    protected static AdapterView<?> gridWith(ViewPager pager, String label) {
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Without smooth scrolling and after idling, the pager has attached this page and its
            // neighbours, so the loop below checks all attached children.
            pager.setCurrentItem(page, false);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Each attached child is cast, so every page of the pager must be a grid or list.
                AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(i);
                if (positionOf(grid, label) >= 0) {
                    return grid;
                }
            }
        }
        throw new AssertionError("no " + label);
    }

    private static int positionOf(AdapterView<?> grid, String label) {
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            // Items are compared with equals, so a label must match exactly, including a newline
            // as in EasyCap\nNumber.
            if (label.equals(grid.getAdapter().getItem(position))) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Checks that the LIGHT and VOICE buttons show their word beside their image.
     */
    protected static void assertImageButtonsWorded(ViewPager modes) {
        for (String word : Arrays.asList("LIGHT", "VOICE")) {
            AdapterView<?> grid = gridWith(modes, word);
            View button = grid.getAdapter().getView(positionOf(grid, word), null, grid);
            assertEquals(View.VISIBLE, button.findViewById(R.id.ll_mode_img).getVisibility());
            assertEquals(word, ((TextView) button.findViewById(R.id.mode_img_text)).getText().toString());
        }
    }

    /**
     * A new MainApplication on the same files dir, as at the next launch.
     */
    protected static MainApplication relaunch() throws Exception {
        MainApplication app = new MainApplication();
        // attachBaseContext is protected, so it is reached by reflection; the running app's base
        // context gives the new one the same files dir.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        return app;
    }
}

/*
 * Runs the start-up walk as a JUnit test from a plain main method, which exits with 0 or 1 so a
 * script can check the outcome. Screens are never named here: each next activity class is resolved
 * by reflection from the intent the app sent, built with setup, and the main looper is drained so
 * posted work reaches the screen before it is printed and drawn.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import flashtrigger.FlashTrigger;

/**
 * Boots the app under Robolectric as Android would: MainApplication from the manifest, then the
 * launcher activity, then each activity the app starts. The flash-trigger stand-in is in range, so
 * a first launch goes home, to the search screen, and back home connected once the trigger is
 * picked. Each screen's texts are printed and its picture written to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Numbers the pictures in the order they were taken, so the files sort in the order of the
     * walk.
     */
    private static int shot;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        if (!result.wasSuccessful()) {
            // Only the first failure's trace is printed, even when more tests failed.
            result.getFailures().get(0).getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        // Bluetooth is switched on in the shadow adapter before any screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FlashTrigger trigger = new FlashTrigger("TR-Q6N", "C8:FD:19:4A:22:01", 2);

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        show(home);

        // Home starts the search screen for a result, so its intent is taken from the shadow
        // rather than built here.
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(activityClass(next), next).setup().get();
        trigger.advertise();
        idle();
        show(search);

        ListView list = (ListView) search.findViewById(com.brilarix.jinbei.R.id.deviceList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric does not pass a finished activity's result back on its own, so the search
        // screen's result code and intent are handed to home by hand.
        shadowOf(home).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        show(home);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // createBitmap throws if either size is 0, so this relies on setup having laid the window
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void printTexts(View view) {
        // Hidden and gone subtrees are skipped so only what a user could see is printed; newlines
        // are flattened to keep one text per line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

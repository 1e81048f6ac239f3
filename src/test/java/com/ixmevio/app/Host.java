/*
 * Tests install apps first, then start activities through launch or start, which record each
 * controller in started. rowNames and row read what the list shows, idleUntil drives the main
 * looper while the scan's worker thread finishes, and closeAll in teardown destroys every recorded
 * controller.
 */
package com.ixmevio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: apps installed on Robolectric's package manager, and MainActivity
 * started as the launcher starts it.
 */
final class Host {

    /** Installs the test apps; com.example.hidden has no launch activity. */
    static void installApps() {
        install("com.example.zeta", "Zeta Notes", true, "android.permission.INTERNET", "android.permission.CAMERA");
        install("com.example.alpha", "Alpha Maps", true);
        install("com.example.mid", "Mid Clock", true);
        install("com.example.hidden", "Hidden Service", false);
    }

    /**
     * Registers one package with a blue icon, fixed dates and fixed SDK levels; only launchable
     * packages get a Main activity with a MAIN and LAUNCHER filter, and the tests expect only
     * those in the default list.
     */
    static void install(String pkg, CharSequence label, boolean launchable, String... permissions) {
        ShadowPackageManager host = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        // The info sheet test repeats these two values as literals, so a change here must be made
        // there too.
        info.firstInstallTime = 1_000_000_000_000L;
        info.lastUpdateTime = 1_100_000_000_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.minSdkVersion = 21;
        info.applicationInfo.targetSdkVersion = 33;
        host.installPackage(info);
        host.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        if (launchable) {
            // The class name is the package plus .Main; the launch button test expects it back.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            host.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            host.addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Static, so it outlives a single test; only closeAll empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts MainActivity and waits for the launchable apps: the three above and this one. */
    static MainActivity start() {
        MainActivity activity = launch(MainActivity.class, null);
        // A test that installs more launchable apps uses launch and waitForRows with its own count
        // instead.
        waitForRows(activity, 4);
        return activity;
    }

    /**
     * Destroys what a test started, once its list has loaded. The sandbox outlives a test: a scan
     * still running would post into the next one, and a night mode change would recreate every
     * activity that is still alive.
     */
    static void closeAll() {
        for (ActivityController<?> controller : started) {
            if (controller.get() instanceof MainActivity) {
                View list = controller.get().findViewById(R.id.appsInfo);
                idleUntil(() -> list.getVisibility() == View.VISIBLE);
            }
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    static void waitForRows(MainActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.appsInfo);
        // The count check lets a caller wait past a list that is already visible, as the
        // system-apps test waits for five rows after a rescan.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == count);
    }

    /** The scan runs on a worker thread and posts the list to the main looper. */
    static void idleUntil(BooleanSupplier done) {
        // At most 250 rounds of a 20 ms sleep, about five seconds; on timeout the loop just
        // returns, so the failure shows in the caller's own assertion. Each round sleeps first so
        // the worker can post, then idles the main looper to run what it posted.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> rowNames(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.appsInfo);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.name_txt)).getText().toString());
        }
        return names;
    }

    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.appsInfo);
        // Scrolling and idling first makes the RecyclerView bind the row, since
        // findViewHolderForAdapterPosition only finds bound holders; without it a row off screen
        // gives null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

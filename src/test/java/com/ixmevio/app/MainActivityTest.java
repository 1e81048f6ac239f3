/*
 * Tests MainActivity on Robolectric through what a user sees: the list with its ad rows, search,
 * the menu dialog's switches and buttons, back handling and ad setup. setUp installs the fake apps
 * and tearDown runs closeAll, so every activity a test starts must go through Host to be
 * destroyed.
 */
package com.ixmevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.ironsource.mediationsdk.IronSource;
import com.ixmevio.app.sqlite.DatabaseHelper;
import com.ixmevio.app.utils.Const;
import com.ixmevio.app.utils.Pref;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.ixmevio.app";

    @Before
    public void setUp() {
        Host.installApps();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    @Test
    public void startListsLaunchableAppsSortedByNameWithAdRowsEveryThird() {
        MainActivity activity = Host.start();

        assertEquals(Arrays.asList("APK Info", "Alpha Maps", "Mid Clock", "Zeta Notes"), Host.rowNames(activity));
        // The ad tag falls at positions 0 and 3, three apart, and not at 1; it marks an app row
        // rather than adding an item, since the four names fill all four rows.
        assertEquals("ad", Host.row(activity, 0).getTag());
        assertNull(Host.row(activity, 1).getTag());
        assertEquals("ad", Host.row(activity, 3).getTag());
        assertNotNull(((CircleImageView) Host.row(activity, 3).findViewById(R.id.icon_img)).getDrawable());
    }

    @Test
    public void startListsAStyledLabelUnderItsOwnName() {
        SpannableString label = new SpannableString("Bold Pad");
        // Bold covers the first four characters; the row is still expected to sort and show by the
        // label's text.
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        Host.install("com.example.bold", label, true);

        MainActivity activity = Host.launch(MainActivity.class, null);
        // Five rows, the usual four plus this package, so Host.start's fixed count of four can't
        // be used.
        Host.waitForRows(activity, 5);
        assertEquals(Arrays.asList("APK Info", "Alpha Maps", "Bold Pad", "Mid Clock", "Zeta Notes"), Host.rowNames(activity));
    }

    @Test
    public void searchFiltersByNameShowsNothingWithoutMatchClosesItsCursorsAndClosesToAllRows() throws Exception {
        MainActivity activity = Host.start();
        List<Cursor> cursors = new ArrayList<>();
        // Swaps the private databaseHelper, found by its declared name, for a subclass that
        // records each search cursor; this runs after start has waited for the list.
        Field helper = MainActivity.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(activity, new DatabaseHelper(activity) {
            @Override
            public Cursor getAllSearchData(String text) {
                Cursor cursor = super.getAllSearchData(text);
                cursors.add(cursor);
                return cursor;
            }
        });
        EditText search = activity.findViewById(R.id.search_edt);
        View list = activity.findViewById(R.id.appsInfo);

        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        // The text matches anywhere in the name, so otes finds only Zeta Notes.
        search.setText("otes");
        assertEquals(Arrays.asList("Zeta Notes"), Host.rowNames(activity));

        search.setText("nothing like it");
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // A second tap closes the search: it hides and clears the field and shows all four rows
        // again.
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, Host.rowNames(activity).size());
        // Every cursor a search opened, whether or not it matched, must be closed by now.
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void systemAppsSwitchIsSavedAndCloseRescansEveryPackage() {
        MainActivity activity = Host.start();
        Dialog menu = openMenu(activity);

        ((Switch) menu.findViewById(R.id.show_system_apps)).setChecked(true);
        assertTrue(new Pref(activity).read_pref(Const.showSystemApps));
        menu.findViewById(R.id.close_btn).performClick();

        // Five rows: com.example.hidden, which has no launcher activity, joins the four once
        // system apps are shown.
        Host.waitForRows(activity, 5);
        assertTrue(Host.rowNames(activity).contains("Hidden Service"));
    }

    @Test
    public void darkThemeSwitchTurnsNightModeOnAndOffAndStartKeepsIt() {
        // The saved preference is set before start and the default reset to follow-system, so the
        // YES checked next can only come from start reading the preference.
        new Pref(RuntimeEnvironment.getApplication()).save_pref(Const.isDarkTheme, true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        MainActivity activity = Host.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The switch reflects the saved value; unchecking it both sets NO and saves false.
        Switch dark = openMenu(activity).findViewById(R.id.dark_theme);
        assertTrue(dark.isChecked());
        dark.setChecked(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(new Pref(activity).read_pref(Const.isDarkTheme));
    }

    @Test
    public void shareSendsCheckoutTextWithStoreUrl() {
        MainActivity activity = Host.start();
        openMenu(activity).findViewById(R.id.share).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(activity.getString(R.string.checkout) + " " + STORE_URL, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensMarketAndFallsBackToStoreUrlWhenNothingHandlesIt() {
        MainActivity activity = Host.start();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, so only intents registered through handle can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the web address resolves at first, so rate's market intent fails and it falls back
        // to the store address.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL)));

        openMenu(activity).findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse(STORE_URL), shadowOf(activity).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=com.ixmevio.app");
        handle(new Intent(Intent.ACTION_VIEW, market));
        openMenu(activity).findViewById(R.id.rate).performClick();
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aboutOpensAndItsBackButtonReturnsToTheList() {
        MainActivity activity = Host.start();
        openMenu(activity).findViewById(R.id.about).performClick();
        // Opening about finishes MainActivity, which is why AboutActivity starts it again on back.
        assertTrue(activity.isFinishing());
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // Robolectric records started intents without starting them, so the about screen is
        // launched from the recorded intent by hand.
        AboutActivity screen = Host.launch(AboutActivity.class, about);
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstBackToastsAndOnlyASecondWithinThreeSecondsLeaves() {
        MainActivity activity = Host.start();

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_tap), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 3001 ms lets the three-second window from the first press expire, so the next press
        // counts as a first one again and only the press after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsStartAtLaunchAndTheUnfilledBannerLeavesItsContainerEmpty() throws Exception {
        // Clears the stub's static interstitial listener, which keeps its value across tests in
        // one sandbox, so the non-null check below proves this start set it.
        Field listener = IronSource.class.getDeclaredField("interstitialListener");
        listener.setAccessible(true);
        listener.set(null, null);

        MainActivity activity = Host.start();

        assertNotNull(listener.get(null));
        // The stub fails every banner load, and the app is expected to leave banner_container with
        // no children then.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    private static Dialog openMenu(MainActivity activity) {
        activity.findViewById(R.id.menu_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Registers a fake store activity as the handler for exactly this intent, so checkActivities
     * lets it start.
     */
    private static void handle(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.store";
        handler.activityInfo.name = "com.example.store.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }
}

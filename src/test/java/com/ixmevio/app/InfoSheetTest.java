/*
 * Tests the bottom sheet that a row's info button opens, always for Zeta Notes. setUp installs the
 * fake apps and starts MainActivity; tearDown destroys it once its list has loaded. One test reads
 * the sheet's fields and detail groups, the other clicks each sheet button and checks what it
 * started, copied or toasted.
 */
package com.ixmevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InfoSheetTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Host.installApps();
        activity = Host.start();
    }

    /** Opens the sheet of Zeta Notes, the fourth row. */
    private Dialog openSheet() {
        // Rows are sorted by name with Zeta Notes last of four, so it sits at index 3; Host.row
        // scrolls there so the view exists.
        Host.row(activity, 3).findViewById(R.id.info_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    @Test
    public void sheetShowsTheTappedAppsEightDetailGroups() {
        Dialog sheet = openSheet();

        assertTrue(sheet instanceof BottomSheetDialog);
        assertEquals("Zeta Notes", ((TextView) sheet.findViewById(R.id.app_name_text)).getText().toString());
        assertEquals("com.example.zeta", ((TextView) sheet.findViewById(R.id.app_pkgName_text)).getText().toString());
        assertNotNull(((ImageView) sheet.findViewById(R.id.icon_Img)).getDrawable());
        ExpandableListAdapter details = ((ExpandableListView) sheet.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        Map<String, String> shown = new HashMap<>();
        for (int group = 0; group < details.getGroupCount(); group++) {
            // Each group holds one child, its value, so a map keyed by title captures the whole
            // sheet; two groups with one title would leave fewer than eight entries.
            assertEquals(1, details.getChildrenCount(group));
            shown.put((String) details.getGroup(group), (String) details.getChild(group, 0));
        }
        assertEquals(8, shown.size());
        assertEquals("/data/app/com.example.zeta/base.apk", shown.get(activity.getString(R.string.source_directory)));
        // The launcher activity shows as the package, a line break, then the rest of the class
        // name.
        assertEquals("com.example.zeta\n.Main", shown.get(activity.getString(R.string.launcher_activity)));
        assertEquals("21", shown.get(activity.getString(R.string.min_version)));
        assertEquals("33", shown.get(activity.getString(R.string.target_version)));
        assertEquals("true", shown.get(activity.getString(R.string.enabled)));
        // Permissions keep install's order, and each ends with a newline, the last one too.
        assertEquals("android.permission.INTERNET\nandroid.permission.CAMERA\n", shown.get(activity.getString(R.string.permissions)));
        // Expected dates come from getDate itself, so the test passes in any default time zone.
        assertEquals(MainActivity.getDate(1_000_000_000_000L, "dd/MM/yyyy HH:mm:ss"), shown.get(activity.getString(R.string.install_dt)));
        assertEquals(MainActivity.getDate(1_100_000_000_000L, "dd/MM/yyyy HH:mm:ss"), shown.get(activity.getString(R.string.update_dt)));
        // Nothing is added to the activity's info_sheet frame; the sheet's views are found only
        // through the dialog.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.info_sheet)).getChildCount());
    }

    @Test
    public void sheetButtonsOpenDetailsShareLaunchAndCopy() {
        Dialog sheet = openSheet();

        sheet.findViewById(R.id.info_btn).performClick();
        // getNextStartedActivity hands back started intents in order, so each button's intent is
        // read right after its click.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.zeta"), details.getData());

        sheet.findViewById(R.id.share_btn).performClick();
        assertEquals("com.example.zeta is shared from APK Info",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        sheet.findViewById(R.id.launch_btn).performClick();
        assertEquals("com.example.zeta.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sheet.findViewById(R.id.copy_btn).performClick();
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Only the start of the copied text and its permissions block are checked; that block ends
        // in a blank line, the last permission's newline plus one more.
        assertTrue(copied, copied.startsWith("App name: Zeta Notes\nPackage name: com.example.zeta\nSource directory: /data/app/"));
        assertTrue(copied, copied.contains("\nPermissions: android.permission.INTERNET\nandroid.permission.CAMERA\n\n"));
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }
}

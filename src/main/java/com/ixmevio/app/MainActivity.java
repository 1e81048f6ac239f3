/*
 * Lists the apps installed on the device. A worker thread reads each package from the
 * PackageManager into a SQLite table through DatabaseHelper, then hands off to the UI thread,
 * which queries that table with the current search text and binds the rows to a RecyclerView. A
 * toolbar button swaps the title for a search box, and a menu dialog saves two preferences (system
 * apps and dark theme) and offers about, share and rate actions. The Ads class is started and a
 * banner is loaded at startup, and an interstitial is shown from some menu actions. Each table
 * rebuild runs under the MainActivity.class lock.
 */
package com.ixmevio.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.ixmevio.app.adaptors.RecyclerViewAdaptor;
import com.ixmevio.app.sqlite.DatabaseHelper;
import com.ixmevio.app.utils.Const;
import com.ixmevio.app.utils.Pref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private ImageButton menu_btn, search_btn;

    private TextView app_name_txt;

    private EditText search_edt;

    private Dialog popDialog;

    private Animation animationFadeIn, animationFadeOut;

    /**
     * True while the title shows and the search box is hidden; the search button's click handler
     * flips it on each press.
     */
    private boolean isSearchHidden = true;

    private RecyclerView appsInfo;

    private DatabaseHelper databaseHelper;

    /**
     * Parallel lists filled from the same cursor rows, so one index gives one app's id, name and
     * package. Each search builds new lists, so an adapter made earlier keeps its old ones.
     */
    ArrayList<String> db_id, app_name, package_name;

    private LinearLayout loading;

    private AdManagerInterstitialAd interstitialAd;

    private Pref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the saved theme before super.onCreate so the activity is built in the right night
        // mode from the start. A fresh Pref is used because the pref field is not set until initM.
        setNightMode(new Pref(this).read_pref(Const.isDarkTheme));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initM();
    }

    private void initM(){

        animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        // Ads must be initialised before the banner below is loaded.
        Ads.initIronSource(this);

        Ads.loadBanner(this, findViewById(R.id.banner_container));

        databaseHelper = new DatabaseHelper(this);

        popDialog = new Dialog(this);

        pref = new Pref(this);


        app_name_txt = findViewById(R.id.app_name_txt);

        search_edt = findViewById(R.id.search_edt);

        search_btn = findViewById(R.id.search_btn);

        menu_btn = findViewById(R.id.menu_btn);

        loading = findViewById(R.id.loading);

        appsInfo = findViewById(R.id.appsInfo);

        // Matches the starting value of isSearchHidden, so the first press opens the search box.
        app_name_txt.setVisibility(View.VISIBLE);

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isSearchHidden){
                    search_edt.startAnimation(animationFadeIn);

                    app_name_txt.startAnimation(animationFadeOut);


                    search_edt.setVisibility(View.VISIBLE);
                    app_name_txt.setVisibility(View.GONE);

                    search_btn.startAnimation(animationFadeOut);

                    search_btn.setImageDrawable(getDrawable(R.drawable.close_24));

                    search_btn.startAnimation(animationFadeIn);



                    isSearchHidden = false;
                }
                else{
                    search_edt.startAnimation(animationFadeOut);

                    app_name_txt.startAnimation(animationFadeIn);

                    // Clearing the text fires the text watcher, so the list reloads with an empty
                    // key as the box closes.
                    search_edt.setText("");

                    search_edt.setVisibility(View.GONE);
                    app_name_txt.setVisibility(View.VISIBLE);

                    search_btn.startAnimation(animationFadeOut);

                    search_btn.setImageDrawable(getDrawable(R.drawable.search_24));

                    search_btn.startAnimation(animationFadeIn);



                    isSearchHidden = true;
                }
            }
        });

        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPopup();
            }
        });

        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

                // Text watcher callbacks already arrive on the UI thread, so the runnable runs at
                // once rather than being queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSearchDataInRecyclerView(editable.toString());
                    }
                });

            }
        });

        // The scan reads every installed package and writes the database, so it runs off the UI
        // thread. The lock keeps this scan from overlapping one started from the menu's close
        // button.
        new Thread(){
            @Override
            public void run() {
                try {
                    synchronized (MainActivity.class) {
                        // The system apps preference is read at the start of the scan, so a change
                        // made later only takes effect on the next scan.
                        getAppsInfo(pref.read_pref(Const.showSystemApps));
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * AppCompat applies this mode to every activity. Changing it from the menu recreates this
     * activity, which runs onCreate and starts a new scan.
     */
    private static void setNightMode(boolean isDarkTheme) {
        AppCompatDelegate.setDefaultNightMode(isDarkTheme ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void showMenuPopup() {
        // The same Dialog is reused, so each opening replaces its content and binds fresh
        // listeners to the new views.
        popDialog.setContentView(R.layout.menu_dialog);

        ImageButton close_btn = popDialog.findViewById(R.id.close_btn);

        Switch show_system_apps = popDialog.findViewById(R.id.show_system_apps);

        Switch dark_theme = popDialog.findViewById(R.id.dark_theme);


        LinearLayout about = popDialog.findViewById(R.id.about);

        LinearLayout share = popDialog.findViewById(R.id.share);

        LinearLayout rate = popDialog.findViewById(R.id.rate);
        // The switches are set before their listeners are attached, so showing saved values writes
        // nothing back to the preferences.
        if(pref.read_pref(Const.isDarkTheme) == true){
            dark_theme.setChecked(true);
        }
        else {
            dark_theme.setChecked(false);
        }


        if (pref.read_pref(Const.showSystemApps) == true){
            show_system_apps.setChecked(true);
        }
        else show_system_apps.setChecked(false);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rescans here because the system apps switch may have changed while the dialog
                // was open; the switch itself only saves the preference.
                new Thread(){
                    @Override
                    public void run() {
                        try{
                            synchronized (MainActivity.class) {
                                getAppsInfo(pref.read_pref(Const.showSystemApps));
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }.start();
                popDialog.dismiss();
                // Shows an interstitial only if one has finished loading; otherwise nothing is
                // shown.
                Ads.showVideoAd(MainActivity.this);
            }
        });

        show_system_apps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                pref.save_pref(Const.showSystemApps, b);
            }
        });

        dark_theme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                pref.save_pref(Const.isDarkTheme, b);
                // Saves first, so the recreated activity's onCreate reads the new value.
                setNightMode(b);
            }
        });


        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showVideoAd(MainActivity.this);
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                // Finishes this activity, so leaving the about screen does not return to this list
                // unless something starts it again.
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp(MainActivity.this);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        // Clears the window's default background so only the layout's own background shows.
        popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popDialog.show();
    }

    /**
     * Touches views, so it must run on the UI thread. When no row matches, the loading view and
     * the list are both hidden, so the result shows empty.
     */
    private void loadSearchDataInRecyclerView(String key) {
        loading.setVisibility(View.VISIBLE);
        appsInfo.setVisibility(View.GONE);
        app_name = new ArrayList<>();
        db_id = new ArrayList<>();
        package_name = new ArrayList<>();

        // Cursor columns are read by position: 0 is the row id, 1 the app label and 2 the package
        // name.
        Cursor cursor = databaseHelper.getAllSearchData(key);
        if(cursor.getCount() != 0){
            while (cursor.moveToNext()){
                db_id.add(cursor.getString(0));
                app_name.add(cursor.getString(1));
                package_name.add(cursor.getString(2));
            }
            loading.setVisibility(View.GONE);
            appsInfo.setVisibility(View.VISIBLE);
            // The adapter takes the info_sheet container and this activity along with the three
            // lists.
            appsInfo = findViewById(R.id.appsInfo);

            appsInfo.setLayoutManager(new LinearLayoutManager(this));

            ViewGroup info_sheet = this.findViewById(R.id.info_sheet);

            appsInfo.setAdapter(new RecyclerViewAdaptor(app_name, package_name, db_id, info_sheet, MainActivity.this));
        }
        else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                    appsInfo.setVisibility(View.GONE);
                }
            });
        }
        // Closed on both paths, after the rows have been copied into the lists.
        cursor.close();
    }

    private void shareApp(Context context) {
        String appPackageName = context.getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Builds the message from the checkout string and the store page address for this package.
        String shareBody = getString(R.string.checkout)+" "+"https://play.google.com/store/apps/details?id=" + appPackageName;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // Starts the send intent directly, so the system picks the receiving app.
        context.startActivity(sharingIntent);
    }

    private void rateApp() {
        // Tries the store app's market scheme first. If no app handles it, startActivity throws
        // ActivityNotFoundException and the same details page is opened over https instead.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        }
    }
    /**
     * Runs on a worker thread. The table is cleared before scanning, so rescans never duplicate
     * rows, and the list shows loading until the final reload. Callers hold the MainActivity.class
     * lock, so scans, a recreated activity's too, never clear and fill the table at once.
     */
    private void getAppsInfo(boolean isShowSystemApps){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.VISIBLE);
                appsInfo.setVisibility(View.GONE);
            }
        });

        // Clears the table before any rows are read, so the list shows no stale rows while the
        // scan runs.
        databaseHelper.deleteData();

        final PackageManager pm = getPackageManager();

        // GET_META_DATA asks the PackageManager to include each app's meta-data in the returned
        // entries.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            String app_package_name = "";

            String app_permissions = "";

            String app_launcher_activity_name;

            // These stay empty when a lookup below fails, so a row never takes the previous app's
            // values
            String app_label = "";

            String saved_permissions = "";

            String target_sdk_version = "";

            String first_install_time = "";

            String last_install_time = "";


            // With system apps hidden, only packages that have a launch intent get a row; packages
            // without one are skipped. With system apps shown, the branch below takes every
            // package.
            if((!isShowSystemApps) && (pm.getLaunchIntentForPackage(packageInfo.packageName) != null)){

                app_package_name = packageInfo.packageName;

                String directory = packageInfo.sourceDir;

                // The launch intent is fetched again here only to turn it into text.
                app_launcher_activity_name = pm.getLaunchIntentForPackage(packageInfo.packageName).toString();

                // Keeps the text after the component marker, drops the closing brace and puts a
                // line break at the slash. For text ending in cmp=com.example/.Main }, this yields
                // com.example, a line break, then .Main.
                app_launcher_activity_name = app_launcher_activity_name.substring(app_launcher_activity_name.indexOf("cmp=")+4);

                app_launcher_activity_name = app_launcher_activity_name.replace(" }", "");

                app_launcher_activity_name = app_launcher_activity_name.replace("/", "\n");

                // Numbers and flags are stored as text, for example a minSdkVersion of 21 is
                // stored as "21" and enabled as "true" or "false".
                String min_sdk_version = String.valueOf(packageInfo.minSdkVersion);

                // Stores the icon's resource id as a number, not an image.
                String app_icon = String.valueOf(packageInfo.icon);

                String enabled = String.valueOf(packageInfo.enabled);


                try {
                    PackageInfo pinfo = pm.getPackageInfo(packageInfo.packageName,
                            PackageManager.GET_PERMISSIONS);
                    String[] permissions = pinfo.requestedPermissions;
                    if (permissions != null) {
                        for (int i = 0; i < permissions.length; i++) {
                            // Each permission is followed by a line break, so two permissions A
                            // and B give "A\nB\n". With none requested the text stays empty.
                            app_permissions = app_permissions+permissions[i]+"\n";
                        }
                    }

                    final ApplicationInfo ai = pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);

                    // getApplicationLabel returns a CharSequence, which may be styled text rather
                    // than a String, so it is converted and not cast.
                    app_label = pm.getApplicationLabel(ai).toString();

                    // Only copied once the label lookup has succeeded, so a failure there leaves
                    // saved_permissions empty even if permissions were already read.
                    saved_permissions = app_permissions;

                    target_sdk_version = String.valueOf(packageInfo.targetSdkVersion);

                    // HH is the 24-hour field, so 13:05 and 01:05 print apart.
                    first_install_time = getDate(pinfo.firstInstallTime,"dd/MM/yyyy HH:mm:ss");

                    last_install_time = getDate(pinfo.lastUpdateTime,"dd/MM/yyyy HH:mm:ss");

                    app_package_name = packageInfo.packageName;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row is inserted even when the try block failed, using the values set before
                // the failure or empty ones.
                databaseHelper.insertData(app_label, app_package_name, directory, app_launcher_activity_name, min_sdk_version, target_sdk_version, app_icon, enabled, saved_permissions, first_install_time, last_install_time);

            }
            else if(isShowSystemApps){

                // Set before the try block, so the package name is stored even when a lookup
                // fails.
                app_package_name = packageInfo.packageName;

                String directory = packageInfo.sourceDir;

                // String.valueOf turns a missing launch intent into the text "null", and an
                // existing one is stored whole without the trimming done above.
                app_launcher_activity_name = String.valueOf(pm.getLaunchIntentForPackage(packageInfo.packageName));

                String min_sdk_version = String.valueOf(packageInfo.minSdkVersion);

                String app_icon = String.valueOf(packageInfo.icon);

                String enabled = String.valueOf(packageInfo.enabled);


                try {
                    PackageInfo pinfo = pm.getPackageInfo(packageInfo.packageName,
                            PackageManager.GET_PERMISSIONS);
                    String[] permissions = pinfo.requestedPermissions;
                    if (permissions != null) {
                        for (int i = 0; i < permissions.length; i++) {
                            app_permissions = app_permissions+permissions[i]+"\n";
                        }
                    }

                    final ApplicationInfo ai = pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);

                    app_label = pm.getApplicationLabel(ai).toString();

                    saved_permissions = app_permissions;

                    target_sdk_version = String.valueOf(packageInfo.targetSdkVersion);

                    first_install_time = getDate(pinfo.firstInstallTime,"dd/MM/yyyy HH:mm:ss");

                    last_install_time = getDate(pinfo.lastUpdateTime,"dd/MM/yyyy HH:mm:ss");

                } catch (Exception e) {
                    e.printStackTrace();
                }


                databaseHelper.insertData(app_label, app_package_name, directory, app_launcher_activity_name, min_sdk_version, target_sdk_version, app_icon, enabled, saved_permissions, first_install_time, last_install_time);

            }

        }

        // Reloads with whatever text is in the search box now, so a search typed during the scan
        // is kept.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSearchDataInRecyclerView(search_edt.getText().toString());
            }
        });

    }

    /**
     * Formats with the default locale, and the Calendar uses the device's default time zone, so
     * the same instant can print differently on another device.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the interstitial when the activity goes away.
        interstitialAd = null;
    }


    /**
     * True for three seconds after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press while the flag is set leaves through the normal back handling; a first
        // press only shows the hint.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.double_tap), Toast.LENGTH_SHORT).show();

        // The Handler is made on the UI thread, so the reset runs there. For example, presses two
        // seconds apart leave the activity, while presses four seconds apart show the hint twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 3000);
    }


}

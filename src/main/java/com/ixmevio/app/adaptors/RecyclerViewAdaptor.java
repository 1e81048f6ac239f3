/*
 * Binds a list of installed apps to a RecyclerView, one row for each index of three parallel
 * lists: names, package names and database ids. Tapping a row's info button opens a bottom sheet
 * of details. On tap, the row's id is read back through DatabaseHelper, the sheet's text and
 * clipboard text are filled from that row's columns, and getData builds the groups that
 * CustomExpandableListAdapter shows in an ExpandableListView. getItemViewType returns the
 * position, which onCreateViewHolder uses to choose between two row layouts. pkgName and copyInfo
 * are fields shared by every row, so the sheet's buttons act on whatever the most recent tap
 * stored there.
 */
package com.ixmevio.app.adaptors;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixmevio.app.Ads;
import com.ixmevio.app.R;
import com.ixmevio.app.sqlite.DatabaseHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerViewAdaptor.programmingViewHolder> {

    /**
     * Holds the view most recently inflated by onCreateViewHolder; each call overwrites it before
     * wrapping it in a holder.
     */
    View view = null;
    private AdManagerAdView bannerAd;
    /**
     * The three lists are stored as passed in, not copied; index i of each describes the same app.
     */
    ArrayList<String> app_name;
    ArrayList<String> package_name;
    ArrayList<String> dbId;
    /**
     * Used only as the parent whose layout params shape each inflated info sheet; the sheet is
     * never added to it.
     */
    private ViewGroup bottomSheet;
    Context context;
    DatabaseHelper databaseHelper;
    /**
     * Replaced with a new dialog on every info tap; only the latest one is referenced.
     */
    private BottomSheetDialog infoSheet;
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    /**
     * Group titles and their child lines for the most recently opened sheet; both are rebuilt on
     * every tap.
     */
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    /**
     * Shared across rows: the info tap writes it from database column 2, and the detail, share,
     * launch and icon steps read it later. It stays empty until the first tap finds a row.
     */
    String pkgName="";
    /**
     * Multi-line text for the sheet's copy button; it keeps the last built value if a tap's query
     * returns no rows.
     */
    String copyInfo="";

    /**
     * Opens one DatabaseHelper on the given context, and every later query in this adapter goes
     * through it. context is later cast to Activity, so it must be one.
     */
    public RecyclerViewAdaptor(ArrayList<String> name, ArrayList<String> pkg, ArrayList<String> id, ViewGroup bottomSheet, Context context){
        this.app_name=name;
        this.package_name=pkg;
        this.dbId=id;
        this.bottomSheet = bottomSheet;
        this.context=context;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public programmingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // viewType is the position itself (see getItemViewType), so positions 0, 3, 6 and so on
        // get the ad layout and the rest get the normal row. For example, position 4 gives 4 % 3 =
        // 1 and the normal layout.
        if(viewType % 3 == 0) {
            view = inflate.inflate(R.layout.recycler_view_ad_layout, parent, false);
        }else{
            view = inflate.inflate(R.layout.recycler_view_layout, parent, false);
        }
        return new programmingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull programmingViewHolder holder, int position) {
        // The same position indexes all three lists, so a shorter package_name or dbId throws
        // IndexOutOfBoundsException.
        String name = app_name.get(position);
        String pkg = package_name.get(position);
        String id = dbId.get(position);

        holder.name_txt.setText(name);
        // If the package is no longer installed, the stack trace is printed and the row keeps
        // whatever image it already had.
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(pkg);
            holder.icon_img.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each row gets a sheet layout of its own, inflated with bottomSheet's layout params but
        // not attached to it. The dialog becomes its parent on the first opening, so the click
        // handler detaches it before a second one, because a view can have only one parent.
        View sheetLayout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.info_sheet_layout, bottomSheet, false);
        holder.info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires context to be an Activity; any other Context type throws
                // ClassCastException here, before the sheet is built.
                Ads.showVideoAd((Activity) context);
                // id came from dbId as text and must parse as an int; otherwise
                // NumberFormatException is thrown and no sheet opens.
                Cursor data = databaseHelper.getDataWithID(Integer.parseInt(id));
                String name="";
                // Every returned row overwrites the values, so with several rows the last one
                // wins. With none, name stays empty, and pkgName and copyInfo keep the values from
                // an earlier tap.
                while (data.moveToNext()){
                    name = data.getString(1);
                    pkgName = data.getString(2);
                    // Column 1 is the name and column 2 the package. The copied text then lists
                    // columns 3 to 6 and 8 to 11 with their labels, skipping column 7, and uses
                    // the row's own pkg rather than the stored pkgName for the package line.
                    copyInfo = context.getString(R.string.apps_name) + " "+ name + "\n"
                            + context.getString(R.string.package_name) + " "+ pkg + "\n"
                            + context.getString(R.string.source_directory) + context.getString(R.string.seprator)+" " + data.getString(3) + "\n"
                            + context.getString(R.string.launcher_activity) + context.getString(R.string.seprator)+" " + data.getString(4) + "\n"
                            + context.getString(R.string.min_version) + context.getString(R.string.seprator)+" " + data.getString(5) + "\n"
                            + context.getString(R.string.target_version) + context.getString(R.string.seprator)+" " + data.getString(6) + "\n"
                            + context.getString(R.string.enabled) + context.getString(R.string.seprator)+" " + data.getString(8) + "\n"
                            + context.getString(R.string.permissions) + context.getString(R.string.seprator)+" " + data.getString(9) + "\n"
                            + context.getString(R.string.install_dt) + context.getString(R.string.seprator)+" " + data.getString(10) + "\n"
                            + context.getString(R.string.update_dt) + context.getString(R.string.seprator)+" " + data.getString(11) ;
                }
                // The cursor is closed once its strings are taken; nothing after this reads it.
                data.close();

                infoSheet = new BottomSheetDialog(context,
                        R.style.BottomSheetTheme);
                TextView nameTxt = sheetLayout.findViewById(R.id.app_name_text);
                nameTxt.setText(name);
                TextView pkgTxt = sheetLayout.findViewById(R.id.app_pkgName_text);
                pkgTxt.setText(pkgName);

                // The icon is looked up last, so the four button listeners below are set even when
                // that lookup throws; the sheet is still shown.
                try {
                    ImageButton detailBtn = sheetLayout.findViewById(R.id.info_btn);
                    ImageButton shareBtn = sheetLayout.findViewById(R.id.share_btn);
                    ImageButton launchBtn = sheetLayout.findViewById(R.id.launch_btn);
                    ImageButton copyBtn = sheetLayout.findViewById(R.id.copy_btn);

                    detailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // pkgName is read when the button is pressed, not when the listener is
                            // set, so it reflects the latest tap in any row.
                            context.startActivity(appDetailsIntent(context, pkgName));
                        }
                    });

                    shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            // Shares the package name followed by the share_m and app_name
                            // strings, joined with no separator added.
                            i.putExtra(Intent.EXTRA_TEXT, pkgName +
                                    context.getString(R.string.share_m) +
                                    context.getString(R.string.app_name));
                            i.setType("text/plain");
                            context.startActivity(i);

                        }
                    });
                    launchBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This is also null when the package has no launchable activity, and
                            // then the tap does nothing.
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                            if (launchIntent != null) {
                                context.startActivity(launchIntent);//null pointer check in case package name was not found
                            }
                        }
                    });

                    copyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts copyInfo on the clipboard, labelled with the app name string,
                            // and confirms with a short toast.
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), copyInfo);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                        }
                    });
                    ImageView iconimg = sheetLayout.findViewById(R.id.icon_Img);
                    iconimg.setImageDrawable( context.getPackageManager().getApplicationIcon(pkgName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                // The list view's data and adapter are rebuilt on each tap, using a second query
                // on the same id.
                expandableListView = sheetLayout.findViewById(R.id.expandableListView);
                expandableListDetail = getData(id);
                // Titles come from a HashMap's key set, whose order is not defined, so groups need
                // not appear in the order getData put them.
                expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
                expandableListAdapter = new CustomExpandableListAdapter(context, expandableListTitle, expandableListDetail);
                expandableListView.setAdapter(expandableListAdapter);

                // detach from its parent layout
                if (sheetLayout.getParent() != null) {
                    ((ViewGroup) sheetLayout.getParent()).removeView(sheetLayout);
                }
                // Setting the content requires sheetLayout to have no parent, hence the removal
                // just above.
                infoSheet.setContentView(sheetLayout);

                infoSheet.show();
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts only app_name; the other two lists must be at least this long.
        return app_name.size();
    }

    /**
     * Maps each detail label to a one-element list holding that column's value for the given id.
     * The labels and columns are the same pairs used in copyInfo. It returns an empty map when no
     * row matches.
     */
    public HashMap<String, List<String>> getData(String id){
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();
        List<String> sourceDirList ;List<String>launcherActivityList;List<String>minVersionList;List<String>targetVersionList;List<String>enabledList;List<String>permissionsList;List<String>installDateList;List<String>updateDateList;
        // id must parse as an int here too, or NumberFormatException is thrown.
        Cursor data = databaseHelper.getDataWithID(Integer.parseInt(id));

        // Each row creates fresh lists and puts them under the same eight keys, so a later row
        // replaces an earlier one rather than adding children.
        while(data.moveToNext()){

            sourceDirList = new ArrayList<String>(); sourceDirList.add(data.getString(3));
            launcherActivityList = new ArrayList<String>(); launcherActivityList.add(data.getString(4));
            minVersionList = new ArrayList<String>(); minVersionList.add(data.getString(5));
            targetVersionList = new ArrayList<String>(); targetVersionList.add(data.getString(6));
            enabledList = new ArrayList<String>(); enabledList.add(data.getString(8));
            permissionsList = new ArrayList<String>(); permissionsList.add(data.getString(9));
            installDateList = new ArrayList<String>(); installDateList.add(data.getString(10));
            updateDateList = new ArrayList<String>(); updateDateList.add(data.getString(11));
            expandableListDetail.put(context.getString(R.string.source_directory), sourceDirList);
            expandableListDetail.put(context.getString(R.string.launcher_activity), launcherActivityList);
            expandableListDetail.put(context.getString(R.string.min_version), minVersionList);
            expandableListDetail.put(context.getString(R.string.target_version), targetVersionList);
            expandableListDetail.put(context.getString(R.string.enabled), enabledList);
            expandableListDetail.put(context.getString(R.string.permissions), permissionsList);
            expandableListDetail.put(context.getString(R.string.install_dt), installDateList);
            expandableListDetail.put(context.getString(R.string.update_dt), updateDateList);
        }
        data.close();
        return expandableListDetail;

    }

    /**
     * Builds an intent that opens the system settings page for pkgName, choosing its form by the
     * running API level. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
     */
    public Intent appDetailsIntent(Context context,String pkgName) {
        final int apiLevel = Build.VERSION.SDK_INT;
        // From API 9 onward, the public settings action is used and the package is passed as the
        // URI "package:" + pkgName.
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3 and above
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("package:" + pkgName);
            intent.setData(uri);
            return intent;
        }
        // Below API 9, the settings component is named directly. API 8 and older versions differ
        // only in the extra key that carries the package name.
        if (apiLevel == Build.VERSION_CODES.FROYO) { // 2.2
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("pkg", pkgName);
            return intent;
        } else { // 2.1 and below
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
            return intent;
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter instance.
     */
    public class programmingViewHolder extends RecyclerView.ViewHolder {

        TextView name_txt ;
        CircleImageView icon_img ;
        ImageButton info_btn ;

        public programmingViewHolder(View itemView){
            super(itemView);

            // The same three ids are looked up in whichever of the two layouts onCreateViewHolder
            // inflated.
            name_txt = itemView.findViewById(R.id.name_txt);
            icon_img = itemView.findViewById(R.id.icon_img);
            info_btn = itemView.findViewById(R.id.info_btn);
        }
    }

    /**
     * Returning the position makes each position its own view type, which RecyclerView passes to
     * onCreateViewHolder; holders are only reused for items of the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

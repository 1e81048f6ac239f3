/*
 * Holds shared string names: the database and table names, the column names that DatabaseHelper
 * uses for inserts and queries, and two extra keys. The column strings must match the literals in
 * DatabaseHelper.onCreate. For example, installedPackage is "InstalledPackage" with a capital I,
 * exactly as in the CREATE statement.
 */
package com.ixmevio.app.utils;

public class Const {

    public static String dbName = "APKinfo";
    public static String tbName = "AppsInfo";

    public static String id = "ID";
    public static String appName = "appName";
    public static String installedPackage = "InstalledPackage";
    public static String sourceDir = "sourceDir";
    public static String launchActivity = "launchActivity";
    public static String minSdkVersion = "minSdkVersion";
    public static String targetSdkVersion = "targetSdkVersion";
    public static String icon = "icon";
    public static String enabled = "enabled";
    public static String permissions = "permissions";
    public static String firstInstallTime = "firstInstallTime";
    public static String lastModified = "lastModified";

    /**
     * These two keys are not among the table's columns.
     */
    public static String isDarkTheme = "DARKTHEME";
    public static String showSystemApps = "SYSTEMAPPS";
}

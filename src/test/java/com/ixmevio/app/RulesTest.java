/*
 * Checks DatabaseHelper and getDate directly, with no activity started.
 */
package com.ixmevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ixmevio.app.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The rules that the jobs rest on: the apps table and the date format. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 1 holds the name, the first value insertData takes.
            names.add(cursor.getString(1));
        }
        cursor.close();
        return names;
    }

    @Test
    public void databaseSortsByNameSearchesByPartFindsByIdAndDeletesAll() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"Maps", "Calendar", "Camera"}) {
            // Rows get ids 1 to 3 in insert order, so id 3 is Camera though sorting puts Maps
            // last.
            assertTrue(db.insertData(name, "pkg." + name, "dir", "main", "21", "33", "0", "true", "", "t1", "t2"));
        }

        assertEquals(List.of("Calendar", "Camera", "Maps"), names(db.getAllData()));
        // The text matches any part of the name: ap is in Maps, not in Calendar or Camera.
        assertEquals(List.of("Maps"), names(db.getAllSearchData("ap")));
        assertEquals(List.of("Camera"), names(db.getDataWithID(3)));
        // deleteData returns the count of rows it removed.
        assertEquals(Integer.valueOf(3), db.deleteData());
        assertEquals(List.of(), names(db.getAllData()));
    }

    @Test
    public void getDateFormatsInTheDefaultZoneWithTwelveHourClock() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // In UTC time 0 is midnight, which hh shows as 12; the default zone is process-wide,
            // so finally restores it.
            assertEquals("01/01/1970 12:00:00", MainActivity.getDate(0, "dd/MM/yyyy hh:mm:ss"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

/*
 * Wraps an SQLiteOpenHelper on "countries.db". The table is filled only inside onCreate, which
 * runs when the file does not exist yet. A caller must call open before getCode and close when it
 * is done. Each getInstance call returns a new wrapper around the same database file.
 */
package aani.com.travelmitra.Utils.CountryCodeDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The table of country names (in English) and ISO codes that tells a country from a city. It is
 * filled from the platform's locale data when the database is first made.
 */
public class DatabaseAccess {

    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        // Version 1 with an empty onUpgrade, so the rows are written once and never rebuilt.
        openHelper = new SQLiteOpenHelper(context, "countries.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE country (name TEXT, code TEXT)");
                // One row for each two-letter code that the platform lists, such as "FR" with the
                // English name "France".
                for (String code : Locale.getISOCountries()) {
                    ContentValues values = new ContentValues();
                    values.put("name", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
                    values.put("code", code);
                    db.insert("country", null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DatabaseAccess getInstance(Context context) {
        // The application context is used so that the helper does not hold on to an activity.
        return new DatabaseAccess(context.getApplicationContext());
    }

    public void open() {
        // Opens the file, or creates it and runs onCreate the first time.
        database = openHelper.getReadableDatabase();
    }

    public void close() {
        // Does nothing if open was never called.
        if (database != null) {
            database.close();
        }
    }

    public List<CountryPojo> getCode() {
        List<CountryPojo> list = new ArrayList<>();
        // Needs open to have run first, otherwise database is null. try-with-resources closes the
        // cursor even if reading fails.
        try (Cursor cursor = database.rawQuery("SELECT name, code FROM country", null)) {
            while (cursor.moveToNext()) {
                list.add(new CountryPojo(cursor.getString(0), cursor.getString(1)));
            }
        }
        // The rows come back in table order; the list is empty if the table has no rows.
        return list;
    }
}

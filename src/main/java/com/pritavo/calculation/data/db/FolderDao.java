/*
 * A SQLite store, shared as one instance, for saved calculations and per-formula calculation
 * counts. Saved rows keep their values as JSON and are read back a page of PAGE_SIZE at a time in
 * one of five orders picked by index; usage rows are created on first use and incremented after.
 * Each method opens the database on demand through SQLiteOpenHelper, so only getInstance is needed
 * first.
 */
package com.pritavo.calculation.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.ValueBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Saved results (folder) and how often each formula was calculated (formula_usage).
 */
public class FolderDao extends SQLiteOpenHelper {
    public static final int PAGE_SIZE = 10;
    /** Indexed by sortType, in the order of FolderActivity.sortOptions. */
    private static final String[] ORDERS = {"time DESC", "time ASC", "title, time DESC",
            "formula_set_name, time DESC", "is_flag DESC, time DESC"};
    private static FolderDao instance;
    private final Context context;
    private final Gson gson = new Gson();

    private FolderDao(Context context) {
        super(context, "calculation.db", null, 1);
        this.context = context;
    }

    public static synchronized FolderDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is built only when none exists or the application context differs, so
        // callers share one helper.
        if (instance == null || instance.context != app) {
            instance = new FolderDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are read by position in queryFolders, so their order here must match its indexes
        // 0 to 5; vals holds the values as JSON.
        db.execSQL("CREATE TABLE folder (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " formula_set_name TEXT, time INTEGER, is_flag INTEGER DEFAULT 0, vals TEXT)");
        // name is the key, so each formula has one counting row.
        db.execSQL("CREATE TABLE formula_usage (name TEXT PRIMARY KEY, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** page is 1-based. */
    public ArrayList<FolderBean> queryFolders(int page, int sortType) {
        ArrayList<FolderBean> list = new ArrayList<>();
        // The limit is "offset,count": page 1 gives "0,10", page 3 gives "20,10". A sortType
        // outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        Cursor cursor = getReadableDatabase().query("folder", null, null, null, null, null,
                ORDERS[sortType], (page - 1) * PAGE_SIZE + "," + PAGE_SIZE);
        while (cursor.moveToNext()) {
            FolderBean bean = new FolderBean();
            bean.id = cursor.getInt(0);
            bean.title = cursor.getString(1);
            bean.formula_set_name = cursor.getString(2);
            bean.time = cursor.getLong(3);
            bean.isFlag = cursor.getInt(4);
            // The TypeToken keeps the element type, so Gson builds ValueBean objects; isCheck is
            // not stored and stays false.
            bean.values = gson.fromJson(cursor.getString(5), new TypeToken<ArrayList<ValueBean>>() {
            }.getType());
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the new row id, or -1 on failure; the database assigns the id, so bean.id is not
     * written.
     */
    public long insertFolder(FolderBean bean) {
        ContentValues values = new ContentValues();
        values.put("title", bean.title);
        values.put("formula_set_name", bean.formula_set_name);
        values.put("time", bean.time);
        values.put("is_flag", bean.isFlag);
        values.put("vals", gson.toJson(bean.values));
        return getWritableDatabase().insert("folder", null, values);
    }

    public void deleteFolder(int id) {
        getWritableDatabase().delete("folder", "id = ?", new String[]{String.valueOf(id)});
    }

    public void updateFlag(int id, int flag) {
        ContentValues values = new ContentValues();
        values.put("is_flag", flag);
        getWritableDatabase().update("folder", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public int getFolderCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "folder");
    }

    public void addUsage(String formulaName) {
        SQLiteDatabase db = getWritableDatabase();
        // The insert is ignored when the name exists, so the update always finds one row: the
        // first call leaves count 1, the second 2.
        db.execSQL("INSERT OR IGNORE INTO formula_usage (name, count) VALUES (?, 0)", new Object[]{formulaName});
        db.execSQL("UPDATE formula_usage SET count = count + 1 WHERE name = ?", new Object[]{formulaName});
    }

    /** Calculations made, over all formulas. */
    public int getUsageCount() {
        // TOTAL gives 0.0 rather than NULL on an empty table, so no usage yields 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT TOTAL(count) FROM formula_usage", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /** Per formula, most used first. */
    public LinkedHashMap<String, Integer> getUsageCounts() {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name, count FROM formula_usage ORDER BY count DESC", null);
        while (cursor.moveToNext()) {
            counts.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
        return counts;
    }
}

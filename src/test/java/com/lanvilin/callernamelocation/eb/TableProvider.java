/*
 * Serves content URIs in Robolectric tests from one in-memory SQLite database per registered
 * authority. register has Robolectric create the provider, which runs onCreate to open the
 * database. It then runs the given statements and records the provider so closeAll can close every
 * database. query, insert and delete take the table from the URI's first path segment, and rows
 * reads a column back as text for assertions. update changes nothing and getType gives no type.
 */
package com.lanvilin.callernamelocation.eb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The system's call log, SMS, contacts and blocked-number providers in tests: SQLite tables named
 * by the uri's first path segment; selections wrapped in parentheses as the system's are.
 */
public class TableProvider extends ContentProvider {

    /**
     * Every provider made by register since the last closeAll. It is static, so it outlives a
     * single test until closeAll empties it.
     */
    private static final List<TableProvider> registered = new ArrayList<>();
    /**
     * Set by onCreate, so it is null until the provider is created. It lives in memory, so its
     * tables and rows are gone once it is closed.
     */
    public SQLiteDatabase db;

    /**
     * Statements run in order, so one may use tables made by an earlier one. If one throws, the
     * provider is never added to registered and its database stays open.
     */
    public static TableProvider register(String authority, String... createSql) {
        TableProvider provider = Robolectric.setupContentProvider(TableProvider.class, authority);
        for (String sql : createSql) {
            provider.db.execSQL(sql);
        }
        registered.add(provider);
        return provider;
    }

    /**
     * Once the list is cleared, a second call does nothing; providers returned earlier keep their
     * closed db, which can no longer be queried.
     */
    public static void closeAll() {
        for (TableProvider provider : registered) {
            provider.db.close();
        }
        registered.clear();
    }

    /**
     * Values are joined with commas in ascending column order, e.g. rows "b" and "a" give "a,b".
     * An empty table gives "" and a null value appears as "null".
     */
    public String rows(String table, String column) {
        Cursor cursor = db.query(table, new String[]{column}, null, null, null, null, column);
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            sb.append(sb.length() > 0 ? "," : "").append(cursor.getString(0));
        }
        cursor.close();
        return sb.toString();
    }

    @Override
    public boolean onCreate() {
        // A null path gives a private in-memory database, never a file.
        db = SQLiteDatabase.create(null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A uri with no path segment makes get(0) throw, and phone_lookup also needs a second
        // segment.
        List<String> path = uri.getPathSegments();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(path.get(0));
        // The number from the uri, as in .../phone_lookup/555, is escaped and quoted into
        // number='555'. The builder wraps this and any caller selection each in parentheses,
        // joined by AND.
        if (path.get(0).equals("phone_lookup")) {
            qb.appendWhere("number=");
            qb.appendWhereEscapeString(path.get(1));
        }
        return qb.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert gives the new row id, or -1 if the insert fails, and that id is appended, e.g.
        // .../calls with id 5 gives .../calls/5, which delete accepts.
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<String> path = uri.getPathSegments();
        // A second segment, as in .../calls/5, deletes that row only and ignores the caller's
        // selection and args.
        if (path.size() > 1) {
            return db.delete(path.get(0), "_id=?", new String[]{path.get(1)});
        }
        return db.delete(path.get(0), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

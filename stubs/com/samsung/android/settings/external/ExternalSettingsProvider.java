// Stand-in for com.samsung.android.settings.external.ExternalSettingsProvider, the base of the content
// provider through which an app gives the Settings app its menu entries (the rest of that library,
// DynamicMenuData and the others, is in the tree). On creation the subclass fills menuDataMap in
// onCreateData; a query answers one row per entry.
package com.samsung.android.settings.external;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ExternalSettingsProvider extends ContentProvider {

    static final String[] MENU_COLUMNS = {"key", "title", "summary", "visible", "enabled", "important", "editable"};

    protected final Map<String, DynamicMenuData> menuDataMap = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        menuDataMap.clear();
        onCreateData();
        return true;
    }

    /** Puts the app's menu entries into menuDataMap. */
    public void onCreateData() {
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(MENU_COLUMNS);
        for (DynamicMenuData data : menuDataMap.values()) {
            cursor.addRow(new Object[] {data.key, data.title, data.summary, data.visible ? 1 : 0,
                    data.enabled ? 1 : 0, data.important ? 1 : 0, data.editable ? 1 : 0});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("menu data is read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("menu data is read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("menu data is read only");
    }
}

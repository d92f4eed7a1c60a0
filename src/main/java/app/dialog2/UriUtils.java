/*
 * Queries a URI through the content resolver and returns the "_data" column of the first row. It
 * returns null when there is no cursor or no rows.
 */
package app.dialog2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class UriUtils {
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        }
        finally {
            // Runs on both the return path and when getColumnIndexOrThrow throws, so the cursor is
            // closed either way.
            if (cursor != null)
                cursor.close();
        }

        return null;
    }
}

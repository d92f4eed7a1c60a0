/*
 * Looks up the media DATA column for a content Uri, with an optional selection, and returns the
 * first row's value.
 */
package com.zalvivex.tankeapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriPathResolver {
    public static String getFilePathFromUri(Context context, Uri fileUri,
                                            String whereClause, String[] selectionArgs) {
        String[] columns = new String[] {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        String filePath = null;

        try {
            cursor = context.getContentResolver()
                    .query(fileUri, columns, whereClause, selectionArgs, null);
            // Gives null when the query returns no cursor or no rows; the finally block closes any
            // opened cursor, even if reading throws.
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }
}

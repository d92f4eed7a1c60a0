/*
 * Exports leads to the phone's address book as new contacts and can remove them again, using
 * ContentProvider batch operations. batchAddContact builds four insert operations per lead and
 * flushes them through apply in batches capped at MAX_OPS. deleteExportedContacts finds the
 * raw-contact ids of notes that equal EXPORT_MARK and deletes those raw contacts. apply runs one
 * batch, clears the list in every case, and returns the count it was given, or 0 when the list is
 * empty or the write fails.
 */
package com.zalvivex.tankeapp.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.dao.MapInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes leads into the phone's address book. Every contact written carries a note with
 * EXPORT_MARK, by which deleteExportedContacts finds them again.
 */
public final class ContactsUtil {

    /**
     * Callers reach the methods through this single instance, as in
     * ContactsUtil.Companion.batchAddContact(...).
     */
    public static final Companion Companion = new Companion();

    /** Note text on each contact the app writes. */
    public static final String EXPORT_MARK = "tankeapp-export";

    /** The address book takes one batch of at most this many operations. */
    private static final int MAX_OPS = 400;

    private ContactsUtil() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Adds one contact per lead: the company name as display name and the phone as a mobile
         * number. Leads without phone are skipped. Returns how many were written.
         */
        public int batchAddContact(Context context, List<MapInfoEntity> entities) {
            ContentResolver resolver = context.getContentResolver();
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            int written = 0;
            int pending = 0;
            for (MapInfoEntity entity : entities) {
                if (entity == null || TextUtils.isEmpty(entity.getPhone())) {
                    continue;
                }
                // back is the index of the raw-contact insert in the current batch. The three data
                // rows refer to that index for their RAW_CONTACT_ID, which stays valid because ops
                // is cleared after every flush.
                int back = ops.size();
                // Setting both the account type and the account name to null creates a contact
                // that belongs to no account.
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, entity.getEntName())
                        .build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, entity.getPhone())
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Note.NOTE, EXPORT_MARK)
                        .build());
                pending++;
                // The batch is flushed before the next lead's four operations could push it past
                // 400. After 99 leads ops holds 396, and 396 + 4 is not over 400, so adding
                // continues. After 100 leads it holds 400, so those 100 leads are written as one
                // batch.
                if (ops.size() + 4 > MAX_OPS) {
                    written += apply(resolver, ops, pending);
                    pending = 0;
                }
            }
            // Writes the remainder. If the last flush left ops empty, apply returns 0.
            written += apply(resolver, ops, pending);
            // Counts only leads in batches that succeeded. A failed batch adds 0 for all of its
            // leads, and adding continues with the next batch.
            return written;
        }

        /** Deletes every contact that carries EXPORT_MARK; returns how many. */
        public int deleteExportedContacts(Context context) {
            ContentResolver resolver = context.getContentResolver();
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                        ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Note.NOTE + "=?",
                        new String[]{ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, EXPORT_MARK}, null);
                // Each matching note row adds one delete for its raw contact.
                while (cursor != null && cursor.moveToNext()) {
                    ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                            .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(cursor.getLong(0))})
                            .build());
                }
            } catch (RuntimeException e) {
                // If reading fails partway, the deletes already collected are still applied below.
                Log.w("ContactsUtil", "reading exported contacts failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            int count = ops.size();
            // All deletes go in one batch with no MAX_OPS split, and the result is either the full
            // count or 0.
            return apply(resolver, ops, count);
        }

        private int apply(ContentResolver resolver, ArrayList<ContentProviderOperation> ops, int count) {
            if (ops.isEmpty()) {
                return 0;
            }
            try {
                // applyBatch writes the whole list under the contacts authority; any exception
                // makes apply report 0 for that batch.
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
                return count;
            } catch (Exception e) {
                Log.w("ContactsUtil", "address book write failed", e);
                return 0;
            } finally {
                // Clearing in finally empties the list on success, failure or return, so a failed
                // batch is never sent again with the next one.
                ops.clear();
            }
        }
    }
}

/*
 * A content provider for Robolectric that answers contacts queries from the static PEOPLE list.
 * install() fills the list and registers the provider under the contacts authority; contact ids
 * are list positions counted from 1. Phone-data queries return rows of id, contact id, name and
 * number, narrowed to one id when a filter is given. Any other uri is read as a contact uri whose
 * last segment is the id.
 */
package com.zalvivex.tankeapp.crm;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import com.zalvivex.tankeapp.TestSupport;

import org.robolectric.Robolectric;

/** The phone's address book in the tests: contacts registered under the contacts authority. */
public class AddressBook extends TestSupport.Provider {
    /**
     * Static so that the provider instance Robolectric creates sees what install() stored. Entry i
     * has contact id i + 1.
     */
    static final List<String[]> PEOPLE = new ArrayList<>();

    /** Installs the address book with the given {name, number} entries; contact ids are 1, 2, ... */
    static void install(String[]... people) {
        // Cleared first so that entries from an earlier install do not carry over.
        PEOPLE.clear();
        for (String[] p : people) {
            PEOPLE.add(p);
        }
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    static Uri contact(int id) {
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Phone-data uris list numbers. Any other uri is treated as a single contact looked up by
        // id.
        if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
            // The filter is the first selection arg, or else the text after '=' in the selection;
            // for example, contact_id = 2 gives 2. With neither, every entry is returned.
            String only = args != null && args.length > 0 ? args[0]
                    : selection != null && selection.contains("=") ? selection.substring(selection.indexOf('=') + 1).trim() : null;
            MatrixCursor c = new MatrixCursor(new String[]{"_id", ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i < PEOPLE.size(); i++) {
                // _id and contact id are both the 1-based position.
                String id = String.valueOf(i + 1);
                if (only == null || only.equals(id)) {
                    c.addRow(new Object[]{id, id, PEOPLE.get(i)[0], PEOPLE.get(i)[1]});
                }
            }
            return c;
        }
        MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        // A non-numeric last segment makes parseInt throw. An id outside 1 to PEOPLE.size() gives
        // an empty cursor.
        int id = Integer.parseInt(uri.getLastPathSegment());
        if (id >= 1 && id <= PEOPLE.size()) {
            c.addRow(new Object[]{String.valueOf(id), PEOPLE.get(id - 1)[0]});
        }
        return c;
    }
}

// Stand-in for vivo's OAID SDK observer (com.vivo.identifier, no registry serves it): re-reads the id when the system provider announces a change.
package com.vivo.identifier;

import android.database.ContentObserver;

public class IdentifierIdObserver extends ContentObserver {
    private final int mType;

    public IdentifierIdObserver(IdentifierIdClient client, int type) {
        super(null);
        mType = type;
    }

    @Override
    public void onChange(boolean selfChange) {
        IdentifierIdClient.sendMessageToDataBase(mType, null);
    }
}

/*
 * Holds a selector, a receiver and one argument; run() casts both to the types the selector
 * requires and makes one static call: selector 0 goes to FindBossActivity with an Intent, any
 * other value to Cursor.Z1 with a String.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;

import org.apache.xmlbeans.impl.store.Cursor;

public final class IntentDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public IntentDispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object variableArg = this.argument;
        Object receiver = this.target;
        switch (type) {
            case 0:
                FindBossActivity.startIntentAndHideLoading((FindBossActivity) receiver, (Intent) variableArg);
                return;
            default:
                Cursor.Z1((Cursor) receiver, (String) variableArg);
                return;
        }
    }
}

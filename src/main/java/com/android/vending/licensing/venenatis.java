/*
 * Logs that a license check timed out, then passes the held cursus's et value to et on its Ut, and
 * hands both to sed.access$400.
 */
package com.android.vending.licensing;

import android.util.Log;

/**
 * Runs when a license check times out.
 */
final class venenatis implements Runnable {
    final cursus et;
    final sed Ut;

    venenatis(cursus cursus1, sed sed1) {
        super();
        et = cursus1;
        Ut = sed1;
    }

    @Override
    public final void run() {
		Log.i("LicenseChecker", "Check timed out.");
		et.Ut.et(et.et);
		sed.access$400(et.Ut, et.et);
    }
}

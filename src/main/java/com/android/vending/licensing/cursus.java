package com.android.vending.licensing;

/**
 * Receives the licensing service's answer to one check.
 */
final class cursus extends ILicenseResultListener.Stub {
	final amet et;
	final sed Ut;
	final venenatis timeout;

	cursus(sed sed1, amet amet1) {
		et = amet1;
		Ut = sed1;
		timeout = new venenatis(this, sed1);
	}

	@Override
	public void verifyLicense(int responseCode, String signedData, String signature) {
		Ut.handler.post(() -> {
			// An answer after the timeout finds the check gone and is ignored.
			if (Ut.checking.contains(et)) {
				Ut.handler.removeCallbacks(timeout);
				et.verify(Ut.publicKey, responseCode, signedData, signature);
				sed.access$400(Ut, et);
			}
		});
	}
}

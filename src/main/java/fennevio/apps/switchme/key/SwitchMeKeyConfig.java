/*
 * Supplies this app's license salt and public key through LicenseConfig. checkLicense reads the
 * salt, and handleStartCommand reads both.
 */
package fennevio.apps.switchme.key;

import tiny.lib.license.LicenseConfig;

/**
 * Constants for this Application
 */
public final class SwitchMeKeyConfig extends LicenseConfig {

    private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	@Override
	public final byte[] getSalt() {
		return salt;
	}

	@Override
	public final String getPublicKey() {
		return "YOUR_BASE64_PUBLIC_KEY";
	}
}

/*
 * Abstract source of the salt and public key; the checker fetches the registered instance from
 * AppRegistry.
 */
package tiny.lib.license;

public abstract class LicenseConfig {
	public abstract byte[] getSalt();

	public abstract String getPublicKey();
}

/*
 * Empty interface; AppLicenseChecker's null check on it gates failure reporting.
 */
package tiny.lib.license;

public interface LicenseListener {
}

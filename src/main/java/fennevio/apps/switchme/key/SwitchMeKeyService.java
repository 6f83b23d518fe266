/*
 * Concrete check service: all behaviour comes from AppLicenseChecker, and initLibraries registers
 * it.
 */
package fennevio.apps.switchme.key;

import tiny.lib.license.AppLicenseChecker;

public class SwitchMeKeyService extends AppLicenseChecker {
	
}

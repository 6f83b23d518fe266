/*
 * Application class plus a static setup routine that wires the license library. The routine first
 * initialises the registry, then binds the config instance, the helper implementation and the
 * checker service, and finally loads native code.
 */
package fennevio.apps.switchme.key;

import android.content.Context;

import tiny.lib.license.AppLicenseChecker;
import tiny.lib.license.LicenseConfig;
import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.ExApplication;
import tiny.lib.misc.licensing.LicenseHelper;
import tiny.lib.misc.utils.TinyMiscLibrary;
import tiny.lib.misc.utils.TinyMiscLibraryImpl;

public class SwitchMeKey extends ExApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void initLibraries(Context context) {
		AppRegistry.init(context);
		
		AppRegistry.registerInstance(LicenseConfig.class,  new SwitchMeKeyConfig());
		AppRegistry.registerImplementation(TinyMiscLibrary.class, TinyMiscLibraryImpl.class);
		
		// AppLicenseChecker.startCheck starts whichever class is registered here.
		AppRegistry.registerImplementation(AppLicenseChecker.class, SwitchMeKeyService.class);
		
		LicenseHelper.loadNativeLibrary();
	}
}

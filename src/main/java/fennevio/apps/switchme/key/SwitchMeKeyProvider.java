/*
 * Content provider that runs the library setup in onCreate, after the base class builds its URI
 * matcher.
 */
package fennevio.apps.switchme.key;

import tiny.lib.license.AppKeyProvider;

public class SwitchMeKeyProvider extends AppKeyProvider {

	@Override
	public boolean onCreate() {
		super.onCreate();
		SwitchMeKey.initLibraries(getContext());
		return true;
	}
}

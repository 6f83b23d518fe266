package tiny.lib.misc.licensing;

public final class LicenseHelper {

	public static void loadNativeLibrary() {
		// The app holds no native code and declares no native method, so there is nothing to load.
	}
}

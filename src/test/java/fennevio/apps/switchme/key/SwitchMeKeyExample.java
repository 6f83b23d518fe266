/*
 * Runs the key app end to end under Robolectric and prints what it sees. Binding to the market
 * component is answered by a LicensingService instance, which answers every check with code 1. The
 * test queries the key provider's state, runs the service start that the query recorded, and
 * drains the main looper. It then prints the broadcasts, the new state, the provider's type and a
 * query on an unknown path.
 */
package fennevio.apps.switchme.key;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.LicensingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: plays the host (Android, the stand-in from stubs/) and the caller app. */
@RunWith(RobolectricTestRunner.class)
public class SwitchMeKeyExample {

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "LicensingService"), new LicensingService());
		ContentResolver resolver = app.getContentResolver();
		Uri key = Uri.parse("content://fennevio.apps.switchme.key/key");
		System.out.println("state code: " + code(resolver.query(key, null, null, null, null)));

		// Robolectric records started services instead of running them, so the recorded intent is
		// built and started by hand.
		Intent check = shadowOf(app).getNextStartedService();
		Robolectric.buildService(SwitchMeKeyService.class, check).create().startCommand(0, 1);
		// Runs the tasks posted to the main looper, so that callbacks queued during the check
		// complete before the output.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			System.out.println("broadcast: " + broadcast.getAction());
		}
		System.out.println("state code: " + code(resolver.query(key, null, null, null, null)));
		System.out.println("type: " + resolver.getType(key));
		// Prints null, since the provider returns no cursor for a path other than key.
		System.out.println("other path: " + resolver.query(Uri.withAppendedPath(key, "x"), null, null, null, null));
	}

	/**
	 * Reads the int in the first row, assuming a non-null cursor with at least one row.
	 */
	private static int code(Cursor cursor) {
		cursor.moveToFirst();
		return cursor.getInt(0);
	}
}

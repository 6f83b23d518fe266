/*
 * Robolectric tests of the key app. query reads the state code from the provider's first row.
 * check binds the market component to a given binder, calls SwitchMeKeyService.onStartCommand with
 * an intent and drains the main looper. The tests cover the provider's answers, a refused check
 * followed by repeated starts, and a market service that never answers.
 */
package fennevio.apps.switchme.key;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.android.vending.LicensingService;
import com.android.vending.licensing.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import tiny.lib.license.*;

@RunWith(RobolectricTestRunner.class)
public class SwitchMeKeyTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();
	private final Uri key = Uri.parse("content://fennevio.apps.switchme.key/key");

	private int query() {
		Cursor cursor = resolver.query(key, null, null, null, null);
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	private void check(Intent intent, IBinder market) {
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "L"), market);
		Robolectric.buildService(SwitchMeKeyService.class).create().get().onStartCommand(intent, 0, 1);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void providerAnswersStateAndAsksForCheck() {
		// The state code is 1 before any check, and the query records a start of
		// SwitchMeKeyService with ACTION_CHECK_STATE.
		assertEquals(1, query());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("ACTION_CHECK_STATE", started.getAction());
		assertEquals(SwitchMeKeyService.class.getName(), started.getComponent().getClassName());
		assertEquals("vnd.android.cursor.dir/vnd.fennevio.apps.switchme.key.dir", resolver.getType(key));
		assertNull(resolver.query(Uri.withAppendedPath(key, "x"), null, null, null, null));
	}

	@Test
	public void refusalBroadcastsOnceAndStoresNegative() {
		query();
		check(shadowOf(app).getNextStartedService(), new LicensingService());
		// Two more starts, one with a null intent and one with an unknown action, follow the
		// recorded check intent. The asserts show two connections unbound but a single broadcast,
		// so the repeats do not announce the refusal again.
		check(null, new LicensingService());
		check(new Intent("OTHER"), new LicensingService());
		assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		assertEquals("fennevio.apps.switchme.key", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertTrue(AppLicenseChecker.isNotLicensed());
		// After the refusal the provider reports 0 instead of 1.
		assertEquals(0, query());
	}

	@Test
	public void silentServiceTimesOutAsRefused() throws Exception {
		ILicenseResultListener[] late = new ILicenseResultListener[1];
		query();
		// This binder keeps the listener and never answers, so only the ten-second timeout posted
		// by sed can end the check.
		check(shadowOf(app).getNextStartedService(), new ILicensingService.Stub() {
			public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) {
				late[0] = listener;
			}
		});
		// No broadcast yet, because the check is still waiting for an answer.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		// Advancing the clock ten seconds runs the timeout, and the asserts that follow show its
		// log line and state 0.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("Check timed out.", ShadowLog.getLogsForTag("LicenseChecker").get(0).msg);
		assertEquals(0, query());
		// A refusal sent after the timeout is posted to the main looper and then dropped;
		// AppLicenseChecker.checkLicense gives UNDEFINED, as asserted.
		late[0].verifyLicense(1, null, null);
		shadowOf(getMainLooper()).idle();
		assertEquals(LicenseState.UNDEFINED, AppLicenseChecker.checkLicense());
	}
}

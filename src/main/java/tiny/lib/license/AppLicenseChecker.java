/*
 * Runs license checks two ways. checkLicense asks justo synchronously, while the service started
 * by startCheck builds a sed checker whose callbacks set the state and stop the service. The
 * static licenseState is shared by both paths, and the not_licensed preference keeps a negative
 * result across runs. The lock serialises creating and cancelling the checker. Broadcasts with the
 * package name as action announce results.
 */
package tiny.lib.license;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings.Secure;

import com.android.vending.licensing.Duis;
import com.android.vending.licensing.Ut;
import com.android.vending.licensing.feugiat;
import com.android.vending.licensing.justo;
import com.android.vending.licensing.lacus;
import com.android.vending.licensing.sed;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.ExService;

public class AppLicenseChecker extends ExService implements lacus {
	/**
	 * Static, so every instance shares one lock between handleStartCommand and cancelChecker.
	 */
	private static final Object lock = new Object();

	private sed checker;
	private LicenseListener listener;
	/**
	 * Written by both the static check and the service callbacks, so it holds whichever wrote
	 * last.
	 */
	private static LicenseState licenseState = LicenseState.UNDEFINED;

	/**
	 * Reads the persisted negative flag, which is false when it was never written.
	 */
	public static boolean isNotLicensed() {
		SharedPreferences sp = AppRegistry.getContext().getSharedPreferences("lic-checker", 0);
		return sp.getBoolean("not_licensed", false);
	}

	private static void setNotLicensed(boolean value) {
		SharedPreferences sp = AppRegistry.getContext().getSharedPreferences("lic-checker", 0);
		Editor editor = sp.edit();

		editor.putBoolean("not_licensed", value);
		// commit writes synchronously, so a following isNotLicensed sees the new value.
		editor.commit();
	}

	
	public static void startCheck() {
		Intent intent = new Intent(AppRegistry.getContext(), AppRegistry.getImplementation(AppLicenseChecker.class));
		intent.setAction("ACTION_CHECK_STATE");
		AppRegistry.startService(intent);
	}
	
	public static LicenseState checkLicense() {
		try {
			// Reset first, so a null response or any exception leaves UNDEFINED.
			licenseState = LicenseState.UNDEFINED;

			Context context = AppRegistry.getContext();
			ContentResolver cr = context.getContentResolver();

			LicenseConfig cfg = AppRegistry.getInstance(LicenseConfig.class);

			String deviceId = Secure.getString(cr, Secure.ANDROID_ID);
			Ut request = new Ut(cfg.getSalt(), context.getPackageName(), deviceId);

			justo validator = new justo(context, request);

			feugiat response = validator.et();
			if (response != null) {
				switch (response) {
				case LICENSED:
					licenseState = LicenseState.LICENSED;
					break;
				case NOT_LICENSED:
					licenseState = LicenseState.NOT_LICENSED;
					break;
				// RETRY and any unlisted response map to UNDEFINED.
				case RETRY:
				default:
					licenseState = LicenseState.UNDEFINED;
					break;
				}
			}
			
		} catch (Exception e) {
			licenseState = LicenseState.UNDEFINED;
		}
		
		return licenseState;
	}

	private void sendLicenseBroadcast() {
		sendBroadcast(new Intent(getPackageName()));
	}

	/**
	 * Positive callback: records LICENSED and broadcasts every time. It clears a stored negative
	 * flag before stopping the service.
	 */
	@Override
	public final void Ut() {
		licenseState = LicenseState.LICENSED;
		cancelChecker();
		sendLicenseBroadcast();

		if (isNotLicensed()) {
			setNotLicensed(false);
		}

		stopSelf();
	}

	/**
	 * Negative callback: a state already LICENSED is kept. Otherwise the state becomes
	 * NOT_LICENSED, and the flag write and broadcast happen only if the flag was not yet set, so
	 * repeated negatives broadcast once.
	 */
	@Override
	public final void et() {
		if (licenseState != LicenseState.LICENSED) {
			boolean sendMessage = !isNotLicensed();

			licenseState =  LicenseState.NOT_LICENSED;

			if (sendMessage) {
				setNotLicensed(true);
				sendLicenseBroadcast();
			}

		}

		cancelChecker();
		stopSelf();
	}

	/**
	 * Error callback: the five listed statuses count as NOT_LICENSED, and any other, such as
	 * CHECK_IN_PROGRESS, counts as UNDEFINED. It neither broadcasts nor touches the flag.
	 */
	@Override
	public final void Ut(Duis licenseStatus) {

		switch (licenseStatus) {
		case INVALID_PACKAGE_NAME:
			licenseState = LicenseState.NOT_LICENSED;
			break;
		case INVALID_PUBLIC_KEY:
			licenseState = LicenseState.NOT_LICENSED;
			break;
		case MISSING_PERMISSION:
			licenseState = LicenseState.NOT_LICENSED;
			break;
		case NON_MATCHING_UID:
			licenseState = LicenseState.NOT_LICENSED;
			break;
		case NOT_MARKET_MANAGED:
			licenseState = LicenseState.NOT_LICENSED;
			break;
		default:
			licenseState = LicenseState.UNDEFINED;
			break;
		}

		cancelChecker();
		stopSelf();
	}

	private void cancelChecker() {
		synchronized (lock) {
			// Exceptions from the checker are swallowed so that cleanup in the callbacks and in
			// onDestroy still proceeds.
			try { if (checker != null) checker.Ut(); } catch (Exception ignored) { }
		}
	}

	@Override
	public void onDestroy() {
		cancelChecker();
		super.onDestroy();
	}

	/**
	 * Intents with another action are ignored, but the service stays sticky.
	 */
	@Override
	public final int handleStartCommand(Intent intent) {
		// A null intent (service restart) also triggers a check
		if ((intent != null) && !"ACTION_CHECK_STATE".equals(intent.getAction())) {
			return Service.START_STICKY;
		}

		synchronized (lock) {
			try {
				String deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
				
				LicenseConfig cfg = AppRegistry.getInstance(LicenseConfig.class);
				Ut request = new Ut(cfg.getSalt(), getPackageName(), deviceId);

				justo validator = new justo(this, request);
				
				checker = new sed(this, validator, cfg.getPublicKey());
				checker.Ut(this);
				
			} catch (Exception e) {
				
				// A failed setup goes through the error callback only when a listener is set. That
				// callback marks the state UNDEFINED and stops the service.
				if (listener != null) {
					licenseState = LicenseState.UNDEFINED;
					Ut(Duis.CHECK_IN_PROGRESS);
				}
				
			}
		}
		
		return Service.START_STICKY;
	}

}

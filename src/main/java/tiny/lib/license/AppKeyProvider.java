/*
 * Exposes license state to other apps through a content provider. A query on the key path runs a
 * synchronous check and starts the background check service whenever the answer is not LICENSED.
 * It returns the state as a cursor. The static URI matcher is shared and built lazily, and all
 * writes are ignored.
 */
package tiny.lib.license;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import unnamed.LicenseStateCursor;

public class AppKeyProvider extends ContentProvider {
	
	private static UriMatcher uriMatcher;
	
	@Override
	public boolean onCreate() {
		initUriMatcher();
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor result = null;
		
		// Rebuilds the shared matcher if it is still null, so the match call below never runs on
		// null.
		if (uri != null && uriMatcher == null) {
			initUriMatcher();
		}
		// A null URI, or any path other than "key", falls through the switch and yields a null
		// cursor.
		int uriType = uri != null ? uriMatcher.match(uri) : 0;
		switch (uriType) {
			case 1:
				
				LicenseState licenceState = AppLicenseChecker.checkLicense();
				
				// Even an UNDEFINED result starts the background service, whose callbacks update
				// the stored not_licensed flag.
				if ( LicenseState.LICENSED != licenceState ) {
					AppLicenseChecker.startCheck();
				}
				
				// An undetermined check falls back to a previously stored negative result
				if (licenceState == LicenseState.UNDEFINED && AppLicenseChecker.isNotLicensed()) {
					licenceState = LicenseState.NOT_LICENSED;
				}
				
				result = LicenseStateCursor.create(licenceState);
				break;
		}

		return result;
	}

	@Override
	public String getType(Uri uri) {
		return String.format("vnd.android.cursor.dir/vnd.%s.dir", getContext().getPackageName());
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
	
	private void initUriMatcher()
	{
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			uriMatcher.addURI(getContext().getPackageName(), "key", 1);
		}
	}
}

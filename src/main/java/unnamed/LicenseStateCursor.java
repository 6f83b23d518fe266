package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;

import tiny.lib.license.LicenseState;

/**
 * One row, one column: the licence state's code.
 */
public final class LicenseStateCursor {

	public static Cursor create(LicenseState state) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "state" });
		cursor.addRow(new Object[] { state.getCode() });
		return cursor;
	}
}

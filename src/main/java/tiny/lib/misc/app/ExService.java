/*
 * Passes each start of the service to handleStartCommand and drops flags and startId. onBind
 * returns null, so this service offers clients no binding interface.
 */
package tiny.lib.misc.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service; handleStartCommand answers each start.
 */
public abstract class ExService extends Service {

	public abstract int handleStartCommand(Intent intent);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return handleStartCommand(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Runs license checks against the market's licensing service. Ut(lacus) builds a check, binds the
 * service if it is not bound and queues the check. send hands queued checks over once
 * onServiceConnected has set service. Each sent check stays in checking with a ten-second timeout
 * on the main-thread handler, and cursus removes it on an answer through access$400, which unbinds
 * when nothing is queued or pending. A failed bind or remote call is a connection error: RETRY is
 * stored and the check is refused.
 */
package com.android.vending.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * Binds the market's licensing service and sends it each license check.
 */
public final class sed implements ServiceConnection {
	private final Context context;
	private final justo policy;
	final String publicKey;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Set<amet> checking = new HashSet<>();
	private final Queue<amet> waiting = new ArrayDeque<>();
	private ILicensingService service;
	private boolean bound;

	public sed(Context context, justo policy, String publicKey) {
		this.context = context;
		this.policy = policy;
		this.publicKey = publicKey;
	}

	public void Ut(lacus callback) {
		amet check = new amet(policy, callback, context.getPackageName());
		if (!bound) {
			try {
				// A SecurityException is reported as MISSING_PERMISSION and leaves bound false, so
				// the next check tries to bind again.
				bound = context.bindService(new Intent("com.android.vending.licensing.ILicensingService")
						.setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
			} catch (SecurityException e) {
				callback.Ut(Duis.MISSING_PERMISSION);
				return;
			}
			if (!bound) {
				et(check);
				return;
			}
		}
		waiting.add(check);
		send();
	}

	private void send() {
		amet check;
		// Works only while connected; before onServiceConnected, checks stay queued and the loop
		// exits at once.
		while (service != null && (check = waiting.poll()) != null) {
			cursus listener = new cursus(this, check);
			try {
				service.checkLicense(check.nonce, check.packageName, listener);
				// Added only after checkLicense returns, so a check that threw RemoteException
				// never enters checking.
				checking.add(check);
				handler.postDelayed(listener.timeout, 10 * 1000);
			} catch (RemoteException e) {
				et(check);
			}
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = ILicensingService.Stub.asInterface(binder);
		send();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clears service but keeps bound, so later checks queue and wait for a reconnect instead
		// of binding again.
		service = null;
	}

	/** A connection error. */
	void et(amet check) {
		policy.Ut(feugiat.RETRY);
		check.callback.et();
	}

	/** Drops a finished check; unbinds once none is left. */
	static void access$400(sed checker, amet check) {
		checker.checking.remove(check);
		// Both must be empty, because a check that is still queued needs the connection.
		if (checker.checking.isEmpty() && checker.waiting.isEmpty()) {
			checker.Ut();
		}
	}

	public void Ut() {
		if (bound) {
			context.unbindService(this);
			bound = false;
		}
		service = null;
	}
}

package com.android.vending.licensing;

/**
 * The last response of the licensing service, as it is kept.
 */
public enum feugiat {
	LICENSED,
	NOT_LICENSED,
	RETRY
}

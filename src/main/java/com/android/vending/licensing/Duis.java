package com.android.vending.licensing;

/**
 * Application errors a license check can end with.
 */
public enum Duis {
	INVALID_PACKAGE_NAME,
	NON_MATCHING_UID,
	NOT_MARKET_MANAGED,
	CHECK_IN_PROGRESS,
	INVALID_PUBLIC_KEY,
	MISSING_PERMISSION
}

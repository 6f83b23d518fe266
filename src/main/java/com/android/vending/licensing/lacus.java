package com.android.vending.licensing;

/**
 * Receives the outcome of a license check: Ut() allowed, et() refused, Ut(Duis) application error.
 */
public interface lacus {
	void Ut();

	void et();

	void Ut(Duis error);
}

/*
 * Holds one license check: a random nonce, the package name, the policy that stores the result and
 * the callback. verify turns the service's response code into an outcome. Codes 0 and 2 count as
 * licensed only if signedData carries a valid SHA1withRSA signature under the Base64 X.509 public
 * key and starts with the code, nonce and package. Otherwise they fall through to the refused
 * path.
 */
package com.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * One license check: verifies the licensing service's answer and hands the outcome on.
 */
final class amet {
	final justo policy;
	final lacus callback;
	/**
	 * sed sends this value with the request, and verify requires it back in signedData, so a
	 * signed answer to another request is refused.
	 */
	final long nonce = new SecureRandom().nextLong();
	final String packageName;

	amet(justo policy, lacus callback, String packageName) {
		this.policy = policy;
		this.callback = callback;
		this.packageName = packageName;
	}

	void verify(String publicKey, int responseCode, String signedData, String signature) {
		switch (responseCode) {
		case 0:
		case 2:
			Signature verifier;
			try {
				verifier = Signature.getInstance("SHA1withRSA");
				verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
						new X509EncodedKeySpec(Base64.decode(publicKey, 0))));
			} catch (Exception e) {
				callback.Ut(Duis.INVALID_PUBLIC_KEY);
				return;
			}
			try {
				verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
				if (verifier.verify(Base64.decode(signature, 0))
						&& signedData.startsWith(responseCode + "|" + nonce + "|" + packageName + "|")) {
					policy.Ut(feugiat.LICENSED);
					callback.Ut();
					return;
				}
			} catch (Exception e) {
				// A licensed answer that does not verify counts as refused.
			}
		// Reached for code 1, and also by fall-through from 0 or 2 when the signature or prefix
		// test fails.
		case 1:
			policy.Ut(feugiat.NOT_LICENSED);
			callback.et();
			break;
		case 3:
			callback.Ut(Duis.NOT_MARKET_MANAGED);
			break;
		case 0x102:
			callback.Ut(Duis.INVALID_PACKAGE_NAME);
			break;
		case 0x103:
			callback.Ut(Duis.NON_MATCHING_UID);
			break;
		default:
			// 4, 5, 0x101: server failure, over quota, no contact.
			policy.Ut(feugiat.RETRY);
			callback.et();
			break;
		}
	}
}

/*
 * Robolectric tests of answer handling and of stored responses. The outcomes list records each
 * callback call in order, and policy(deviceId) builds a justo whose key depends on deviceId. One
 * test feeds a single amet a series of answers and compares the recorded outcomes and the stored
 * response. The other shows that a stored response reads back only under the key that wrote it.
 */
package com.android.vending.licensing;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import java.security.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LicensingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Object> outcomes = new ArrayList<>();
	private final lacus callback = new lacus() {
		public void Ut() { outcomes.add("allowed"); }
		public void et() { outcomes.add("refused"); }
		public void Ut(Duis error) { outcomes.add(error); }
	};

	private justo policy(String deviceId) throws Exception {
		return new justo(app, new Ut(new byte[20], "p", deviceId));
	}

	private static String sign(KeyPair pair, String data) throws Exception {
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(data.getBytes());
		return Base64.encodeToString(signer.sign(), 0);
	}

	@Test
	public void answersMapToOutcomes() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		KeyPair pair = generator.generateKeyPair();
		justo policy = policy("d");
		amet check = new amet(policy, callback, "p");
		String data = "0|" + check.nonce + "|p|1|0|0";
		String key = Base64.encodeToString(pair.getPublic().getEncoded(), 0);
		// Signed with a second, freshly generated pair, so verification under key fails: refused,
		// and NOT_LICENSED is stored.
		check.verify(key, 0, data, sign(generator.generateKeyPair(), data));
		// The right key, but the data carries nonce 1 instead of check.nonce, so the prefix test
		// fails unless the random nonce happens to be 1.
		check.verify(key, 2, "2|1|p|1|0|0", sign(pair, "2|1|p|1|0|0"));
		// Not a decodable public key, so the result is INVALID_PUBLIC_KEY and nothing is stored;
		// the NOT_LICENSED from the line above stays.
		check.verify("YOUR_BASE64_PUBLIC_KEY", 0, data, sign(pair, data));
		assertEquals(feugiat.NOT_LICENSED, policy.et());
		// Codes 3, 0x102 and 0x103 store nothing and never touch the null data, while 4 reaches
		// default and stores RETRY.
		for (int code : new int[] { 3, 0x102, 0x103, 4 }) {
			check.verify(key, code, null, null);
		}
		assertEquals(List.of("refused", "refused", Duis.INVALID_PUBLIC_KEY, Duis.NOT_MARKET_MANAGED,
				Duis.INVALID_PACKAGE_NAME, Duis.NON_MATCHING_UID, "refused"), outcomes);
		assertEquals(feugiat.RETRY, policy.et());
	}

	@Test
	public void storedResponseReadsBackOnlyUnderItsKey() throws Exception {
		policy("d").Ut(feugiat.NOT_LICENSED);
		assertEquals(feugiat.NOT_LICENSED, policy("d").et());
		// A different deviceId derives a different key, so the GCM check throws and et falls back
		// to RETRY.
		assertEquals(feugiat.RETRY, policy("other").et());
		// A plain value without the "iv:ciphertext" form cannot be read either, so the result is
		// again RETRY.
		app.getSharedPreferences("licensing", 0).edit().putString("response", "LICENSED").commit();
		assertEquals(feugiat.RETRY, policy("d").et());
	}
}

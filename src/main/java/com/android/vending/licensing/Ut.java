/*
 * Encrypts short strings with AES-GCM under a key derived by PBKDF2 (HMAC-SHA1, 1024 iterations,
 * 256 bits) from the salt and packageName plus deviceId, so reading a value back needs the same
 * three inputs. Ut writes "iv:ciphertext", each part in Base64, and et splits on the colon, which
 * the Base64 alphabet does not use, then decrypts.
 */
package com.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns stored license data into text that only reads back under the same salt, package and device.
 */
public final class Ut {
	private final SecretKeySpec key;

	public Ut(byte[] salt, String packageName, String deviceId) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec((packageName + deviceId).toCharArray(), salt, 1024, 256);
		key = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), "AES");
	}

	/**
	 * A method rather than a constructor, because it declares a return type; a fresh 12-byte IV
	 * per call makes equal texts encrypt differently.
	 */
	String Ut(String text) throws GeneralSecurityException {
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		byte[] hidden = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(hidden, Base64.NO_WRAP);
	}

	/** Throws for text hidden under another key or changed by hand. */
	String et(String hidden) throws GeneralSecurityException {
		// A null argument throws NullPointerException here, and justo.et catches it as "nothing
		// stored".
		String[] parts = hidden.split(":");
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, Base64.decode(parts[0], 0));
		// Decoding flag 0 accepts the NO_WRAP output of Ut; input without a colon throws
		// ArrayIndexOutOfBoundsException at parts[1].
		return new String(cipher.doFinal(Base64.decode(parts[1], 0)), StandardCharsets.UTF_8);
	}

	private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The 128-bit tag is what makes doFinal throw AEADBadTagException on a wrong key.
		cipher.init(mode, key, new GCMParameterSpec(128, iv));
		return cipher;
	}
}

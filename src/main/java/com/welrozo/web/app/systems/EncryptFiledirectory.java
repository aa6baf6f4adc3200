package com.welrozo.web.app.systems;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * The token of a log file that the OS-log viewer hands to the browser (/pbxconfig/encrypt) and reads
 * back (/readFile): the path encrypted with AES under a key made when the server starts, in URL-safe
 * Base64 so that it passes a URL or form unchanged. A token that does not decrypt gives "".
 */
public class EncryptFiledirectory {

	private static final Logger logger = Logger.getLogger(EncryptFiledirectory.class);

	/**
	 * A fresh random key at each JVM start, so tokens stop decrypting after a restart and are not
	 * shared between servers.
	 */
	private static final SecretKeySpec key = new SecretKeySpec(new SecureRandom().generateSeed(16), "AES");

	public String encryptContainsforfiledirectory(String path) throws Exception {
		// A new random 12-byte IV per call, so the same path gives a different token each time.
		// GCM must not reuse an IV under one key.
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(path.getBytes(StandardCharsets.UTF_8));
		// The token is the IV followed by the ciphertext and its 16-byte tag. For example, a
		// 20-byte path gives 12 + 20 + 16 = 48 bytes, or 64 Base64 characters.
		byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
		System.arraycopy(sealed, 0, out, iv.length, sealed.length);
		return Base64.getUrlEncoder().encodeToString(out);
	}

	public static String decryptContainsforfiledirectory(String token) {
		try {
			byte[] data = Base64.getUrlDecoder().decode(token);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// Takes the IV from the first 12 bytes, matching the layout above. A token that fails
			// Base64, is too short or fails the tag check ends in the catch and gives "".
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
			return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
		} catch (Exception e) {
			logger.error("Not a file token: " + e.getMessage());
			return "";
		}
	}
}

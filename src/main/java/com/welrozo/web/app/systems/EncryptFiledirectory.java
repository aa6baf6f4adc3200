package com.welrozo.web.app.systems;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * The token of a log file that the OS-log viewer hands to the browser (/pbxconfig/encrypt) and reads
 * back (/readFile): the path encrypted with AES under a key made when the server starts, in URL-safe
 * Base64 so that it passes a URL or form unchanged. A token that does not decrypt gives "".
 */
public class EncryptFiledirectory {

	private static final Logger logger = Logger.getLogger(EncryptFiledirectory.class);

	private static final SecretKeySpec key = new SecretKeySpec(new SecureRandom().generateSeed(16), "AES");

	public String encryptContainsforfiledirectory(String path) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getUrlEncoder().encodeToString(cipher.doFinal(path.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptContainsforfiledirectory(String token) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getUrlDecoder().decode(token)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			logger.error("Not a file token: " + e.getMessage());
			return "";
		}
	}
}

package com.welrozo.app.config.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the fields that the login and change-password forms encrypt in the browser: AES/ECB
 * with PKCS5 padding, the key being the first 16 bytes of the SHA-1 of the secret, the cipher text
 * in Base64.
 */
public class DataDecryptor {

	public static String decryptContains(String cipherText, String secret) throws Exception {
		// SHA-1 gives 20 bytes, and copyOf keeps the first 16, which makes an AES-128 key.
		byte[] key = MessageDigest.getInstance("SHA-1").digest(secret.getBytes(StandardCharsets.UTF_8));
		SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// Bad Base64 throws IllegalArgumentException. A wrong secret usually fails the padding
		// check with BadPaddingException, but it can also yield garbage text.
		return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
	}
}

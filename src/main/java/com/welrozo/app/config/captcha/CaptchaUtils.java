package com.welrozo.app.config.captcha;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import nl.captcha.Captcha;

public class CaptchaUtils {

	/**
	 * The captcha image as Base64 PNG, without the "data:" prefix, which the views add.
	 */
	public static String encodeBase64(Captcha captcha) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(captcha.getImage(), "png", png);
		} catch (IOException ex) {
			// The stream is in memory, so an IOException here comes from the PNG writer. It is
			// rethrown unchecked so callers need no throws clause.
			throw new UncheckedIOException(ex);
		}
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}
}

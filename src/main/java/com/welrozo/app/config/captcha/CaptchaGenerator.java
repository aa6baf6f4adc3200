package com.welrozo.app.config.captcha;

import nl.captcha.Captcha;

/**
 * Makes the verification image that the login pages show.
 */
public class CaptchaGenerator {

	/**
	 * Each call makes a new image and answer. Width and height are in pixels.
	 */
	public Captcha createCaptcha(int width, int height) {
		return new Captcha.Builder(width, height).addText().addBackground().addNoise().build();
	}
}

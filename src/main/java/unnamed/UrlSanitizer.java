package unnamed;

import kotlin.text.Regex;

/**
 * Utilities for masking credentials in URLs.
 */
public abstract class UrlSanitizer {

	/**
	 * Matches query params containing usernames/passwords (e.g., ?username=foo&password=bar).
	 */
	public static final Regex CREDENTIAL_PATTERN = new Regex(
			"([?&])(username|password)=[^&]*");

	/**
	 * Matches password-like path segments (e.g., /live/user/pass/ or /movie/user/pass/).
	 */
	public static final Regex PATH_PATTERN = new Regex(
			"/(live|movie|series)/[^/]+/[^/]+/");

	/**
	 * Replaces credentials and password path segments in URLs.
	 */
	public static final String sanitize(String message) {
		message.getClass();
		String result = CREDENTIAL_PATTERN.replace(message, "$1$2=***");
		return PATH_PATTERN.replace(result, "/$1/***/***/");
	}
}

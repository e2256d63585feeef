package unnamed;

/**
 * Utilities for masking credentials in URLs.
 */
public abstract class UrlSanitizer {

	/**
	 * Matches query params containing usernames/passwords (e.g., ?username=foo&password=bar).
	 */
	public static final CompanionKey CREDENTIAL_PATTERN = new CompanionKey(
			"([?&])(username|password)=[^&]*", 0);

	/**
	 * Matches password-like path segments (e.g., /live/user/pass/ or /movie/user/pass/).
	 */
	public static final CompanionKey PATH_PATTERN = new CompanionKey(
			"/(live|movie|series)/[^/]+/[^/]+/");

	/**
	 * Replaces credentials and password path segments in URLs.
	 */
	public static final String sanitize(String message) {
		message.getClass();
		String result = CREDENTIAL_PATTERN.replace(message, new ProducerFn(16));
		return PATH_PATTERN.replace(result, new ProducerFn(17));
	}
}

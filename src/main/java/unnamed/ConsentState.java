package unnamed;

/** The ad consent the fallback banner reads from UMP and the IAB TCF strings. */
public enum ConsentState {
    NOT_REQUIRED,
    PERSONALIZED_ALLOWED,
    LIMITED_ADS_ALLOWED,
    DENIED,
    UNKNOWN
}

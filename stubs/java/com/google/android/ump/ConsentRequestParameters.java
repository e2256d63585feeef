// Stand-in for com.google.android.ump.ConsentRequestParameters (User Messaging Platform): request options, none used.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}

/*
 * A MetadataSource that always reports itself valid yet holds nothing: each header request gets a
 * new empty map, findClass finds no class, and the name comes from StringFog.decrypt.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class EmptyMetadata extends MetadataSource {
    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final java.lang.String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final java.util.HashMap getHeaders() {
        return new java.util.HashMap();
    }

    @Override
    public final java.lang.Class findClass(java.lang.String name) {
        // Returns null for every name.
        return null;
    }

    public EmptyMetadata(java.lang.String name) {
        super(name);
    }
}

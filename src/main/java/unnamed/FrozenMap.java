/*
 * Read-only map wrapper whose equality and hash code follow the wrapped map's entries, so two
 * instances built from equal maps compare equal.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

public final class FrozenMap {
	/**
	 * Shared instance wrapping an empty map.
	 */
	public static final FrozenMap EMPTY = new FrozenMap(new HashMap());
	public final Map delegate;

	public FrozenMap(HashMap<?, ?> map) {
		this.delegate = DesugarCollections.unmodifiableMap(map);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FrozenMap)) {
			return false;
		}
		return this.delegate.equals(((FrozenMap) obj).delegate);
	}

	@Override
	public final int hashCode() {
		return this.delegate.hashCode();
	}
}

/*
 * Holds view models by key in insertion order. clear empties the map and then clears each model.
 * toString reports the class name, the hex hash code and the current keys.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelStoreOwnerStore {
    public final LinkedHashMap viewModels = new LinkedHashMap();

    public final void clear() {
        LinkedHashMap linkedHashMap = this.viewModels;
        // The loop walks a copy, so the map is already empty while each model's clear runs.
        Map copy = MapCapacity.copyOf(linkedHashMap);
        linkedHashMap.clear();
        for (ManagedViewModel viewModel : (Collection<ManagedViewModel>) copy.values()) {
            viewModel.clear();
        }
    }

    @Override
    public final String toString() {
        String simpleName = ClassRef.of(ViewModelStoreOwnerStore.class).getSimpleName();
        if (simpleName == null) {
            // If no simple name is available, the fixed name "ViewModelStore" is used.
            simpleName = "ViewModelStore";
        }
        int hashCode = hashCode();
        ByteFormatter.checkRadix(16);
        // Formats the hash code in base 16; for example, 255 becomes "ff".
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        LinkedHashMap linkedHashMap = this.viewModels;
        return simpleName + "@" + num + "(keys=" + CollectionExtensions.joinToString(linkedHashMap.keySet()) + ")";
    }
}

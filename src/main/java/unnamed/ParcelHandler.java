package unnamed;

import androidx.collection.ArrayMap;

// Stands for androidx.collection.ArrayMap as the copied versioned-parcel writer keeps its method/class caches.
public class ParcelHandler extends ArrayMap<Object, Object> {
    public ParcelHandler(int capacity) {
        super(capacity);
    }
}

/*
 * Iterates the entries of one of six map classes, picked by kind, in two phases: first the map's
 * indexed slots (a list for kinds 0 and 1, an entries array bounded by size for the rest) in index
 * order, then the entries of the map's overflow map through a delegate iterator created on first
 * need. hasNext, next and remove all branch on kind and cast the map field to match. Each remove
 * needs a preceding next, and remove steps index back by one so that the entry shifted into the
 * removed slot is the one the following next returns.
 */
package unnamed;

import j$.util.Objects;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    /**
     * 0 is ListMapA, 1 ListMapB, 2 w16, 3 TreeArrayMap, 4 ArrayMapLite, and any other value is
     * treated as CompactMap.
     */
    public final int kind;
    /**
     * Set by every next and cleared by remove, so remove is accepted at most once per returned
     * entry.
     */
    public boolean canRemove;
    /**
     * Slot of the entry last returned; starts at -1 so the first next reads slot 0. It keeps
     * growing past the slot count while overflow entries are returned, which is how remove tells
     * the two phases apart.
     */
    public int index;
    /**
     * Overflow entry-set iterator, created lazily by primaryIterator or secondaryIterator and then
     * reused, so the overflow position survives between calls.
     */
    public Iterator delegate;
    public final AbstractMap map;

    /**
     * The given kind is trusted as is, so the map must be an instance of the class that kind
     * selects, or the later casts throw ClassCastException.
     */
    public MapEntryIterator(AbstractMap abstractMap, int i) {
        this.kind = i;
        this.map = abstractMap;
        this.index = -1;
    }

    /**
     * Lazily creates the overflow iterator for the list-backed maps: kind 0 casts to ListMapA and
     * any other kind to ListMapB; it is called only from the kind 0 and kind 1 branches.
     */
    public Iterator primaryIterator() {
        switch (this.kind) {
            case 0:
                if (this.delegate == null) {
                    this.delegate = ((ListMapA) this.map).overflow.entrySet().iterator();
                }
                return this.delegate;
            default:
                if (this.delegate == null) {
                    this.delegate = ((ListMapB) this.map).overflow.entrySet().iterator();
                }
                return this.delegate;
        }
    }

    /**
     * Same lazy creation for the array-backed maps, with CompactMap as the fallback for any kind
     * other than 2 to 4; it is called only for kinds 2 and above.
     */
    public Iterator secondaryIterator() {
        switch (this.kind) {
            case 2:
                if (this.delegate == null) {
                    this.delegate = ((w16) this.map).overflow.entrySet().iterator();
                }
                return this.delegate;
            case 3:
                if (this.delegate == null) {
                    this.delegate = ((TreeArrayMap) this.map).overflow.entrySet().iterator();
                }
                return this.delegate;
            case 4:
                if (this.delegate == null) {
                    this.delegate = ((ArrayMapLite) this.map).overflow.entrySet().iterator();
                }
                return this.delegate;
            default:
                if (this.delegate == null) {
                    this.delegate = ((CompactMap) this.map).overflow.entrySet().iterator();
                }
                return this.delegate;
        }
    }

    /**
     * An entry remains if the next slot is below the slot count, or the overflow map is non-empty
     * and its iterator has more. Testing isEmpty first avoids creating the delegate when there is
     * no overflow. Example: ListMapA with 2 list entries, index 1 and an empty overflow gives 2 <
     * 2 false and returns false.
     */
    @Override // java.util.Iterator
    public final boolean hasNext() {
        int nextIndex2;
        switch (this.kind) {
            case 0:
                nextIndex2 = this.index + 1;
                ListMapA listMapA = (ListMapA) this.map;
                return nextIndex2 < listMapA.entries.size() || !(listMapA.overflow.isEmpty() || !primaryIterator().hasNext());
            case 1:
                nextIndex2 = this.index + 1;
                ListMapB listMapB = (ListMapB) this.map;
                return nextIndex2 < listMapB.entries.size() || !(listMapB.overflow.isEmpty() || !primaryIterator().hasNext());
            case 2:
                nextIndex2 = this.index + 1;
                w16 arrayMap = (w16) this.map;
                return nextIndex2 < arrayMap.size || !(arrayMap.overflow.isEmpty() || !secondaryIterator().hasNext());
            case 3:
                nextIndex2 = this.index + 1;
                TreeArrayMap treeArrayMap = (TreeArrayMap) this.map;
                return nextIndex2 < treeArrayMap.size || !(treeArrayMap.overflow.isEmpty() || !secondaryIterator().hasNext());
            case 4:
                nextIndex2 = this.index + 1;
                ArrayMapLite arrayMapLite = (ArrayMapLite) this.map;
                return nextIndex2 < arrayMapLite.size || !(arrayMapLite.overflow.isEmpty() || !secondaryIterator().hasNext());
            default:
                nextIndex2 = this.index + 1;
                CompactMap compactMap = (CompactMap) this.map;
                return nextIndex2 < compactMap.size || !(compactMap.overflow.isEmpty() || !secondaryIterator().hasNext());
        }
    }

    /**
     * Advances index, then returns the slot entry if the new index is within the slot count,
     * otherwise the next overflow entry; array slots are cast to each map's own entry class.
     */
    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                this.canRemove = true;
                int nextIndex2 = this.index + 1;
                this.index = nextIndex2;
                ListMapA listMapA = (ListMapA) this.map;
                return nextIndex2 < listMapA.entries.size() ? (Map.Entry) listMapA.entries.get(this.index) : (Map.Entry) primaryIterator().next();
            case 1:
                this.canRemove = true;
                int nextIndex3 = this.index + 1;
                this.index = nextIndex3;
                ListMapB listMapB = (ListMapB) this.map;
                return nextIndex3 < listMapB.entries.size() ? (Map.Entry) listMapB.entries.get(this.index) : (Map.Entry) primaryIterator().next();
            case 2:
                this.canRemove = true;
                int nextIndex4 = this.index + 1;
                this.index = nextIndex4;
                w16 arrayMap = (w16) this.map;
                return nextIndex4 < arrayMap.size ? (ArrayMapEntry) arrayMap.entries[nextIndex4] : (Map.Entry) secondaryIterator().next();
            case 3:
                this.canRemove = true;
                int nextIndex5 = this.index + 1;
                this.index = nextIndex5;
                TreeArrayMap treeArrayMap = (TreeArrayMap) this.map;
                return nextIndex5 < treeArrayMap.size ? (TreeArrayEntry) treeArrayMap.entries[nextIndex5] : (Map.Entry) secondaryIterator().next();
            case 4:
                this.canRemove = true;
                int nextIndex6 = this.index + 1;
                this.index = nextIndex6;
                ArrayMapLite arrayMapLite = (ArrayMapLite) this.map;
                return nextIndex6 < arrayMapLite.size ? (ArrayMapLiteEntry) arrayMapLite.entries[nextIndex6] : (Map.Entry) secondaryIterator().next();
            default:
                this.canRemove = true;
                int nextIndex7 = this.index + 1;
                this.index = nextIndex7;
                CompactMap compactMap = (CompactMap) this.map;
                return nextIndex7 < compactMap.size ? (CompactMapEntry) compactMap.entries[nextIndex7] : (Map.Entry) secondaryIterator().next();
        }
    }

    /**
     * Removes the entry last returned by next. Without a preceding next it only calls mj.m with a
     * message and leaves the map unchanged.
     */
    @Override // java.util.Iterator
    public final void remove() {
        int i = this.kind;
        AbstractMap abstractMap = this.map;
        switch (i) {
            case 0:
                ListMapA listMapA = (ListMapA) abstractMap;
                if (this.canRemove) {
                    // Cleared before removing, so a second remove without a new next is refused.
                    this.canRemove = false;
                    int i2 = ListMapA.modCount;
                    // ensureMutable runs before any change to the map.
                    listMapA.ensureMutable();
                    // An index below the list size means the last entry came from the list;
                    // otherwise it came from the overflow iterator.
                    if (this.index < listMapA.entries.size()) {
                        int i3 = this.index;
                        // Stepping index back before removeAt makes the next call to next land on
                        // the entry that moved into the freed slot. Example: index 2, remove sets
                        // it to 1, removeAt(2) shifts the old slot-3 entry to 2, and next returns
                        // it.
                        this.index = i3 - 1;
                        listMapA.removeAt(i3);
                    } else {
                        // Overflow entries are removed through the same delegate that returned
                        // them.
                        primaryIterator().remove();
                    }
                } else {
                    mj.m("remove() was called before next()");
                }
                return;
            // Same steps as kind 0, on ListMapB.
            case 1:
                ListMapB listMapB = (ListMapB) abstractMap;
                if (this.canRemove) {
                    this.canRemove = false;
                    int i4 = ListMapB.modCount;
                    listMapB.ensureMutable();
                    if (this.index < listMapB.entries.size()) {
                        int i5 = this.index;
                        this.index = i5 - 1;
                        listMapB.removeAt(i5);
                    } else {
                        primaryIterator().remove();
                    }
                } else {
                    mj.m("remove() was called before next()");
                }
                return;
            case 2:
                // Same steps on w16, whose slot count is its size field.
                if (this.canRemove) {
                    this.canRemove = false;
                    w16 arrayMap = (w16) abstractMap;
                    arrayMap.ensureMutable();
                    int i6 = this.index;
                    if (i6 < arrayMap.size) {
                        this.index = i6 - 1;
                        arrayMap.removeAt(i6);
                    } else {
                        secondaryIterator().remove();
                    }
                } else {
                    mj.m("remove() was called before next()");
                }
                return;
            case 3:
                if (this.canRemove) {
                    this.canRemove = false;
                    TreeArrayMap treeArrayMap = (TreeArrayMap) abstractMap;
                    int i7 = TreeArrayMap.modCount;
                    treeArrayMap.ensureMutable();
                    // For TreeArrayMap the slot removal is written out here rather than delegated
                    // to a removeAt call.
                    int i8 = this.index;
                    if (i8 < treeArrayMap.size) {
                        this.index = i8 - 1;
                        treeArrayMap.ensureMutable();
                        Object[] objArr = treeArrayMap.entries;
                        Object key = ((TreeArrayEntry) objArr[i8]).key;
                        // Shifts the slots after i8 left by one; size - i8 - 1 is how many follow
                        // it. Example: size 4 and i8 1 copies slots 2 and 3 into 1 and 2.
                        System.arraycopy(objArr, i8 + 1, objArr, i8, (treeArrayMap.size - i8) - 1);
                        // The old last slot now lies beyond size until it is refilled below.
                        treeArrayMap.size--;
                        // With overflow present, one overflow entry is pulled into the freed last
                        // slot: the first entry of backingMap() becomes a new TreeArrayEntry for
                        // its value at the old size, size grows by one and that entry is removed
                        // through its iterator. In the example, size goes back to 4.
                        if (!treeArrayMap.overflow.isEmpty()) {
                            Iterator it = treeArrayMap.backingMap().entrySet().iterator();
                            Object[] objArr2 = treeArrayMap.entries;
                            int i9 = treeArrayMap.size;
                            Map.Entry entry = (Map.Entry) it.next();
                            // A null key goes to WindowInsetsListenerFactory.throwNullKey, and
                            // nothing is moved or counted for it.
                            if (entry.getKey() != null) {
                                objArr2[i9] = new TreeArrayEntry(treeArrayMap, entry.getValue());
                                treeArrayMap.size++;
                                it.remove();
                            } else {
                                WindowInsetsListenerFactory.throwNullKey();
                            }
                        }
                    } else {
                        secondaryIterator().remove();
                    }
                } else {
                    mj.m("remove() was called before next()");
                }
                return;
            case 4:
                if (this.canRemove) {
                    this.canRemove = false;
                    // Same inline shift and refill as kind 3, on ArrayMapLite and its entry class.
                    ArrayMapLite arrayMapLite = (ArrayMapLite) abstractMap;
                    arrayMapLite.ensureMutable();
                    int i10 = this.index;
                    if (i10 < arrayMapLite.size) {
                        this.index = i10 - 1;
                        arrayMapLite.ensureMutable();
                        Object[] objArr3 = arrayMapLite.entries;
                        Object key2 = ((ArrayMapLiteEntry) objArr3[i10]).key;
                        System.arraycopy(objArr3, i10 + 1, objArr3, i10, (arrayMapLite.size - i10) - 1);
                        arrayMapLite.size--;
                        if (!arrayMapLite.overflow.isEmpty()) {
                            Iterator it2 = arrayMapLite.backingMap().entrySet().iterator();
                            Object[] objArr4 = arrayMapLite.entries;
                            int i11 = arrayMapLite.size;
                            Map.Entry entry2 = (Map.Entry) it2.next();
                            if (entry2.getKey() != null) {
                                objArr4[i11] = new ArrayMapLiteEntry(arrayMapLite, entry2.getValue());
                                arrayMapLite.size++;
                                it2.remove();
                            } else {
                                WindowInsetsListenerFactory.throwNullKey();
                            }
                        }
                    } else {
                        secondaryIterator().remove();
                    }
                } else {
                    mj.m("remove() was called before next()");
                }
                return;
            default:
                // CompactMap follows the kind 0 pattern, with removeAt doing the shift.
                if (this.canRemove) {
                    this.canRemove = false;
                    CompactMap compactMap = (CompactMap) abstractMap;
                    int i12 = CompactMap.modCount;
                    compactMap.ensureMutable();
                    int i13 = this.index;
                    if (i13 < compactMap.size) {
                        this.index = i13 - 1;
                        compactMap.removeAt(i13);
                    } else {
                        secondaryIterator().remove();
                    }
                } else {
                    mj.m("remove() was called before next()");
                }
                return;
        }
    }

    /**
     * Each typed constructor fixes kind to match its map class and rejects a null map at once with
     * requireNonNull.
     */
    public MapEntryIterator(w16 arrayMap) {
        this.kind = 2;
        Objects.requireNonNull(arrayMap);
        this.map = arrayMap;
        this.index = -1;
    }

    public MapEntryIterator(TreeArrayMap treeArrayMap) {
        this.kind = 3;
        Objects.requireNonNull(treeArrayMap);
        this.map = treeArrayMap;
        this.index = -1;
    }

    public MapEntryIterator(ArrayMapLite arrayMapLite) {
        this.kind = 4;
        Objects.requireNonNull(arrayMapLite);
        this.map = arrayMapLite;
        this.index = -1;
    }

    public MapEntryIterator(CompactMap compactMap) {
        this.kind = 5;
        Objects.requireNonNull(compactMap);
        this.map = compactMap;
        this.index = -1;
    }
}

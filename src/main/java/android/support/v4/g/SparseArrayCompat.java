/*
 * Maps int keys to values in sorted parallel arrays and finds keys with
 * ContainerHelpers.binarySearch over the first mSize slots. Removal leaves the DELETED marker and
 * sets mGarbage. gc later slides the live entries down; size, keyAt, valueAt and a put into full
 * arrays run it first, so positions count only live entries. put reuses a marked slot found at the
 * insertion point in place. Otherwise it shifts the tail up one slot, growing both arrays to
 * idealIntArraySize when every slot is used.
 */
package android.support.v4.g;

/**
 * Int-keyed map held in two parallel arrays, keys in mKeys and values in mValues; only the first
 * mSize slots are in use.
 */
public class SparseArrayCompat<E> implements Cloneable {
    /**
     * Shared marker stored in mValues for a removed entry, compared by identity so no real value
     * can match it.
     */
    private static final Object DELETED = new Object();
    /**
     * True while mValues may still hold removed markers; index-based reads and size compact first
     * when it is set.
     */
    private boolean mGarbage;
    /**
     * Keys stay strictly ascending over the first mSize slots. binarySearch needs this order, and
     * put keeps it by inserting at the slot the search returns.
     */
    private int[] mKeys;
    /**
     * Holds the value for the key at the same index, or DELETED.
     */
    private Object[] mValues;
    /**
     * Counts the slots in use, including marked ones until gc runs. It can be less than the
     * arrays' length.
     */
    private int mSize;

    public SparseArrayCompat(int initialCapacity) {
        this.mGarbage = false;
        int capacity;
        // A capacity of 0 shares the empty arrays, so nothing is allocated until the first put
        // grows them, to length 4.
        if(initialCapacity == 0) {
            this.mKeys = ContainerHelpers.EMPTY_INTS;
            this.mValues = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            // Other capacities are rounded up; the default of 10 gives arrays of length 16.
            capacity = ContainerHelpers.idealIntArraySize(initialCapacity);
            this.mKeys = new int[capacity];
            this.mValues = new Object[capacity];
        }

        this.mSize = 0;
    }

    public SparseArrayCompat() {
        this(10);
    }

    /**
     * The copy gets its own key and value arrays, but the value objects are shared. If super.clone
     * throws, null is returned.
     */
    @Override
    public SparseArrayCompat<E> clone() {
        SparseArrayCompat<E> copy = null;

        try {
            copy = (SparseArrayCompat<E>)super.clone();
            // super.clone copies only the array references. Without these two copies, a put or
            // delete on one map would show in the other.
            copy.mKeys = this.mKeys.clone();
            copy.mValues = this.mValues.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return copy;
    }

    public E get(int key) {
        return this.get(key, null);
    }

    /**
     * A slot holding the removed marker counts as absent, so the fallback is returned for it.
     */
    public E get(int key, E valueIfKeyNotFound) {
        int index = ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        return (E)(index >= 0 && this.mValues[index] != DELETED? this.mValues[index]:valueIfKeyNotFound);
    }

    /**
     * Removal only marks the slot and sets the flag; arrays are compacted later, on an index-based
     * read or when an insert needs room.
     */
    public void delete(int key) {
        int index = ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        // Deleting an absent or already removed key changes nothing, so mGarbage is set only when
        // a live entry is marked.
        if(index >= 0 && this.mValues[index] != DELETED) {
            this.mValues[index] = DELETED;
            this.mGarbage = true;
        }

    }

    public void remove(int key) {
        this.delete(key);
    }

    // Compacts the arrays, dropping entries marked as deleted.
    private void gc() {
        int count = this.mSize;
        int newIndex = 0;
        int[] keys = this.mKeys;
        Object[] values = this.mValues;

        // Slides live entries down in their existing order and nulls vacated value slots. Example:
        // values [x, DEL, y] with mSize=3 become [x, y, null] with mSize=2.
        for(int i = 0; i < count; ++i) {
            Object value = values[i];
            if(value != DELETED) {
                if(i != newIndex) {
                    keys[newIndex] = keys[i];
                    values[newIndex] = value;
                    values[i] = null;
                }

                ++newIndex;
            }
        }

        this.mGarbage = false;
        this.mSize = newIndex;
    }

    public void put(int key, E value) {
        int index = ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        if(index >= 0) {
            // An existing key is overwritten in place. This also revives a slot with the same key
            // that held DELETED; mGarbage stays set, and the next gc just finds nothing to drop
            // there.
            this.mValues[index] = value;
        } else {
            // A negative result is taken as the complement of the insertion slot, e.g. -3 gives 2.
            index = ~index;
            // A removed slot at the insertion point is reused in place, with no shifting and no
            // growth.
            if(index < this.mSize && this.mValues[index] == DELETED) {
                this.mKeys[index] = key;
                this.mValues[index] = value;
            } else {
                // Compacting may free enough room to avoid growing. Indexes move when compacting,
                // so the insertion slot is looked up again.
                if(this.mGarbage && this.mSize >= this.mKeys.length) {
                    this.gc();
                    index = ~ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
                }

                int newCapacity;
                int[] newKeys;
                Object[] newValues;
                // Growth happens only when every slot is in use. For example, mSize 16 in arrays
                // of length 16 grows them to idealIntArraySize(17) = 32.
                if(this.mSize >= this.mKeys.length) {
                    newCapacity = ContainerHelpers.idealIntArraySize(this.mSize + 1);
                    newKeys = new int[newCapacity];
                    newValues = new Object[newCapacity];
                    // Full-length copies are fine here because mSize equals the old length.
                    System.arraycopy(this.mKeys, 0, newKeys, 0, this.mKeys.length);
                    System.arraycopy(this.mValues, 0, newValues, 0, this.mValues.length);
                    this.mKeys = newKeys;
                    this.mValues = newValues;
                }

                // Shifts the tail up one slot to open the insertion slot.
                if(this.mSize - index != 0) {
                    System.arraycopy(this.mKeys, index, this.mKeys, index + 1, this.mSize - index);
                    System.arraycopy(this.mValues, index, this.mValues, index + 1, this.mSize - index);
                }

                this.mKeys[index] = key;
                this.mValues[index] = value;
                ++this.mSize;
            }
        }
    }

    public int size() {
        // Compacting first makes the count leave out removed entries.
        if(this.mGarbage) {
            this.gc();
        }

        return this.mSize;
    }

    /**
     * Index positions count only live entries, so compaction has to run first.
     */
    public int keyAt(int index) {
        if(this.mGarbage) {
            this.gc();
        }

        // Valid indexes are 0 to size() - 1, in ascending key order.
        return this.mKeys[index];
    }

    public E valueAt(int index) {
        if(this.mGarbage) {
            this.gc();
        }

        // Returns the value paired with keyAt(index) at the same position.
        return (E)this.mValues[index];
    }

    /**
     * Only values are nulled; keys stay but are hidden because mSize becomes 0.
     */
    public void clear() {
        int count = this.mSize;
        Object[] values = this.mValues;

        for(int i = 0; i < count; ++i) {
            values[i] = null;
        }

        this.mSize = 0;
        // Nothing is marked after clearing, so the flag is reset as well.
        this.mGarbage = false;
    }

    public String toString() {
        // size() compacts, so the loop below reads mSize with no markers left, and keyAt and
        // valueAt do not compact again.
        if(this.size() <= 0) {
            return "{}";
        } else {
            // The capacity is only an estimate; the builder grows past it if needed.
            StringBuilder builder = new StringBuilder(this.mSize * 28);
            builder.append('{');

            for(int i = 0; i < this.mSize; ++i) {
                if(i > 0) {
                    builder.append(", ");
                }

                int key = this.keyAt(i);
                builder.append(key);
                builder.append('=');
                Object value = this.valueAt(i);
                // Printing a map that contains itself would recurse, so a placeholder is used.
                if(value != this) {
                    builder.append(value);
                } else {
                    builder.append("(this Map)");
                }
            }

            builder.append('}');
            return builder.toString();
        }
    }
}

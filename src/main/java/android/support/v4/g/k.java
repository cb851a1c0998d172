package android.support.v4.g;

/**
 * Int-keyed map held in two parallel arrays, keys in c and values in d; only the first e slots are
 * in use.
 */
public class k<E> implements Cloneable {
    /**
     * Shared marker stored in d for a removed entry, compared by identity so no real value can
     * match it.
     */
    private static final Object a;
    /**
     * True while d may still hold removed markers; index-based reads and size compact first when
     * it is set.
     */
    private boolean b_3;
    private int[] c;
    private Object[] d;
    private int e;

    public Object clone() throws CloneNotSupportedException {
        return this.a();
    }

    public k(int initialCapacity) {
        this.b_3 = false;
        int capacity;
        if(initialCapacity == 0) {
            this.c = b.a;
            this.d = b.c;
        } else {
            capacity = b.a(initialCapacity);
            this.c = new int[capacity];
            this.d = new Object[capacity];
        }

        this.e = 0;
    }

    public k() {
        this(10);
    }

    /**
     * The copy gets its own key and value arrays, but the value objects are shared. If super.clone
     * throws, null is returned.
     */
    public k<E> a() {
        k copy = null;

        try {
            copy = (k)super.clone();
            copy.c = (int[])this.c.clone();
            copy.d = (Object[])this.d.clone();
        } catch (CloneNotSupportedException ignored) {
            ;
        }

        return copy;
    }

    public E a(int key) {
        return this.a(key, null);
    }

    /**
     * A slot holding the removed marker counts as absent, so the fallback is returned for it.
     */
    public E a(int key, E valueIfKeyNotFound) {
        int index = b.a(this.c, this.e, key);
        return (E)(index >= 0 && this.d[index] != a? this.d[index]:valueIfKeyNotFound);
    }

    /**
     * Removal only marks the slot and sets the flag; arrays are compacted later, on an index-based
     * read or when an insert needs room.
     */
    public void b(int key) {
        int index = b.a(this.c, this.e, key);
        if(index >= 0 && this.d[index] != a) {
            this.d[index] = a;
            this.b_3 = true;
        }

    }

    public void c(int key) {
        this.b(key);
    }

    // Compacts the arrays, dropping entries marked as deleted.
    private void d() {
        int count = this.e;
        int newIndex = 0;
        int[] keys = this.c;
        Object[] values = this.d;

        // Slides live entries down in their existing order and nulls vacated value slots. Example:
        // values [x, DEL, y] with e=3 become [x, y, null] with e=2.
        for(int i = 0; i < count; ++i) {
            Object value = values[i];
            if(value != a) {
                if(i != newIndex) {
                    keys[newIndex] = keys[i];
                    values[newIndex] = value;
                    values[i] = null;
                }

                ++newIndex;
            }
        }

        this.b_3 = false;
        this.e = newIndex;
    }

    public void b(int key, E value) {
        int index = b.a(this.c, this.e, key);
        if(index >= 0) {
            this.d[index] = value;
        } else {
            // A negative result is taken as the complement of the insertion slot, e.g. -3 gives 2.
            index = ~index;
            // A removed slot at the insertion point is reused in place, with no shifting and no
            // growth.
            if(index < this.e && this.d[index] == a) {
                this.c[index] = key;
                this.d[index] = value;
            } else {
                // Compacting may free enough room to avoid growing. Indexes move when compacting,
                // so the insertion slot is looked up again.
                if(this.b_3 && this.e >= this.c.length) {
                    this.d();
                    index = ~b.a(this.c, this.e, key);
                }

                int newCapacity;
                int[] newKeys;
                Object[] newValues;
                if(this.e >= this.c.length) {
                    newCapacity = b.a(this.e + 1);
                    newKeys = new int[newCapacity];
                    newValues = new Object[newCapacity];
                    // Full-length copies are fine here because e equals the old length.
                    System.arraycopy(this.c, 0, newKeys, 0, this.c.length);
                    System.arraycopy(this.d, 0, newValues, 0, this.d.length);
                    this.c = newKeys;
                    this.d = newValues;
                }

                // Shifts the tail up one slot to open the insertion slot.
                if(this.e - index != 0) {
                    System.arraycopy(this.c, index, this.c, index + 1, this.e - index);
                    System.arraycopy(this.d, index, this.d, index + 1, this.e - index);
                }

                this.c[index] = key;
                this.d[index] = value;
                ++this.e;
            }
        }
    }

    public int b() {
        if(this.b_3) {
            this.d();
        }

        return this.e;
    }

    /**
     * Index positions count only live entries, so compaction has to run first.
     */
    public int d(int index) {
        if(this.b_3) {
            this.d();
        }

        return this.c[index];
    }

    public E e(int index) {
        if(this.b_3) {
            this.d();
        }

        return (E)this.d[index];
    }

    /**
     * Only values are nulled; keys stay but are hidden because e becomes 0.
     */
    public void c() {
        int count = this.e;
        Object[] values = this.d;

        for(int i = 0; i < count; ++i) {
            values[i] = null;
        }

        this.e = 0;
        this.b_3 = false;
    }

    public String toString() {
        if(this.b() <= 0) {
            return "{}";
        } else {
            StringBuilder builder = new StringBuilder(this.e * 28);
            builder.append('{');

            for(int i = 0; i < this.e; ++i) {
                if(i > 0) {
                    builder.append(", ");
                }

                int key = this.d(i);
                builder.append(key);
                builder.append('=');
                Object value = this.e(i);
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

    static {
        a = new Object();
    }
}

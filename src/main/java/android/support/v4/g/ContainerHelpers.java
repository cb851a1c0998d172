/*
 * Supplies the sizing and lookup routines that SparseArrayCompat relies on. binarySearch finds a
 * key, or the slot where it would go, within the used prefix of the sorted key array.
 * idealIntArraySize picks the array length whenever the arrays are created or grown.
 */
package android.support.v4.g;

/**
 * Array helpers for SparseArrayCompat: shared empty arrays, a capacity for growth and a binary
 * search over the keys in use.
 */
class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * A capacity of at least n: the next power of two, and no less than 4, so that repeated growth
     * copies the arrays only now and then.
     */
    static int idealIntArraySize(int n) {
        // For example, 10 gives highestOneBit(9) << 1 = 16, 8 gives 8, and 1 gives max(4, 0) = 4.
        return Math.max(4, Integer.highestOneBit(n - 1) << 1);
    }

    /**
     * Searches the first size keys, which are sorted ascending. Returns the key's index, or the
     * complement (~) of the slot where it would be inserted.
     */
    static int binarySearch(int[] keys, int size, int key) {
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            if (keys[mid] < key) {
                low = mid + 1;
            } else if (keys[mid] > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }

        // low is the first slot holding a larger key. The complement is negative even for slot 0,
        // which gives -1, so callers can tell a miss from a hit at index 0.
        return ~low;
    }
}

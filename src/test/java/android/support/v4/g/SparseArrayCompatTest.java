/*
 * Exercises SparseArrayCompat through its public methods only. The tests cover lookups with and
 * without a fallback, removal markers, slot reuse, compaction before growth, growth from small
 * capacities with keys kept sorted, clone independence and toString's placeholder for a map that
 * contains itself.
 */
package android.support.v4.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The int-keyed map SparseArrayCompat, with its ContainerHelpers. */
public class SparseArrayCompatTest {

    @Test
    public void putGetRemoveIndexClearCloneAndPrint() {
        SparseArrayCompat<String> map = new SparseArrayCompat<>();
        map.put(30, "c");
        map.put(10, "a");
        map.put(20, "b");
        // Overwriting an existing key replaces its value and keeps the size at 3.
        map.put(20, "B");
        assertEquals(3, map.size());
        assertEquals("B", map.get(20));
        assertEquals("none", map.get(15, "none"));
        assertEquals(10, map.keyAt(0));
        assertEquals("c", map.valueAt(2));
        assertEquals("{10=a, 20=B, 30=c}", map.toString());

        map.remove(10);
        // Deleting a key that is absent is a no-op.
        map.delete(99);
        assertEquals("none", map.get(10, "none"));
        assertEquals("{20=B, 30=c}", map.toString());
        map.clear();
        assertEquals(0, map.size());
        assertNull(map.get(20));
        assertEquals("{}", map.toString());
    }

    @Test
    public void removedSlotsAreReusedAndCompactedBeforeGrowing() {
        SparseArrayCompat<Integer> map = new SparseArrayCompat<>(0);
        for (int key = 0; key < 16; key++) {
            // Keys 0 to 30, even only, grow the arrays 4, 8, 16, which leaves them exactly full.
            map.put(key * 2, key);
        }
        map.delete(4);
        // The marked slot at index 2 is reused in place.
        map.put(4, -2);
        assertEquals(Integer.valueOf(-2), map.get(4));
        map.delete(10);
        // Key 11's slot, 6, holds live key 12, so nothing is reused. The arrays are full and
        // marked, so gc drops key 10 and 11 lands at index 5 with no growth. Only put(100) then
        // grows the arrays to 32.
        map.put(11, 11);
        map.put(100, 100);
        assertEquals(17, map.size());
        assertEquals(8, map.keyAt(4));
        assertEquals(11, map.keyAt(5));
        assertEquals(Integer.valueOf(6), map.valueAt(6));
        assertEquals(100, map.keyAt(16));
        assertNull(map.get(10));
    }

    @Test
    public void growsPastItsCapacityKeepingKeysSorted() {
        SparseArrayCompat<Integer> map = new SparseArrayCompat<>(2);
        for (int key = 99; key >= 0; key--) {
            // Descending keys insert at slot 0 each time, shifting the whole tail. The starting
            // capacity 2 becomes arrays of length 4.
            map.put(key, key * 10);
        }
        assertEquals(100, map.size());
        for (int i = 0; i < 100; i++) {
            assertEquals(i, map.keyAt(i));
            assertEquals(Integer.valueOf(i * 10), map.get(i));
        }
    }

    @Test
    public void cloneIsIndependentAndToStringMarksItself() {
        SparseArrayCompat<Object> map = new SparseArrayCompat<>();
        map.put(1, "one");
        SparseArrayCompat<Object> copy = map.clone();
        copy.put(2, "two");
        copy.remove(1);
        // Edits to the copy must not reach the original's arrays.
        assertEquals("{1=one}", map.toString());
        assertEquals("{2=two}", copy.toString());
        // The map stores itself as a value, which toString must print as a placeholder.
        map.put(3, map);
        assertEquals("{1=one, 3=(this Map)}", map.toString());
    }
}

package android.support.v4.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The int-keyed map k, with its helper b. */
public class IntMapTest {

    @Test
    public void putGetRemoveIndexClearCloneAndPrint() {
        k<String> map = new k<>();
        map.b(30, "c");
        map.b(10, "a");
        map.b(20, "b");
        map.b(20, "B");
        assertEquals(3, map.b());
        assertEquals("B", map.a(20));
        assertEquals("none", map.a(15, "none"));
        assertEquals(10, map.d(0));
        assertEquals("c", map.e(2));
        assertEquals("{10=a, 20=B, 30=c}", map.toString());

        map.c(10);
        map.b(99);
        assertEquals("none", map.a(10, "none"));
        assertEquals("{20=B, 30=c}", map.toString());
        map.c();
        assertEquals(0, map.b());
        assertNull(map.a(20));
        assertEquals("{}", map.toString());
    }

    @Test
    public void removedSlotsAreReusedAndCompactedBeforeGrowing() {
        k<Integer> map = new k<>(0);
        for (int key = 0; key < 16; key++) {
            map.b(key * 2, key);
        }
        map.b(4);
        map.b(4, -2);
        assertEquals(Integer.valueOf(-2), map.a(4));
        map.b(10);
        map.b(11, 11);
        map.b(100, 100);
        assertEquals(17, map.b());
        assertEquals(8, map.d(4));
        assertEquals(11, map.d(5));
        assertEquals(Integer.valueOf(6), map.e(6));
        assertEquals(100, map.d(16));
        assertNull(map.a(10));
    }

    @Test
    public void growsPastItsCapacityKeepingKeysSorted() {
        k<Integer> map = new k<>(2);
        for (int key = 99; key >= 0; key--) {
            map.b(key, key * 10);
        }
        assertEquals(100, map.b());
        for (int i = 0; i < 100; i++) {
            assertEquals(i, map.d(i));
            assertEquals(Integer.valueOf(i * 10), map.a(i));
        }
    }

    @Test
    public void cloneIsIndependentAndToStringMarksItself() throws Exception {
        k<Object> map = new k<>();
        map.b(1, "one");
        @SuppressWarnings("unchecked")
        k<Object> copy = (k<Object>) map.clone();
        copy.b(2, "two");
        copy.c(1);
        assertEquals("{1=one}", map.toString());
        assertEquals("{2=two}", copy.toString());
        map.b(3, map);
        assertEquals("{1=one, 3=(this Map)}", map.toString());
    }
}

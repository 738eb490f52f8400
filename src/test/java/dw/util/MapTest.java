/*
 * Checks the dw.util map wrappers (HashMap, LinkedHashMap, SortedMap, Map.EMPTY_MAP) through their
 * script methods and their property hooks. Keys are compared in iteration order through keys(),
 * which copies the wrapped map's key set. ScriptHost enters a context for each test, which the
 * script comparators and script loops need.
 */
package dw.util;

import static org.junit.jupiter.api.Assertions.*;

import com.demandware.core.script.capi.adapter.Adapter;

import dw.ScriptHost;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mozilla.javascript.Function;

@ExtendWith(ScriptHost.class)
class MapTest {

    private static java.util.List<Object> keys(Map<?> map) {
        return new java.util.ArrayList<Object>(map.__impl().keySet());
    }

    @Test
    void hashMapPutsGetsAndViews() {
        HashMap map = new HashMap();
        // put returns the previous value, or null for a new key. get wraps a stored java list as a
        // dw ArrayList, and containsValue matches an equal list built separately.
        assertNull(map.put("list", new Decimal("1")));
        assertEquals(new Decimal("1"), map.put("list", new ArrayList("a")));
        assertTrue(map.get("list") instanceof ArrayList);
        assertTrue(map.containsKey("list"));
        assertTrue(map.containsValue(new ArrayList("a")));
        assertEquals(1, map.getLength());

        // keySet and values are live views, so after putAll both report 2.
        Set<?> keySet = map.keySet();
        Collection<?> values = map.values();
        assertEquals(1, map.entrySet().size());
        HashMap other = new HashMap();
        other.put("b", 2);
        map.putAll(other);
        assertEquals(2, keySet.size());
        assertEquals(2, values.size());
        assertTrue(map.remove("list") instanceof ArrayList);
        assertFalse(map.containsKey("list"));

        // The clone is independent, so clearing the original leaves "b" in the copy.
        HashMap copy = map.clone();
        map.clear();
        assertTrue(map.isEmpty());
        assertEquals(2, copy.get("b"));
    }

    @Test
    void namedAndIndexedPropertiesAreKeys() {
        LinkedHashMap map = new LinkedHashMap();
        // Named and indexed properties are both map keys. The integer 1 and the string "1" are
        // separate keys. A missing key gives PROPERTY_NOT_FOUND, which scripts see as undefined,
        // while a key mapped to null gives null.
        map.__put("a", "x");
        map.__put(1, "one");
        map.put("1", "string one");
        map.put("null", null);
        assertEquals("x", map.__get("a"));
        assertEquals("one", map.__get(1));
        assertEquals("string one", map.__get("1"));
        assertNull(map.__get("null"));
        assertSame(Adapter.PROPERTY_NOT_FOUND, map.__get("b"));
        assertSame(Adapter.PROPERTY_NOT_FOUND, map.__get(2));
        assertTrue(map.__has("a") && map.__has(1) && !map.__has(2));
        assertEquals(0, map.__getIds().length);
        // Deleting a and 1 leaves "1" and "null" in insertion order. A map holding only a null
        // value is still not empty.
        map.__delete("a");
        map.__delete(1);
        assertEquals(Arrays.asList("1", "null"), keys(map));
        assertFalse(map.__empty());
    }

    @Test
    void scriptLoopsOverKeysAndValuesInInsertionOrder() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("b", 2);
        map.put("a", 1);
        // Both loops follow insertion order, b before a, and the clone keeps that order with c
        // appended.
        assertEquals("b,a", ScriptHost.run("var r = []; for (var k in x) r.push(k); r.join()", map));
        assertEquals("2,1", ScriptHost.run("var r = []; for each (var v in x) r.push(v); r.join()", map));
        LinkedHashMap copy = map.clone();
        copy.put("c", 3);
        assertEquals(Arrays.asList("b", "a", "c"), keys(copy));
        assertEquals(2, map.size());
    }

    @Test
    void emptyMapRefusesPut() {
        // The shared empty map accepts no entries.
        assertThrows(UnsupportedOperationException.class, () -> Map.EMPTY_MAP.put("a", 1));
    }

    @Test
    void sortedMapOrdersKeysAndGivesRangeViews() {
        // Keys inserted as 3, 1, 5, 2, 4 come out sorted from 1 to 5.
        SortedMap natural = new SortedMap();
        for (int key : new int[] { 3, 1, 5, 2, 4 }) {
            natural.put(key, "v" + key);
        }
        assertEquals(1, natural.firstKey());
        assertEquals(5, natural.lastKey());
        // The range views work as in SortedSet: the upper bound is excluded, and the tail map is
        // live, so 6 reaches the parent and 0 throws.
        assertEquals(Arrays.asList(1, 2), keys(natural.headMap(3)));
        assertEquals(Arrays.asList(2, 3), keys(natural.subMap(2, 4)));
        SortedMap tail = natural.tailMap(4);
        assertEquals(Arrays.asList(4, 5), keys(tail));
        tail.put(6, "v6");
        assertEquals(6, natural.lastKey());
        assertThrows(IllegalArgumentException.class, () -> tail.put(0, "v0"));

        SortedMap copy = natural.clone();
        natural.clear();
        assertEquals(6, copy.size());

        SortedMap reversed = new SortedMap(java.util.Comparator.reverseOrder());
        reversed.put("a", 1);
        reversed.put("b", 2);
        assertEquals("b", reversed.firstKey());

        // The script comparator orders the keys by length, so ccc, a, bb come out as a, bb, ccc.
        Function byLength = (Function) ScriptHost.run("(function (a, b) { return a.length - b.length; })", null);
        SortedMap scripted = new SortedMap(byLength);
        scripted.put("ccc", 3);
        scripted.put("a", 1);
        scripted.put("bb", 2);
        assertEquals(Arrays.asList("a", "bb", "ccc"), keys(scripted));
    }
}

/*
 * Checks the dw.util collection wrappers through their script methods and their adapter hooks
 * (__get, __has, __getIds), comparing contents as plain Java lists copied from __impl. ScriptHost
 * enters a context for each test and runs snippets with x bound to a wrapper. After every test,
 * resetSettings clears the collection-size quota property and calls __setWrapCollections(null), so
 * a test that changes either setting does not carry it into the next test.
 */
package dw.util;

import static org.junit.jupiter.api.Assertions.*;

import dw.ScriptHost;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mozilla.javascript.Function;

@ExtendWith(ScriptHost.class)
class CollectionTest {

    /**
     * The system property that the quota test sets to cap collection sizes.
     */
    private static final String QUOTA = "api.dw.util.collectionSize";

    @AfterEach
    void resetSettings() {
        System.clearProperty(QUOTA);
        Collection.__setWrapCollections(null);
    }

    /**
     * A copy of the wrapped collection, so assertEquals compares plain Java lists in iteration
     * order.
     */
    private static java.util.List<Object> items(Collection<?> collection) {
        return new java.util.ArrayList<Object>(collection.__impl());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Collection<java.util.Collection<Object>> raw(Collection<?> collection) {
        return (Collection) collection;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Test
    void arrayListConstructionAndChanges() {
        assertTrue(new ArrayList().isEmpty());
        // Elements are stored unwrapped: the BigInteger wrapper is held as java.math.BigInteger.
        ArrayList list = new ArrayList("a", new BigInteger(2), "c");
        assertEquals(Arrays.asList("a", java.math.BigInteger.valueOf(2), "c"), items(list));
        // A null array given as the varargs yields a list holding one null element.
        assertEquals(Arrays.asList((Object) null), items(new ArrayList((Object[]) null)));
        assertEquals(items(list), items(new ArrayList(raw(list))));
        Iterator iterator = list.iterator();
        iterator.next();
        // After one next(), the Iterator constructor copies the two remaining elements and leaves
        // the iterator exhausted.
        assertEquals(Arrays.asList(java.math.BigInteger.valueOf(2), "c"), items(new ArrayList(iterator)));
        assertFalse(iterator.hasNext());

        // The wrapper argument is matched against the stored java.math.BigInteger.
        assertTrue(list.contains(new BigInteger(2)));
        assertTrue(list.add1("d"));
        assertTrue(list.add("e", "f"));
        assertTrue(list.addAll(new ArrayList("g")));
        assertTrue(list.remove("a"));
        // The list [a, 2, c] plus d, e, f and g makes 7 elements; removing a leaves 6.
        assertEquals(6, list.getLength());
        assertTrue(list.removeAll(new ArrayList("e", "f")));
        assertTrue(list.containsAll(new ArrayList("c", "d")));
        // After removeAll the list is [2, c, d, g]; retaining c and g leaves [c, g], and true
        // reports a change.
        assertTrue(list.retainAll(new ArrayList("c", "g")));
        assertEquals(Arrays.asList("c", "g"), items(list));

        // The clone is independent: h goes only to the copy, and clearing the original leaves [c,
        // g, h] in the copy.
        ArrayList copy = list.clone();
        copy.add1("h");
        list.clear();
        assertEquals(0, list.size());
        assertEquals(Arrays.asList("c", "g", "h"), items(copy));
    }

    @Test
    void indexedReadsOnListsAndSets() {
        // The nested java.util.ArrayList is wrapped as a dw ArrayList when read by index. Indices
        // 2 and -1 are out of range, and scripts may read x[i] but not assign to it or delete it.
        ArrayList list = new ArrayList("a", new java.util.ArrayList<Object>());
        assertEquals("a", list.__get(0));
        assertTrue(list.__get(1) instanceof ArrayList);
        assertTrue(list.__has(1));
        assertFalse(list.__has(2));
        assertFalse(list.__has(-1));
        assertThrows(UnsupportedOperationException.class, () -> list.__put(0, "x"));
        assertThrows(UnsupportedOperationException.class, () -> list.__delete(0));
        assertEquals(2, list.__getIds().length);

        LinkedHashSet set = new LinkedHashSet();
        // A set's index is its position in iteration order. Reads that go back and forth give the
        // same element for each index, and index 4 of a 4-element set throws.
        set.add("a", "b", "c", "d");
        assertEquals(Arrays.asList("a", "b", "c", "d", "c", "b", "a", "d"), Arrays.asList(set.__get(0),
                set.__get(1), set.__get(2), set.__get(3), set.__get(2), set.__get(1), set.__get(0), set.__get(3)));
        assertThrows(IndexOutOfBoundsException.class, () -> set.__get(4));
    }

    @Test
    void scriptLoopsOverKeysAndValues() {
        ArrayList list = new ArrayList("a", "b");
        // For-in yields the indices and for-each yields the elements, both for a list and for a
        // fresh iterator over it. Each run takes a new iterator because for-each consumes one.
        assertEquals("0,1", ScriptHost.run("var r = []; for (var k in x) r.push(k); r.join()", list));
        assertEquals("a,b", ScriptHost.run("var r = []; for each (var v in x) r.push(v); r.join()", list));
        assertEquals("0,1", ScriptHost.run("var r = []; for (var k in x) r.push(k); r.join()", list.iterator()));
        assertEquals("a,b", ScriptHost.run("var r = []; for each (var v in x) r.push(v); r.join()", list.iterator()));
    }

    @Test
    void setsDropDuplicatesAndLinkedSetsKeepOrder() {
        HashSet hashSet = new HashSet();
        // A varargs add returns true if any element was new: ("c", "a") counts because c is new,
        // and the size becomes 3.
        assertTrue(hashSet.add("a", "b"));
        assertFalse(hashSet.add("a"));
        assertTrue(hashSet.add("c", "a"));
        assertEquals(3, hashSet.size());
        HashSet hashCopy = hashSet.clone();
        hashCopy.add1("d");
        assertEquals(3, hashSet.size());
        // Copying [a, a, b] into a HashSet drops the duplicate, leaving 2 elements.
        assertEquals(2, new HashSet(raw(new ArrayList("a", "a", "b"))).size());

        // The first insertion fixes the order: c, a, c, b gives [c, a, b], and adding a again does
        // not move it.
        LinkedHashSet linked = new LinkedHashSet(raw(new ArrayList("c", "a", "c", "b")));
        linked.add1("a");
        assertEquals(Arrays.asList("c", "a", "b"), items(linked));
        LinkedHashSet linkedCopy = linked.clone();
        linked.clear();
        assertEquals(Arrays.asList("c", "a", "b"), items(linkedCopy));
    }

    @Test
    void sortedSetOrdersNaturallyByComparatorOrByScriptFunction() {
        SortedSet natural = new SortedSet();
        natural.add(3, 1, 2);
        assertEquals(Arrays.asList(1, 2, 3), items(natural));
        assertEquals(1, natural.first());
        assertEquals(3, natural.last());

        SortedSet byLength = new SortedSet(java.util.Comparator.comparing(Object::toString,
                java.util.Comparator.comparingInt(String::length)));
        byLength.add("ccc", "a", "bb");
        assertEquals(Arrays.asList("a", "bb", "ccc"), items(byLength));

        // The script comparator b - a sorts in descending order, so adding 1, 3, 2 gives [3, 2,
        // 1].
        Function descending = (Function) ScriptHost.run("(function (a, b) { return b - a; })", null);
        SortedSet scripted = new SortedSet(descending);
        scripted.add(1, 3, 2);
        assertEquals(Arrays.asList(3, 2, 1), items(scripted));
        // Copying through the Collection constructor drops the comparator and gives natural order,
        // while clone keeps the comparator, so 4 goes first.
        assertEquals(Arrays.asList(1, 2, 3), items(new SortedSet(raw(scripted))));
        SortedSet copy = scripted.clone();
        copy.add1(4);
        assertEquals(Arrays.asList(4, 3, 2, 1), items(copy));
        assertEquals(3, scripted.size());

        // natural now holds 1 to 5. headSet(3) excludes 3, subSet(2, 4) gives [2, 3], and
        // tailSet(4) gives [4, 5].
        natural.add(4, 5);
        assertEquals(Arrays.asList(1, 2), items(natural.headSet(3)));
        assertEquals(Arrays.asList(2, 3), items(natural.subSet(2, 4)));
        SortedSet tail = natural.tailSet(4);
        assertEquals(Arrays.asList(4, 5), items(tail));
        // The tail set is a live view: 6 shows up as the parent's last element, and 0 is outside
        // the view's range, so adding it throws IllegalArgumentException.
        tail.add1(6);
        assertEquals(6, natural.last());
        assertThrows(IllegalArgumentException.class, () -> tail.add1(0));
    }

    @Test
    void iteratorStepsAndPagesIntoLists() {
        ArrayList list = new ArrayList(1, 2, 3, 4, 5, 6);
        Iterator<?> iterator = list.iterator();
        assertTrue(iterator.hasNext());
        assertEquals(1, iterator.next());
        // The start is counted from the iterator's current position. With 1 already taken,
        // asList(2, 2) skips 2 and 3 and returns [4, 5]; asList() then takes the rest, [6].
        assertEquals(Arrays.asList(4, 5), items(iterator.asList(2, 2)));
        assertEquals(Arrays.asList(6), items(iterator.asList()));
        assertFalse(iterator.hasNext());

        Iterator<?> untouched = list.iterator();
        assertEquals(0, untouched.asList(0, 0).size());
        // Without a prior step, asList(0, 0) is empty and a start of -3 behaves as 0, giving [1,
        // 2].
        assertEquals(Arrays.asList(1, 2), items(untouched.asList(-3, 2)));

        // wrapIterator drains the Java iterator into a collection that can be read by index.
        Collection<?> drained = Collection.Factory.instance.wrapIterator(Arrays.asList("a", "b").iterator());
        assertEquals(2, drained.size());
        assertEquals("b", drained.__get(1));
    }

    @Test
    void collectionSizeQuotaIsCheckedFromAThousandElements() {
        System.setProperty(QUOTA, "10");
        ArrayList small = new ArrayList();
        HashMap map = new HashMap();
        for (int i = 0; i < 999; i++) {
            small.add1(i);
            map.put(i, i);
        }
        assertThrows(IllegalStateException.class, () -> small.add1(999));
        assertThrows(IllegalStateException.class, () -> map.put(999, 999));
        System.setProperty(QUOTA, "1000");
        small.add1(999);
        map.put(999, 999);
        assertThrows(IllegalStateException.class, () -> small.add1(1000));
        assertThrows(IllegalStateException.class, () -> small.add(1, 2));
        assertThrows(IllegalStateException.class, () -> map.put("one", "more"));

        System.setProperty(QUOTA, "999");
        assertThrows(IllegalStateException.class, () -> small.clone());
        assertThrows(IllegalStateException.class, () -> new HashSet(raw(small)));
        Iterator<?> longer = ArrayList.Factory.instance.wrap(
                new java.util.ArrayList<Object>(java.util.Collections.nCopies(1001, 0))).iterator();
        assertThrows(IllegalStateException.class, () -> longer.asList());
        assertThrows(IllegalStateException.class, () -> small.iterator().asList(0, 1000));
    }

    @Test
    void hostCollectionsAreWrappedAsSnapshotOrLive() {
        java.util.List<Object> host = new java.util.ArrayList<Object>(Arrays.asList("a"));
        Collection.__setWrapCollections(true);
        Collection<?> snapshot = Collection.Factory.instance.wrap(host);
        Collection.__setWrapCollections(false);
        Collection<?> live = Collection.Factory.instance.wrap(host);
        host.add("b");
        assertEquals(1, snapshot.size());
        assertEquals(2, live.size());
    }
}

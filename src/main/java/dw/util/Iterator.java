/*
 * Wraps a Java iterator for script code: hasNext passes straight through, and next converts each
 * element with AdapterFactory.toAPI. asList drains the remaining elements into a List wrapper,
 * storing them as the underlying iterator returns them. The ranged asList discards elements before
 * start and collects at most size of them. Every method reads the same underlying iterator, so
 * each call advances it for all the others.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptIterator;

/**
 * Iterator JS compliant wrapper. It wraps normal Java iterators
 * and delegates calls converting input and output parameters if needed.
 */
public class Iterator<T extends java.util.Iterator<?>> extends Adapter<T> {
    
    public static class Factory extends AdapterFactory<Iterator<java.util.Iterator<?>>, java.util.Iterator<?>> {
        @Override
        public Iterator<java.util.Iterator<?>> ctor(java.util.Iterator<?> iobj) {
            return new Iterator<java.util.Iterator<?>>(iobj);
        }
    
        public static Iterator.Factory instance = new Iterator.Factory();
    }

    protected Iterator(T iobj) {
        super(iobj);
    }

    public boolean hasNext() {
        return impl.hasNext();
    }

    public Object next() {
        return AdapterFactory.toAPI(impl.next());
    }

    public List<java.util.List<Object>> asList() {
        java.util.ArrayList<Object> array = new java.util.ArrayList<Object>();
        while (impl.hasNext()) {
            // The quota is checked before each add only once 1000 elements are held; a list of 999
            // elements never triggers it.
            if (array.size() >= 1000) {
                Collection.collectionSizeQuota.check(array.size());
            }
            array.add(impl.next());
        }
        return new List<java.util.List<Object>>(array);
    }

    public List<java.util.List<Object>> asList(int start, int size) {
        // The requested size is checked before the range is clamped or any element is consumed.
        if (size >= 1000) {
            Collection.collectionSizeQuota.check(size);
        }
        java.util.ArrayList<Object> array = new java.util.ArrayList<Object>();
        if (start < 0) {
            start = 0;
        }
        if (size < 0) {
            size = 0;
        }
        // A size of zero returns an empty list without advancing the iterator.
        if (size == 0) {
            return new List<java.util.List<Object>>(array);
        }
        int i= 0;
        // Example: with start=2 and size=3, elements 0 and 1 are consumed and dropped, elements 2,
        // 3 and 4 are added, and i reaches 5 = start+size, which breaks the loop. A shorter source
        // yields fewer elements.
        while (impl.hasNext()) {
            if (i >= start) {
                array.add(impl.next());
            }
            else {
                impl.next();
            }
            i++;
            if (i >= (start + size)) {
                break;
            }
        }
        return new List<java.util.List<Object>>(array);
    }
    
    /**
     * keysOnly selects a CountIterator over impl. Otherwise a JS17Iterator over impl is returned.
     */
    public synchronized Object __iterator__(boolean keysOnly) {
        if (keysOnly) {
            return new ScriptIterator.CountIterator(impl);
        }
        else {
            return new ScriptIterator.JS17Iterator(impl);
        }
    }
}

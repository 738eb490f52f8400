package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.util.ComparatorAdapter;

import java.util.Comparator;
import java.util.TreeMap;

import org.mozilla.javascript.Function;

/**
 * SortedMap JS compliant wrapper. It wraps normal Java maps
 * and delegates calls converting input and output parameters if needed.
 * 
 */
public class SortedMap extends Map<java.util.SortedMap<Object, Object>> {
    
    public static class Factory extends AdapterFactory<SortedMap, java.util.SortedMap<Object, Object>> {

        @Override
        public SortedMap ctor(java.util.SortedMap<Object, Object> iobj) {
            return new SortedMap(iobj);
        }
        
        public static SortedMap.Factory instance = new Factory();
    }

    public SortedMap() {
        // Uses natural ordering, so keys must be mutually Comparable or put throws
        // ClassCastException.
        super(new TreeMap<>());
    }
    
    /**
     * Creates a SortedMap using the given comparator.
     * <br>NOTE: The comparator must be either a regular java Comparator or a script function.
     */
    public SortedMap(Object comparator){
        // Anything that is not a Comparator is cast to Function, so any other type throws
        // ClassCastException here.
        super(new TreeMap<>(comparator instanceof Comparator ? (Comparator) comparator
                : new ComparatorAdapter((Function) comparator)));

    }

    private SortedMap(java.util.SortedMap<Object, Object> obj) {
        super(obj);
    }
    
    @Override
    public SortedMap clone() {
        // The cast holds only while impl is a TreeMap, as the public constructors create. The copy
        // is shallow.
        return Factory.instance.wrap((java.util.SortedMap)((TreeMap)impl).clone());
    }
    
    public Object firstKey() {
        // Throws NoSuchElementException on an empty map.
        return AdapterFactory.toAPI(impl.firstKey());
    }
    
    public SortedMap headMap(Object key) {
        // headMap, subMap and tailMap return live views of this map. The lower key is inclusive
        // and the upper key exclusive, and puts outside the range throw IllegalArgumentException.
        return new SortedMap(impl.headMap(AdapterFactory.toInternal(key)));
    }
    
    public Object lastKey() {
        return AdapterFactory.toAPI(impl.lastKey());
    }
    
    public SortedMap subMap(Object from, Object to) {
        return new SortedMap(impl.subMap(AdapterFactory.toInternal(from), AdapterFactory.toInternal(to)));
    }
    
    public SortedMap tailMap(Object key) {
        return new SortedMap(impl.tailMap(AdapterFactory.toInternal(key)));
    }
}

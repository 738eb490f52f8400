package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;

/**
 * LinkedHashMap JS compliant wrapper. It wraps normal Java maps
 * and delegates calls converting input and output parameters if needed.
 */
public class LinkedHashMap extends Map<java.util.LinkedHashMap<Object, Object>> {
    
    public static class Factory extends AdapterFactory<LinkedHashMap, java.util.LinkedHashMap<Object, Object>> {

        @Override
        public LinkedHashMap ctor(java.util.LinkedHashMap<Object, Object> iobj) {
            return new LinkedHashMap(iobj);
        }
        
        public static LinkedHashMap.Factory instance = new Factory();
    }

    /**
     * Creates an empty Map instance with an empty LinkedHashMap as underlying object.
     */
    public LinkedHashMap() {
        this(new java.util.LinkedHashMap<Object, Object>());
    }
    
    /**
     * Creates an instance around the given underlying object.
     */
    private LinkedHashMap(java.util.LinkedHashMap<Object, Object> obj) {
        // Wraps the given map without copying it. The factory uses this constructor to adapt
        // existing maps.
        super(obj);
    }
    
    /**
     * Clones this collection.
     */
    @Override
    public LinkedHashMap clone() {
        // java.util.LinkedHashMap.clone is shallow: keys and values are shared with this map, and
        // insertion order is kept.
        return Factory.instance.wrap((java.util.LinkedHashMap)impl.clone());
    }
}

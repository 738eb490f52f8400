/*
 * Wraps a Java map for script code, converting keys and values with AdapterFactory.toInternal on
 * the way in and toAPI on the way out. The public methods are synchronized on the wrapper. The
 * named and indexed property hooks route to the same containsKey, get, put and remove methods.
 * Names are used as String keys and indexes are boxed as Integer keys, so the string "1" and the
 * index 1 address different entries. Growth goes through checkPutQuota, which consults a
 * collection-size quota shared by all instances once the resulting size reaches 1000.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.capi.adapter.IdArray;
import com.demandware.core.script.capi.adapter.IndexedPropertySupport;
import com.demandware.core.script.capi.adapter.NamedPropertySupport;
import com.demandware.core.script.internal.engine.ScriptIterator;
import com.demandware.kernel.quota.Quota;

import java.util.Collections;

/**
 * Map JS compliant wrapper. It wraps normal Java maps
 * and delegates calls converting input and output parameters if needed.
 * Instances of this class support object literal and member access.
 */
public class Map<T extends java.util.Map<Object, Object>> extends Adapter<T> 
    implements NamedPropertySupport, IndexedPropertySupport {

    public static class Factory extends AdapterFactory<Map<java.util.Map<Object, Object>>, java.util.Map<Object, Object>> {
        @Override
        public Map<java.util.Map<Object, Object>> ctor(java.util.Map<Object, Object> iobj) {
            return new Map<java.util.Map<Object, Object>>(iobj);
        }
        
        public static Factory instance = new Factory();
    }
    
    /**
     * Static, so every Map wrapper checks against the same quota object.
     */
    private static Quota mapSizeQuota = Quota.get("api.dw.util.collectionSize");
        
    /**
     * Backed by Collections.emptyMap, so the underlying map throws UnsupportedOperationException
     * on any mutation.
     */
    public static Map<java.util.Map<Object, Object>> EMPTY_MAP = new Map<java.util.Map<Object, Object>>(Collections.emptyMap());
        
    protected Map(T iobj) {
        super(iobj);
    }

    /**
     * Check quota for putting the given number of elements in this Map.
     */
    protected boolean checkPutQuota(int increase)
    {
        // Example: with size 998, putAll of 5 entries gives 1003, so the quota is checked with
        // 1003. With size 10, a single put gives 11 and no check happens. The result is always
        // true.
        int newsize = size() + increase;
        if (newsize >= 1000) {
            mapSizeQuota.check(newsize);
        }
        return true;
    }
    
    public synchronized void clear() {
        impl.clear();
    }
    
    public synchronized boolean containsKey(Object key) {
        return impl.containsKey(AdapterFactory.toInternal(key));
    }
    
    public synchronized boolean containsValue(Object value) {
        return impl.containsValue(AdapterFactory.toInternal(value));
    }
    
    /**
     * The entry set is wrapped as a raw Set; its entries are not converted.
     */
    public synchronized Set entrySet() {
        return Set.Factory.instance.wrap((java.util.Set) impl.entrySet());
    }
    
    public synchronized Object get(Object key) {
        return AdapterFactory.toAPI(impl.get(AdapterFactory.toInternal(key)));
    }
    
    public synchronized boolean isEmpty() {
        return impl.isEmpty();
    }
    
    public synchronized Set keySet() {
        return Set.Factory.instance.wrap(impl.keySet());
    }
    
    public synchronized Object put(Object key, Object value) {
        // The quota is checked before the map is modified. It counts one even when the key already
        // exists and the size will not grow.
        checkPutQuota(1);
        return AdapterFactory.toAPI(impl.put(AdapterFactory.toInternal(key), AdapterFactory.toInternal(value)));
    }
    
    public synchronized void putAll(Map<T> other) {
        if( other != null ) {
            // A null argument is ignored. Entries are copied from other.impl as they are, without
            // toInternal conversion.
            checkPutQuota(other.size());
            impl.putAll(other.impl);
        }
    }
    
    public synchronized Object remove(Object key) {
        return AdapterFactory.toAPI(impl.remove(AdapterFactory.toInternal(key)));
    }
    
    public synchronized int size() {
        return impl.size();
    }
    
    public int getLength() {
        return size();
    }
    
    public synchronized Collection values() {
        return Collection.Factory.instance.wrap(impl.values());
    }
    
    /**
     * keysOnly iterates over keys, otherwise over values (never entries). Both use the raw,
     * unconverted underlying iterators.
     */
    public synchronized Object __iterator__(boolean keysOnly) {
        if( keysOnly ) {
            return new ScriptIterator.JS17Iterator(impl.keySet().iterator());
        }
        else {
            return new ScriptIterator.JS17Iterator(impl.values().iterator());
        }
    }
    
    // Property support
    
    @Override
    public synchronized boolean __has(String name) {
        return containsKey(name);
    }
    
    @Override
    public synchronized Object __get(String name) {
        // containsKey is consulted first so that a key mapped to null returns null rather than
        // PROPERTY_NOT_FOUND.
        if( containsKey(name)) {
            return get(name);
        }
        else {
            return PROPERTY_NOT_FOUND;
        }
    }
    
    public synchronized void __put(String name, Object value) {
        put(name, value);
    }
    
    public synchronized void __delete(String name) {
        remove(name);
    }
    
    public synchronized boolean __empty() {
        return isEmpty();
    }
    
    /**
     * Returns the same fixed id array whatever the map contains.
     */
    public Object[]  __getIds() {
        return IdArray.EMTPY_IDS;
    }
    
    public synchronized boolean __has(int index) {
        // The index is boxed as an Integer key, so an entry stored under the String "1" is not
        // found by index 1.
        return containsKey(new Integer(index));
    }
    
    public synchronized Object __get(int index) {
        Integer idxobj = new Integer(index);
        if( containsKey(idxobj)) {
            return get(idxobj);
        }
        else {
            return PROPERTY_NOT_FOUND;
        }
    }
    
    public synchronized void __put(int index, Object value) {
        put(new Integer(index), value);
    }
    
    public synchronized void __delete(int index) {
        remove(new Integer(index));
    }
}

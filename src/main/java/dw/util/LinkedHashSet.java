package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptContext;

/**
 * LinkedHashSet JS compliant wrapper. It wraps normal Java sets
 * and delegates calls converting input and output parameters if needed.
 */
public class LinkedHashSet extends Set<java.util.LinkedHashSet<Object>> {
    
    public static class Factory extends AdapterFactory<LinkedHashSet, java.util.LinkedHashSet<Object>> {
        @Override
        public LinkedHashSet ctor(java.util.LinkedHashSet<Object> iobj) {
            return new LinkedHashSet(iobj);
        }
        
        public static Factory instance = new Factory();
    }
    
    /**
     * Creates an instance with a LinkedHashSet as underlying object.
     */
    public LinkedHashSet() {
        // Only the public constructors report to the collection quota. The private one merely
        // wraps an existing set.
        this(new java.util.LinkedHashSet<Object>());
        ScriptContext.quotaCollectionCreate(this);
    }
    
    /**
     * Creates an instance around the given underlying object.
     */
    private LinkedHashSet(java.util.LinkedHashSet<Object> obj) {
        super(obj);
    }
    
    /**
     * Creates a LinkedHashSet initialized with all the elements from the collection.
     */
    public LinkedHashSet(Collection<java.util.Collection<Object>> collection) {
        // Copies the elements in the source's iteration order. Duplicates collapse to one entry.
        super(new java.util.LinkedHashSet<Object>(collection.__impl()));
        ScriptContext.quotaCollectionCreate(this);
    }
    
    /**
     * Clones this collection.
     */
    @Override
    public LinkedHashSet clone() {
        // The clone is shallow, so its elements are shared with this set.
        LinkedHashSet result = Factory.instance.wrap((java.util.LinkedHashSet<Object>)impl.clone());
        ScriptContext.quotaCollectionCreate(result);
        return result;
    }
}

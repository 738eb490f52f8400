package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptContext;
import com.demandware.core.script.util.ComparatorAdapter;

import java.util.Comparator;
import java.util.TreeSet;

import org.mozilla.javascript.Function;

/**
 * SortedSet JS compliant wrapper. It wraps normal Java sets
 * and delegates calls converting input and output parameters if needed.
 * 
 */
public class SortedSet extends Set<java.util.SortedSet<Object>> {
    
    public static class Factory extends AdapterFactory<SortedSet, java.util.SortedSet<Object>> {
        @Override
        public SortedSet ctor(java.util.SortedSet<Object> iobj) {
            return new SortedSet(iobj);
        }
        
        public static SortedSet.Factory instance = new Factory();
    }
    
    /**
     * Creates an instance around the given underlying object.
     */
    private SortedSet(java.util.SortedSet<Object> obj){
        // Wraps without reporting to the collection quota. headSet, subSet and tailSet return
        // their views through this constructor.
        super(obj);
    }
    
    
    /**
     * Creates a SortedSet instance.
     */
    public SortedSet(){
        this(new TreeSet());
        ScriptContext.quotaCollectionCreate(this);
    }
    
    /**
     * Creates a SortedSet using the given comparator.
     * <br>NOTE: The comparator must be either a regular java Comparator or a script function.
     */
    public SortedSet(Object comparator){
        // Anything that is not a Comparator is cast to Function, so any other type throws
        // ClassCastException.
        super(new TreeSet<>(comparator instanceof Comparator ? (Comparator) comparator
                : new ComparatorAdapter((Function) comparator)));
        ScriptContext.quotaCollectionCreate(this);
    }
    
    /**
     * Creates a SortedSet using the given collection as initialization parameter.
     * The comparator is the default (null).
     */
    public SortedSet(Collection<java.util.Collection<Object>> collection) {
        // TreeSet's Collection constructor applies natural ordering even if the source is sorted by
        // a comparator. Elements must therefore be mutually Comparable.
        super(new TreeSet<>(collection.__impl()));
        ScriptContext.quotaCollectionCreate(this);
    }
    
    /**
     * Clones this collection.
     */
    @Override
    public SortedSet clone() {
        // Valid only while impl is a TreeSet. The clone is shallow and keeps the comparator.
        SortedSet result = Factory.instance.wrap((java.util.SortedSet<Object>)((TreeSet)impl).clone());
        ScriptContext.quotaCollectionCreate(result);
        return result;
    }
    
    public Object first() {
        // Throws NoSuchElementException when the set is empty.
        return AdapterFactory.toAPI(impl.first());
    }
    
    public SortedSet headSet(Object key) {
        // These views are live: changes show in both sets, and adding an element outside the range
        // throws IllegalArgumentException.
        return new SortedSet(impl.headSet(AdapterFactory.toInternal(key)));
    }
    
    public Object last() {
        return AdapterFactory.toAPI(impl.last());
    }
    
    public SortedSet subSet(Object from, Object to) {
        return new SortedSet(impl.subSet(AdapterFactory.toInternal(from), AdapterFactory.toInternal(to)));
    }
    
    public SortedSet tailSet(Object key) {
        return new SortedSet(impl.tailSet(AdapterFactory.toInternal(key)));
    }
}

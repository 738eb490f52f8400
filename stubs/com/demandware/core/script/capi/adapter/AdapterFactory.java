// Stand-in for the script host: makes wrappers and converts values between scripts and Java.
package com.demandware.core.script.capi.adapter;

import dw.util.ArrayList;
import dw.util.BigInteger;
import dw.util.Collection;
import dw.util.Decimal;
import dw.util.HashMap;
import dw.util.HashSet;
import dw.util.Iterator;
import dw.util.LinkedHashMap;
import dw.util.LinkedHashSet;
import dw.util.Map;
import dw.util.Set;
import dw.util.SortedMap;
import dw.util.SortedSet;

public abstract class AdapterFactory<A, T> {

    public abstract A ctor(T iobj);

    public A wrap(T iobj) {
        return iobj == null ? null : ctor(iobj);
    }

    /**
     * An adapter gives the object it wraps; anything else stays as it is.
     */
    public static Object toInternal(Object obj) {
        return obj instanceof Adapter ? ((Adapter<?>) obj).__impl() : obj;
    }

    /**
     * A Java value whose type has a class in dw.util comes back wrapped in it; anything else stays.
     * Subclasses are tested before their bases.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object toAPI(Object obj) {
        if (obj instanceof java.util.ArrayList)
            return ArrayList.Factory.instance.wrap((java.util.ArrayList) obj);
        if (obj instanceof java.util.LinkedHashSet)
            return LinkedHashSet.Factory.instance.wrap((java.util.LinkedHashSet) obj);
        if (obj instanceof java.util.HashSet)
            return HashSet.Factory.instance.wrap((java.util.HashSet) obj);
        if (obj instanceof java.util.SortedSet)
            return SortedSet.Factory.instance.wrap((java.util.SortedSet) obj);
        if (obj instanceof java.util.Set)
            return Set.Factory.instance.wrap((java.util.Set) obj);
        if (obj instanceof java.util.LinkedHashMap)
            return LinkedHashMap.Factory.instance.wrap((java.util.LinkedHashMap) obj);
        if (obj instanceof java.util.HashMap)
            return HashMap.Factory.instance.wrap((java.util.HashMap) obj);
        if (obj instanceof java.util.SortedMap)
            return SortedMap.Factory.instance.wrap((java.util.SortedMap) obj);
        if (obj instanceof java.util.Map)
            return Map.Factory.instance.wrap((java.util.Map) obj);
        if (obj instanceof java.util.Collection)
            return Collection.Factory.instance.wrap((java.util.Collection) obj);
        if (obj instanceof java.util.Iterator)
            return Iterator.Factory.instance.wrap((java.util.Iterator) obj);
        if (obj instanceof java.math.BigDecimal)
            return Decimal.Factory.instance.wrap((java.math.BigDecimal) obj);
        if (obj instanceof java.math.BigInteger)
            return BigInteger.Factory.instance.wrap((java.math.BigInteger) obj);
        return obj;
    }

    /**
     * Converts each element with toAPI, in place.
     */
    public static void convertToAPI(Object[] args) {
        for (int i = 0; i < args.length; i++) {
            args[i] = toAPI(args[i]);
        }
    }
}

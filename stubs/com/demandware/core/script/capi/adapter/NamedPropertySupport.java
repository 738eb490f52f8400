// Stand-in for the script host: an object whose x.name the host hands to these methods when
// the Java object has no member of that name.
package com.demandware.core.script.capi.adapter;

public interface NamedPropertySupport {

    boolean __has(String name);

    Object __get(String name);

    void __put(String name, Object value);

    void __delete(String name);
}

// Stand-in for the script host: an object whose x[i] the host hands to these methods.
package com.demandware.core.script.capi.adapter;

public interface IndexedPropertySupport {

    boolean __has(int index);

    Object __get(int index);

    void __put(int index, Object value);

    void __delete(int index);
}

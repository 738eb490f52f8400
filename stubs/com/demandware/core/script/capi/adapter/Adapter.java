// Stand-in for the script host: the base of every script-facing wrapper.
package com.demandware.core.script.capi.adapter;

/**
 * Holds the wrapped Java object in impl.
 */
public class Adapter<T> {

    /**
     * Returned by a named or indexed read that finds nothing; the host shows it as undefined.
     */
    public static final Object PROPERTY_NOT_FOUND = new Object();

    protected T impl;

    protected Adapter(T impl) {
        this.impl = impl;
    }

    public T __impl() {
        return impl;
    }

    public Object valueOf() {
        return impl;
    }

    @Override
    public String toString() {
        return String.valueOf(impl);
    }
}

// Stand-in for the script host: a script function used as a Java Comparator.
package com.demandware.core.script.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;

import java.util.Comparator;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Calls the function with the two elements on the thread's current context and takes the sign of
 * its numeric result.
 */
public class ComparatorAdapter implements Comparator<Object> {

    private final Function function;

    public ComparatorAdapter(Function function) {
        this.function = function;
    }

    @Override
    public int compare(Object a, Object b) {
        Scriptable scope = ScriptableObject.getTopLevelScope(function);
        Object[] args = { Context.javaToJS(AdapterFactory.toAPI(a), scope),
                Context.javaToJS(AdapterFactory.toAPI(b), scope) };
        Object result = function.call(Context.getCurrentContext(), scope, scope, args);
        return (int) Math.signum(Context.toNumber(result));
    }
}

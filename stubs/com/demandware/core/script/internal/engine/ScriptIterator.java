// Stand-in for the script host: the iterators that Rhino's for-in loops step through.
package com.demandware.core.script.internal.engine;

import com.demandware.core.script.capi.adapter.AdapterFactory;

import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeIterator;

public final class ScriptIterator {

    private ScriptIterator() {
    }

    /**
     * Thrown by next() past the end, so the loop ends.
     */
    private static JavaScriptException stopIteration() {
        return new JavaScriptException(new NativeIterator.StopIteration(), null, 0);
    }

    /**
     * For "for (k in x)": 0, 1, 2, … one for each element.
     */
    public static class CountIterator {
        private final java.util.Iterator<?> source;
        private int count;

        public CountIterator(java.util.Iterator<?> source) {
            this.source = source;
        }

        public Object next() {
            if (!source.hasNext()) {
                throw stopIteration();
            }
            source.next();
            return count++;
        }
    }

    /**
     * For "for each (v in x)": the elements, through toAPI.
     */
    public static class JS17Iterator {
        private final java.util.Iterator<?> source;

        public JS17Iterator(java.util.Iterator<?> source) {
            this.source = source;
        }

        public Object next() {
            if (!source.hasNext()) {
                throw stopIteration();
            }
            return AdapterFactory.toAPI(source.next());
        }
    }
}

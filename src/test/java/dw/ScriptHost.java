package dw;

import com.demandware.core.script.internal.engine.ScriptContext;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ScriptableObject;

/**
 * Enters a ScriptContext on the thread, as the script host does, and runs script snippets.
 */
public final class ScriptHost {

    private static final ContextFactory factory = new ContextFactory() {
        @Override
        protected Context makeContext() {
            return new ScriptContext(this);
        }
    };

    private ScriptHost() {
    }

    public static Context enter() {
        return factory.enterContext();
    }

    /**
     * Runs the source on the entered context with the given Java object bound to x.
     */
    public static Object run(String source, Object x) {
        Context cx = Context.getCurrentContext();
        ScriptableObject scope = cx.initStandardObjects();
        ScriptableObject.putProperty(scope, "x", Context.javaToJS(x, scope));
        return cx.evaluateString(scope, source, "test", 1, null);
    }
}

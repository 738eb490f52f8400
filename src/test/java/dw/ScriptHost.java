package dw;

import com.demandware.core.script.internal.engine.ScriptContext;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ScriptableObject;

/**
 * Enters a ScriptContext on the thread around each test, as the script host does, and runs script
 * snippets.
 */
public final class ScriptHost implements BeforeEachCallback, AfterEachCallback {

    private static final ContextFactory factory = new ContextFactory() {
        @Override
        protected Context makeContext() {
            return new ScriptContext(this);
        }
    };

    @Override
    public void beforeEach(ExtensionContext context) {
        factory.enterContext();
    }

    @Override
    public void afterEach(ExtensionContext context) {
        if (Context.getCurrentContext() != null) {
            Context.exit();
        }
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

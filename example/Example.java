// The host's part, for the example: runs a script file against the library and prints its result.

import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.CollectionSupport;
import com.demandware.core.script.capi.adapter.IndexedPropertySupport;
import com.demandware.core.script.capi.adapter.NamedPropertySupport;
import com.demandware.core.script.internal.engine.ScriptContext;

import java.io.FileReader;
import java.io.Reader;
import java.util.function.Supplier;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.PatternLayout;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrapFactory;

/**
 * Runs the script named by args[0] on a Rhino context in which every Java object a script sees is
 * wrapped as a HostObject, then prints the value of the script's last statement.
 */
public class Example {

    /**
     * Shows a Java object to scripts, handing x[i] and unknown x.name to the adapter's property
     * support.
     */
    static class HostObject extends NativeJavaObject {
        HostObject(Scriptable scope, Object javaObject, Class<?> staticType) {
            super(scope, javaObject, staticType);
        }

        /**
         * Runs one adapter access. A read that finds nothing (PROPERTY_NOT_FOUND) becomes
         * undefined, and any other result is converted against the parent scope. A
         * RuntimeException from the adapter is rethrown as a script exception, so a script's
         * try/catch can catch it. Writes and deletes return null from their lambda, and the
         * converted result is then discarded.
         */
        private Object call(Supplier<Object> access) {
            try {
                Object value = access.get();
                return value == Adapter.PROPERTY_NOT_FOUND ? Undefined.instance : Context.javaToJS(value, parent);
            } catch (RuntimeException e) {
                throw Context.throwAsScriptRuntimeEx(e);
            }
        }

        /**
         * Turns a script value into a plain Java value, unwrapping wrapped Java objects, before it
         * reaches __put.
         */
        private static Object toJava(Object value) {
            return Context.jsToJava(value, Object.class);
        }

        /**
         * A name goes to the adapter only when the wrapped class supplies no member by that name.
         * A method or field therefore wins over a key with the same name: on a map, x.put stays
         * the method, while x.foo reads the key foo.
         */
        private boolean isNamed(String name, Scriptable start) {
            return javaObject instanceof NamedPropertySupport && !super.has(name, start);
        }

        /**
         * Indices go wholly to IndexedPropertySupport when the object has it, with no fallback to
         * the NativeJavaObject lookup.
         */
        @Override
        public boolean has(int index, Scriptable start) {
            return javaObject instanceof IndexedPropertySupport ? ((IndexedPropertySupport) javaObject).__has(index)
                    : super.has(index, start);
        }

        @Override
        public Object get(int index, Scriptable start) {
            return javaObject instanceof IndexedPropertySupport
                    ? call(() -> ((IndexedPropertySupport) javaObject).__get(index)) : super.get(index, start);
        }

        @Override
        public void put(int index, Scriptable start, Object value) {
            if (javaObject instanceof IndexedPropertySupport) {
                call(() -> { ((IndexedPropertySupport) javaObject).__put(index, toJava(value)); return null; });
            } else {
                super.put(index, start, value);
            }
        }

        @Override
        public void delete(int index) {
            if (javaObject instanceof IndexedPropertySupport) {
                call(() -> { ((IndexedPropertySupport) javaObject).__delete(index); return null; });
            } else {
                super.delete(index);
            }
        }

        @Override
        public boolean has(String name, Scriptable start) {
            return isNamed(name, start) ? ((NamedPropertySupport) javaObject).__has(name) : super.has(name, start);
        }

        @Override
        public Object get(String name, Scriptable start) {
            return isNamed(name, start) ? call(() -> ((NamedPropertySupport) javaObject).__get(name))
                    : super.get(name, start);
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            if (isNamed(name, start)) {
                call(() -> { ((NamedPropertySupport) javaObject).__put(name, toJava(value)); return null; });
            } else {
                super.put(name, start, value);
            }
        }

        @Override
        public void delete(String name) {
            // delete gets no start object, so this object serves as the start for the member
            // check.
            if (isNamed(name, this)) {
                call(() -> { ((NamedPropertySupport) javaObject).__delete(name); return null; });
            } else {
                super.delete(name);
            }
        }

        /**
         * For-in and for-each loops in a script take their ids from CollectionSupport when the
         * object has it.
         */
        @Override
        public Object[] getIds() {
            return javaObject instanceof CollectionSupport ? ((CollectionSupport) javaObject).__getIds() : super.getIds();
        }
    }

    public static void main(String[] args) throws Exception {
        // The %x in the layout prints the thread's NDC that scripts push through dw.system.LogNDC.
        BasicConfigurator.configure(new ConsoleAppender(new PatternLayout("%-5p %c %x- %m%n")));
        // makeContext is overridden so that every context this factory enters is a ScriptContext
        // carrying the wrap factory below.
        ContextFactory factory = new ContextFactory() {
            @Override
            protected Context makeContext() {
                Context cx = new ScriptContext(this);
                cx.setWrapFactory(new WrapFactory() {
                    {
                        // Java strings, numbers and booleans given to scripts arrive as JS
                        // primitives rather than as wrapped Java objects.
                        setJavaPrimitiveWrap(false);
                    }

                    @Override
                    public Scriptable wrapAsJavaObject(Context cx, Scriptable scope, Object obj, Class<?> type) {
                        // Every Java object is wrapped this way, not only adapters. An object with
                        // none of the support interfaces acts as a plain NativeJavaObject, because
                        // each override falls back to super.
                        return new HostObject(scope, obj, type);
                    }
                });
                return cx;
            }
        };
        // The context is bound to this thread, so the Context.exit in the finally block must run
        // on the same thread. The finally block also runs when args[0] is missing or the file
        // cannot be opened.
        Context cx = factory.enterContext();
        try (Reader script = new FileReader(args[0])) {
            ScriptableObject scope = cx.initStandardObjects();
            // Binds dw to the Java package, so that scripts can write dw.util.ArrayList and the
            // like.
            cx.evaluateString(scope, "var dw = Packages.dw;", "host", 1, null);
            // Context.toString turns the result into script text, so a script that ends on no
            // value prints undefined.
            System.out.println(Context.toString(cx.evaluateReader(scope, script, args[0], 1, null)));
        } finally {
            Context.exit();
        }
    }
}

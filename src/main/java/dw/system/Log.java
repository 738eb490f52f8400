/*
 * Script-facing wrapper around a log4j logger that forwards each level call to the log callback of
 * the script context current on the calling thread. Each message method looks that callback up
 * again on every call and drops the message silently when no context is active. The isXxxEnabled
 * checks instead ask the wrapped logger directly, so they answer even without a context. Instances
 * come from the nested factory, which Logger uses to hand them out.
 */
package dw.system;

import com.demandware.core.script.capi.LogCallBack;
import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptContext;

import org.apache.log4j.Level;
import org.mozilla.javascript.Context;

public class Log extends Adapter<org.apache.log4j.Logger> {

    public static class Factory extends AdapterFactory<Log, org.apache.log4j.Logger> {
        @Override
        public Log ctor(org.apache.log4j.Logger iobj) {
            return new Log(iobj);
        }

        public static Factory instance = new Factory();
    }

    /**
     * Returns null when the thread has no current Rhino context; otherwise it casts the context to
     * ScriptContext, so a context of any other type fails with ClassCastException.
     */
    private static LogCallBack getLog() {
        Context cx = Context.getCurrentContext();
        if (cx != null) {
            return ((ScriptContext) cx).getEnvironmentCallBack().getScriptLog();
        }
        return null;
    }

    protected Log(org.apache.log4j.Logger iobj) {
        super(iobj);
    }

    public void debug(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            // The raw message and its arguments are passed along unformatted together with the
            // wrapped logger and level, unlike Logger, which formats with MessageFormat first.
            log.logMessage(impl, Level.DEBUG, msg, args);
        }
    }

    /**
     * Answers from the wrapped logger alone, so it can report true even when debug() would drop
     * the message for lack of a context.
     */
    public boolean isDebugEnabled() {
        return impl.isEnabledFor(Level.DEBUG);
    }

    public void info(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            log.logMessage(impl, Level.INFO, msg, args);
        }
    }

    public boolean isInfoEnabled() {
        return impl.isEnabledFor(Level.INFO);
    }

    public void warn(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            log.logMessage(impl, Level.WARN, msg, args);
        }
    }

    public boolean isWarnEnabled() {
        return impl.isEnabledFor(Level.WARN);
    }

    public void error(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            log.logMessage(impl, Level.ERROR, msg, args);
        }
    }

    public boolean isErrorEnabled() {
        return impl.isEnabledFor(Level.ERROR);
    }

    public void fatal(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            log.logMessage(impl, Level.FATAL, msg, args);
        }
    }
    /**
     * One instance shared by all Log objects and threads, created when the class loads.
     */
    private static final LogNDC ndc = new LogNDC();

    public static LogNDC getNDC() {
        return ndc;
    }
}

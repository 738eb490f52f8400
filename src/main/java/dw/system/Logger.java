/*
 * Static logging entry point for scripts that routes messages through the log callback of the
 * script context current on the thread. Message methods with arguments first convert them via
 * AdapterFactory.convertToAPI, format them with MessageFormat, and pass plain text to the
 * callback. The enabled checks report false without a context. getLogger and getRootLogger obtain
 * log4j loggers from the same callback and wrap them as Log objects, returning null when no
 * context is active.
 */
package dw.system;

import com.demandware.core.script.capi.LogCallBack;
import com.demandware.core.script.capi.adapter.API;
import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptContext;

import java.text.MessageFormat;

import org.mozilla.javascript.Context;

public class Logger extends API {

    /**
     * Same lookup as in Log: null without a current context, and the context must be a
     * ScriptContext.
     */
    private static LogCallBack getLog() {
        Context cx = Context.getCurrentContext();
        if (cx != null) {
            return ((ScriptContext) cx).getEnvironmentCallBack().getScriptLog();
        }
        return null;
    }

    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void error(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            // With no arguments the message goes out verbatim, so braces and apostrophes in it
            // stay literal; with arguments, "Order {0} failed" and args ["42"] becomes "Order 42
            // failed", and a single apostrophe starts a MessageFormat quoted section.
            if (args == null || args.length == 0) {
                log.error(msg);
            } else {
                // The return value is ignored, so only changes made to the array itself reach the
                // formatting below.
                AdapterFactory.convertToAPI(args);
                log.error(MessageFormat.format(msg, args));
            }
        }
    }

    public static boolean isErrorEnabled() {
        LogCallBack log = getLog();
        // Starts as false so scripts see the level as disabled whenever there is no context.
        boolean isEnabled = false;
        if (log != null) {
            isEnabled = log.isErrorEnabled();
        }
        return isEnabled;
    }

    public static void warn(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            if (args == null || args.length == 0) {
                log.warn(msg);
            } else {
                AdapterFactory.convertToAPI(args);
                log.warn(MessageFormat.format(msg, args));
            }
        }
    }

    public static boolean isWarnEnabled() {
        LogCallBack log = getLog();
        boolean isEnabled = false;
        if (log != null) {
            isEnabled = log.isWarnEnabled();
        }
        return isEnabled;
    }

    public static void info(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            if (args == null || args.length == 0) {
                log.info(msg);
            } else {
                AdapterFactory.convertToAPI(args);
                log.info(MessageFormat.format(msg, args));
            }
        }
    }

    public static boolean isInfoEnabled() {
        LogCallBack log = getLog();
        boolean isEnabled = false;
        if (log != null) {
            isEnabled = log.isInfoEnabled();
        }
        return isEnabled;
    }

    public static void debug(String msg, Object... args) {
        LogCallBack log = getLog();
        if (log != null) {
            if (args == null || args.length == 0) {
                log.debug(msg);
            } else {
                AdapterFactory.convertToAPI(args);
                log.debug(MessageFormat.format(msg, args));
            }
        }
    }

    public static boolean isDebugEnabled() {
        LogCallBack log = getLog();
        boolean isEnabled = false;
        if (log != null) {
            isEnabled = log.isDebugEnabled();
        }
        return isEnabled;
    }

    public static Log getRootLogger() {
        LogCallBack log = getLog();
        if (log != null) {
            // Each call wraps the callback's root logger in a new Log through the factory.
            return Log.Factory.instance.wrap(log.getRootLogger());
        }
        return null;
    }

    public static Log getLogger(String category) {
        LogCallBack log = getLog();
        if (log != null) {
            return Log.Factory.instance.wrap(log.getLogger(category));
        }
        return null;
    }

    /**
     * fileNamePrefix is passed through to the callback together with the category; the result is
     * null when no context is active.
     */
    public static Log getLogger(String fileNamePrefix, String category) {
        LogCallBack log = getLog();
        if (log != null) {
            return Log.Factory.instance.wrap(log.getLogger(fileNamePrefix, category));
        }
        return null;
    }
}

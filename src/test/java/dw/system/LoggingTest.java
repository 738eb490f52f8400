/*
 * Checks the script logging classes (Logger, Log, LogNDC, InternalObject) by adding a writer
 * appender to the log4j logger named script and comparing the captured text. ScriptHost enters a
 * ScriptContext before each test and exits it afterwards. capture adds the appender and sets the
 * level to DEBUG, and release removes it again, so one test's output never reaches the next.
 */
package dw.system;

import static org.junit.jupiter.api.Assertions.*;

import dw.ScriptHost;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mozilla.javascript.Context;

@ExtendWith(ScriptHost.class)
class LoggingTest {

    private final StringWriter out = new StringWriter();
    /**
     * The layout gives the level, the category, then the NDC before "- ". With an empty NDC this
     * yields "INFO script - out", and with "basket" pushed it yields "INFO script basket- in".
     */
    private final WriterAppender appender = new WriterAppender(new PatternLayout("%p %c %x- %m%n"), out);
    private final org.apache.log4j.Logger scriptLog = org.apache.log4j.Logger.getLogger("script");

    @BeforeEach
    void capture() {
        scriptLog.addAppender(appender);
        scriptLog.setLevel(Level.DEBUG);
    }

    @AfterEach
    void release() {
        scriptLog.removeAppender(appender);
    }

    @Test
    void staticLoggingFormatsArgumentsAndKeepsPlainTextVerbatim() {
        // With arguments the text is formatted ({0} becomes A7). Without them it stays verbatim,
        // so "{not an argument}" keeps its braces. The BigDecimal is expected to keep its scale as
        // 1.50.
        Logger.error("Order {0} has {1} items", "A7", 3);
        Logger.warn("{not an argument}");
        Logger.info("price {0}", new java.math.BigDecimal("1.50"));
        Logger.debug("debug");
        assertEquals("ERROR script - Order A7 has 3 items\nWARN script - {not an argument}\n"
                + "INFO script - price 1.50\nDEBUG script - debug\n", out.toString());
    }

    @Test
    void enabledChecksFollowTheScriptLogLevel() {
        scriptLog.setLevel(Level.ERROR);
        assertTrue(Logger.isErrorEnabled());
        assertFalse(Logger.isWarnEnabled());
        Logger.warn("dropped");
        assertEquals("", out.toString());
        scriptLog.setLevel(Level.INFO);
        assertTrue(Logger.isInfoEnabled());
        assertFalse(Logger.isDebugEnabled());
    }

    @Test
    void withoutScriptContextNothingIsWritten() {
        // Leaves the thread without a context. afterEach checks getCurrentContext first, so it
        // does not exit a second time.
        Context.exit();
        Logger.error("lost");
        Logger.warn("lost {0}", 1);
        assertFalse(Logger.isErrorEnabled());
        assertNull(Logger.getRootLogger());
        assertNull(Logger.getLogger("orders"));
        assertNull(Logger.getLogger("export", "orders"));
        // Even a Log built straight from the log4j logger writes nothing while no context is
        // entered.
        Log.Factory.instance.wrap(scriptLog).error("lost");
        assertEquals("", out.toString());
    }

    @Test
    void namedLoggersWriteAtTheirLevelToTheirLogger() {
        Logger.getRootLogger().fatal("root");
        Logger.getLogger("orders").warn("order {0}", "A7");
        Log log = Logger.getLogger("export", "orders");
        log.error("{braces}");
        log.info("info");
        log.debug("debug");
        assertEquals("FATAL script - root\nWARN script.orders - order A7\nERROR script.export.orders - {braces}\n"
                + "INFO script.export.orders - info\nDEBUG script.export.orders - debug\n", out.toString());

        // Raising the level of the child logger affects only that Log. script.orders still
        // inherits DEBUG from script, so its info check stays true.
        org.apache.log4j.Logger.getLogger("script.export.orders").setLevel(Level.ERROR);
        assertTrue(log.isErrorEnabled());
        assertFalse(log.isWarnEnabled());
        assertFalse(log.isInfoEnabled());
        assertFalse(log.isDebugEnabled());
        assertTrue(Logger.getLogger("orders").isInfoEnabled());
    }

    @Test
    void pushedContextShowsInLogLinesUntilPopped() {
        // The NDC belongs to the thread. It is popped before the second line, so that line shows
        // an empty context.
        Log.getNDC().push("basket");
        Logger.info("in");
        assertEquals("basket", Log.getNDC().peek());
        assertEquals("basket", Log.getNDC().pop());
        Logger.info("out");
        assertEquals("INFO script basket- in\nINFO script - out\n", out.toString());
    }

    @Test
    void internalObjectShowsOnlyItsClassName() {
        // The wrapped value never shows. toString and valueOf give only its class name, no ids are
        // listed, and the object still counts as non-empty.
        InternalObject wrapped = InternalObject.Factory.instance.wrap("secret");
        assertEquals("[InternalObject <java.lang.String>]", wrapped.toString());
        assertEquals(wrapped.toString(), wrapped.valueOf());
        assertEquals(0, wrapped.__getIds().length);
        assertFalse(wrapped.__empty());
    }
}

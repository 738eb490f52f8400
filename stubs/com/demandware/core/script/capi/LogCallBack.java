// Stand-in for the script host: the script log, written through log4j.
package com.demandware.core.script.capi;

import java.text.MessageFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogCallBack {

    private final Logger scriptLog;

    public LogCallBack(Logger scriptLog) {
        this.scriptLog = scriptLog;
    }

    /**
     * Through MessageFormat when args are given, verbatim when not.
     */
    public void logMessage(Logger logger, Level level, String msg, Object[] args) {
        logger.log(level, args == null || args.length == 0 ? msg : MessageFormat.format(msg, args));
    }

    public void error(String msg) {
        scriptLog.error(msg);
    }

    public void warn(String msg) {
        scriptLog.warn(msg);
    }

    public void info(String msg) {
        scriptLog.info(msg);
    }

    public void debug(String msg) {
        scriptLog.debug(msg);
    }

    public boolean isErrorEnabled() {
        return scriptLog.isEnabledFor(Level.ERROR);
    }

    public boolean isWarnEnabled() {
        return scriptLog.isEnabledFor(Level.WARN);
    }

    public boolean isInfoEnabled() {
        return scriptLog.isEnabledFor(Level.INFO);
    }

    public boolean isDebugEnabled() {
        return scriptLog.isEnabledFor(Level.DEBUG);
    }

    public Logger getRootLogger() {
        return scriptLog;
    }

    public Logger getLogger(String category) {
        return Logger.getLogger(scriptLog.getName() + "." + category);
    }

    public Logger getLogger(String fileNamePrefix, String category) {
        return Logger.getLogger(scriptLog.getName() + "." + fileNamePrefix + "." + category);
    }
}

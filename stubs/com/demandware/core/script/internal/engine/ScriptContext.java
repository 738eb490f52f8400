// Stand-in for the script host: the Rhino context that scripts run in.
package com.demandware.core.script.internal.engine;

import com.demandware.core.script.capi.LogCallBack;
import com.demandware.kernel.quota.Quota;

import dw.util.Collection;

import org.apache.log4j.Logger;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

public class ScriptContext extends Context {

    public static class EnvironmentCallBack {
        private final LogCallBack scriptLog = new LogCallBack(Logger.getLogger("script"));

        public LogCallBack getScriptLog() {
            return scriptLog;
        }
    }

    private static final Quota collectionSizeQuota = Quota.get("api.dw.util.collectionSize");

    private final EnvironmentCallBack environmentCallBack = new EnvironmentCallBack();

    public ScriptContext(ContextFactory factory) {
        super(factory);
    }

    public EnvironmentCallBack getEnvironmentCallBack() {
        return environmentCallBack;
    }

    /**
     * Checks the size of a newly made collection against the collection size quota.
     */
    public static void quotaCollectionCreate(Collection<?> collection) {
        collectionSizeQuota.check(collection.size());
    }
}

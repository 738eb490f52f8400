// Stand-in for the script host: the script engine's settings.
package com.demandware.core.script.capi;

public class Engine {

    /**
     * The system property script.wrapCollections; false when unset.
     */
    public boolean isWrapCollections() {
        return Boolean.getBoolean("script.wrapCollections");
    }
}

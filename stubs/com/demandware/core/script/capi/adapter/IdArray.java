// Stand-in for the script host: property id arrays.
package com.demandware.core.script.capi.adapter;

public final class IdArray {

    public static final Object[] EMTPY_IDS = new Object[0];

    private IdArray() {
    }

    /**
     * The ids 0 to n - 1.
     */
    public static Object[] createIdArray(int n) {
        Object[] ids = new Object[n];
        for (int i = 0; i < n; i++) {
            ids[i] = i;
        }
        return ids;
    }
}

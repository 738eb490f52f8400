// Stand-in for the host's quotas.
package com.demandware.kernel.quota;

/**
 * A named limit. The limit is the system property of the quota's name, read at each check; there
 * is none when it is unset.
 */
public class Quota {

    private final String name;

    private Quota(String name) {
        this.name = name;
    }

    public static Quota get(String name) {
        return new Quota(name);
    }

    public void check(long value) {
        Long limit = Long.getLong(name);
        if (limit != null && value > limit) {
            throw new IllegalStateException("Quota " + name + " exceeded: " + value + " > " + limit);
        }
    }
}

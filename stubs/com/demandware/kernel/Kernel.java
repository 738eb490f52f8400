// Stand-in for the host's kernel: hands out its beans by name.
package com.demandware.kernel;

import com.demandware.core.script.capi.Engine;

public class Kernel {

    private static final Kernel instance = new Kernel();

    private final java.util.Map<String, Object> beans = java.util.Map.of("script.engine", new Engine());

    public static Kernel getInstance() {
        return instance;
    }

    public Object getBean(String name) {
        return beans.get(name);
    }
}

// Stand-in for the script host: an object whose property ids the host reads from __getIds.
package com.demandware.core.script.capi.adapter;

public interface CollectionSupport {

    Object[] __getIds();
}

package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;

/**
 * Set JS compliant wrapper. It wraps normal Java sets, such as the key and entry sets of a Map.
 */
public class Set<T extends java.util.Set<Object>> extends Collection<T> {

	public static class Factory extends AdapterFactory<Set<java.util.Set<Object>>, java.util.Set<Object>> {
		@Override
		public Set<java.util.Set<Object>> ctor(java.util.Set<Object> iobj) {
			return new Set<java.util.Set<Object>>(iobj);
		}

		public static Factory instance = new Factory();
	}

	protected Set(T iobj) {
		super(iobj);
	}
}

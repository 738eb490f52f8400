/*
 * Script-facing HashSet backed by java.util.HashSet, with its operations inherited from Set. The
 * public constructors and clone() call ScriptContext.quotaCollectionCreate; the private
 * constructor used by the factory does not.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptContext;

public class HashSet extends Set<java.util.HashSet<Object>> {
	public static class Factory extends
			AdapterFactory<HashSet, java.util.HashSet<Object>> {
		@Override
		public HashSet ctor(java.util.HashSet<Object> iobj) {
			return new HashSet(iobj);
		}

		public static Factory instance = new Factory();
	}

	public HashSet() {
		// Delegates to the private constructor, so the quota call below runs exactly once.
		this(new java.util.HashSet<Object>());
		ScriptContext.quotaCollectionCreate(this);
	}

	private HashSet(java.util.HashSet<Object> obj) {
		super(obj);
	}

	public HashSet(Collection<java.util.Collection<Object>> collection) {
		// Duplicates in the source collapse, so a source holding a, a, b gives a set of two
		// elements.
		super(new java.util.HashSet<Object>(collection.__impl()));
		ScriptContext.quotaCollectionCreate(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashSet clone() {
		HashSet result = Factory.instance.wrap((java.util.HashSet<Object>) impl.clone());
		ScriptContext.quotaCollectionCreate(result);
		return result;
	}

}

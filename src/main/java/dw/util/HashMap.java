/*
 * Script-facing HashMap backed by java.util.HashMap, with its behaviour inherited from Map. Unlike
 * ArrayList and HashSet here, neither construction nor clone() calls
 * ScriptContext.quotaCollectionCreate.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;

public class HashMap extends Map<java.util.HashMap<Object,Object>> {

	public static class Factory extends AdapterFactory<HashMap, java.util.HashMap<Object,Object>>
	{
		@Override
		public HashMap ctor(java.util.HashMap<Object,Object> iobj)
		{
			return new HashMap(iobj);
		}

		public static Factory instance = new Factory();
	}

	public HashMap()
	{
		this(new java.util.HashMap<Object,Object>());
	}

	private  HashMap(java.util.HashMap<Object,Object> obj)
	{
		super(obj);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public HashMap clone()
	{
		// Shallow copy: keys and values are shared with the original.
		return Factory.instance.wrap((java.util.HashMap<Object,Object>) impl.clone());
	}

}

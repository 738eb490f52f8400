/*
 * Script-facing ArrayList backed by a java.util.ArrayList, with its operations inherited from
 * List. Every public constructor and clone() pass the new object to
 * ScriptContext.quotaCollectionCreate after filling it. The private constructor used by the
 * factory wraps an existing list without that call.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.internal.engine.ScriptContext;

public class ArrayList extends List<java.util.ArrayList<Object>> {

	public static class Factory extends AdapterFactory<ArrayList, java.util.ArrayList<Object>>
	{
		@Override
		public ArrayList ctor(java.util.ArrayList<Object> iobj)
		{
			return new ArrayList(iobj);
		}

		public static Factory instance = new Factory();
	}

	private ArrayList(java.util.ArrayList<Object> iobj)
	{
		super(iobj);
	}

	public ArrayList()
	{
		super(new java.util.ArrayList<Object>());
		ScriptContext.quotaCollectionCreate(this);
	}

	public ArrayList(Collection<java.util.Collection<Object>> collection)
	{
		// The elements are copied by reference into a new list, so adding to or removing from
		// either list afterwards leaves the other unchanged.
		super(new java.util.ArrayList<Object>(collection.__impl()));
		ScriptContext.quotaCollectionCreate(this);
	}

	public ArrayList(Iterator<java.util.Iterator<Object>> iterator)
	{
		// copy the remaining elements of the iterator one by one
		super(new java.util.ArrayList<Object>());
		for (java.util.Iterator<Object> iiterator = iterator.__impl(); iiterator
				.hasNext();)
		{
			impl.add(iiterator.next());
		}
		ScriptContext.quotaCollectionCreate(this);
	}

	public ArrayList(Object... values)
	{
		// A null varargs array, as from a single null argument, yields a one-element list holding
		// null; otherwise each value passes through AdapterFactory.toInternal, so three values
		// give a list of size three.
		super(new java.util.ArrayList<Object>(values != null ? values.length : 1));
		if (values == null)
			impl.add(null);
		else
			for (int i = 0; i < values.length; i += 1)
			{
				impl.add(AdapterFactory.toInternal(values[i]));
			}
		ScriptContext.quotaCollectionCreate(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList clone()
	{
		// Shallow copy: the new list shares its element objects with this one.
		ArrayList result = Factory.instance.wrap((java.util.ArrayList<Object>) impl.clone());
		ScriptContext.quotaCollectionCreate(result);
		return result;
	}

}

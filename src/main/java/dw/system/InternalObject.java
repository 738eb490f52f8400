/*
 * Wraps any Java object as an opaque script value: its string form names only the wrapped class,
 * it never reports itself empty, and it exposes no ids. Construction goes only through the nested
 * factory, because the constructor is private.
 */
package dw.system;

import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.capi.adapter.CollectionSupport;
import com.demandware.core.script.capi.adapter.IdArray;

public class InternalObject extends Adapter<Object> implements CollectionSupport {

	public static class Factory extends AdapterFactory<InternalObject, Object>
	{
		@Override
		public InternalObject ctor(Object iobj)
		{
			return new InternalObject(iobj);
		}

		public static Factory instance = new Factory();
	}

	private InternalObject(Object iobj)
	{
		super(iobj);
	}

	@Override
	public String valueOf()
	{
		return toString();
	}

	@Override
	public String toString()
	{
		// A wrapped java.util.HashMap prints as [InternalObject <java.util.HashMap>].
		return "[InternalObject <" + impl.getClass().getName() + ">]";
	}

	public boolean __empty()
	{
		return false;
	}

	public Object[] __getIds()
	{
		return IdArray.EMTPY_IDS;
	}
}

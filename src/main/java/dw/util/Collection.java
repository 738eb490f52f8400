/*
 * Script-facing wrapper around any java.util.Collection that checks a size quota on growth,
 * converts values between script and Java form, and supports indexed reads from scripts. Writes
 * through the index protocol are refused; growth goes through add, add1 and addAll, and removal
 * through remove, removeAll, retainAll and clear. For collections that are not lists, indexed
 * reads reuse a stored iterator so ascending reads stay linear overall. The factory can turn an
 * iterator into a lazily drained list, and, depending on a cached engine setting, copies
 * collections into an ArrayList before wrapping.
 */
package dw.util;

import com.demandware.core.script.capi.Engine;
import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;
import com.demandware.core.script.capi.adapter.IdArray;
import com.demandware.core.script.capi.adapter.IndexedPropertySupport;
import com.demandware.core.script.internal.engine.ScriptIterator;
import com.demandware.kernel.Kernel;
import com.demandware.kernel.quota.Quota;

import java.util.AbstractList;

@SuppressWarnings("rawtypes")
public class Collection<T extends java.util.Collection> extends Adapter<T>
		implements IndexedPropertySupport {
	/**
	 * Null until the engine setting is first read, then true or false until __setWrapCollections
	 * changes it.
	 */
	private static Boolean cachedIsWrappedCollections = null;

	/**
	 * Reads the setting from the script.engine bean under the class lock on first use and returns
	 * the cached value after that.
	 */
	private static boolean isWrapCollections() {
		if (cachedIsWrappedCollections == null) {
			synchronized (Collection.class) {
				if (cachedIsWrappedCollections == null) {
					Engine engine = (Engine) Kernel.getInstance().getBean("script.engine");
					cachedIsWrappedCollections = engine.isWrapCollections();
				}
			}
		}
		return cachedIsWrappedCollections;
	}
	
	/**
	 * Overrides the cached setting; passing null makes the next isWrapCollections call read the
	 * engine again.
	 */
	public static void __setWrapCollections(Boolean flag) {
		cachedIsWrappedCollections = flag;
	}

	public static class Factory extends AdapterFactory<Collection<java.util.Collection>, java.util.Collection> {
		public Collection<java.util.Collection> wrapIterator(java.util.Iterator<?> iobj) {
			return wrap(new CollectionFromIterator(iobj));
		}

		@Override
		public Collection<java.util.Collection> ctor(java.util.Collection iobj) {
			// When enabled, the wrapper holds a snapshot copy, so later changes to the source are
			// not seen and changes through the wrapper do not reach the source.
			if (isWrapCollections()) {
				return new Collection<java.util.Collection>(new java.util.ArrayList<Object>(iobj));
			}
			return new Collection<java.util.Collection>(iobj);
		}

		public static Factory instance = new Factory();
	}

	static Quota collectionSizeQuota = Quota.get("api.dw.util.collectionSize");

	protected Collection(T iobj) {
		super(iobj);
	}
	
	/**
	 * Checks the collection size quota once the new size reaches 1000 elements.
	 */
	protected boolean checkAddQuota(final int increase) {
		// With 998 elements, adding 2 gives 1000 and triggers the check, while adding 1 does not;
		// whenever check returns, the method returns true.
		final int newsize = size() + increase;
		if (newsize >= 1000)
			collectionSizeQuota.check(newsize);
		return true;
	}

	public synchronized boolean add(Object... values) {
		// A null varargs array, as from a single null argument, adds one null element.
		if (values == null) {
			checkAddQuota(1);
			return impl.add(null);
		}
		
		// The quota is checked once for the whole batch before anything is added; the result is
		// true if any single add changed the collection.
		checkAddQuota(values.length);
		boolean changed = false;
		for (int i = 0; i < values.length; i += 1)
		{
			changed |= impl.add(AdapterFactory.toInternal(values[i]));
		}
		return changed;
	}
	
	public synchronized boolean add1(final Object object) {
		checkAddQuota(1);
		return impl.add(AdapterFactory.toInternal(object));
	}

	public synchronized boolean addAll(final Collection objs) {
		if (objs!=null) {
			checkAddQuota(objs.size());
			// The other collection's wrapped elements are added as they are, without
			// AdapterFactory.toInternal, unlike add and add1.
			return impl.addAll((java.util.Collection) objs.__impl());
		}
		// A null argument counts as success but changes nothing; containsAll, removeAll and
		// retainAll follow the same rule.
		return true;
	}

	public synchronized void clear()
	{
		impl.clear();
	}

	public synchronized boolean contains(Object obj)
	{
		// The argument is converted with toInternal first so a script value can match the Java
		// element stored inside.
		return impl.contains(AdapterFactory.toInternal(obj));
	}

	public synchronized boolean containsAll(final Collection objs) {
		if (objs!=null) return impl.containsAll((java.util.Collection) objs.__impl());
		return true;
	}
	
	public int getLength() {
		return size();
	}

	public synchronized boolean isEmpty() {
		return impl.isEmpty();
	}

	public synchronized Iterator iterator()
	{
		return Iterator.Factory.instance.wrap(impl.iterator());
	}

	public synchronized boolean remove(final Object obj) {
		return impl.remove(AdapterFactory.toInternal(obj));
	}

	public synchronized boolean removeAll(final Collection objs) {
		if (objs!=null) return impl.removeAll((java.util.Collection) objs.__impl());
		return true;
	}

	public synchronized boolean retainAll(final Collection objs) {
		if (objs!=null) return impl.retainAll((java.util.Collection) objs.__impl());
		return true;
	}

	public int size()
	{
		return impl.size();
	}

	// state for indexed access
	private java.util.Iterator<Object> indexIterator;
	/**
	 * Index of the element last returned by indexIterator; the starting minimum value keeps a
	 * first read at a non-zero index from taking the sequential shortcut before any iterator
	 * exists.
	 */
	private int pos = Integer.MIN_VALUE;

	public synchronized Object __iterator__(boolean keysOnly) {
		if (keysOnly) {
			return new ScriptIterator.CountIterator(impl.iterator());
		}

		return new ScriptIterator.JS17Iterator(impl.iterator());
	}

	public synchronized Object __get(int index)
	{
		// optimize in case of a list
		if (impl instanceof java.util.List<?>)
			return AdapterFactory.toAPI(((java.util.List<?>) impl).get(index));

		// The bounds check is needed only on this path, since the iterator would otherwise run
		// past the end; the list path relies on List.get to throw.
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException();
		}
		// Reading index 0 always restarts the iterator, so a loop starting from zero never
		// continues a stale iterator.
		if (index == 0) {
			pos = -1;
			indexIterator = impl.iterator();
		}
		// short-cut next()
		if (index == pos + 1) {
			// After index 0 the iterator stands at pos 0, so reading 1, 2, 3 in order costs one
			// next() each.
			pos++;
			return AdapterFactory.toAPI(indexIterator.next());
		}
		// otherwise linear search by the index
		pos = -1;
		indexIterator = impl.iterator();
		Object last = null;
		while (pos < index) {
			pos++;
			last = indexIterator.next();
		}
		return AdapterFactory.toAPI(last);
	}

	public boolean __has(int index) {
		// A pure range check against the current size that leaves the stored iterator untouched.
		return index >= 0 && index < size();
	}

	public void __put(int index, Object value) {
		throw new UnsupportedOperationException("dw.util.Collection is read-only.");
	}

	public void __delete(int index) {
		throw new UnsupportedOperationException("dw.util.Collection is read-only.");
	}

	public synchronized Object[] __getIds() {
		// One id per element, derived from the current size.
		return IdArray.createIdArray(size());
	}

	public boolean __empty() {
		return isEmpty();
	}
	
	// list view that drains the source iterator on first access
	@SuppressWarnings("unchecked")
	private static class CollectionFromIterator extends AbstractList<Object> {

		/**
		 * Filled on the first call to list() and reused afterwards; the source iterator is drained
		 * completely at that moment, not element by element.
		 */
		private java.util.ArrayList<Object> array;
		
		private final java.util.Iterator<?> source;
		
		public CollectionFromIterator(java.util.Iterator<?> source) {
			this.source = source;
		}
		
		@Override
		public void add(int index, Object value) {
			// Overriding add, set and remove on top of get and size makes the view modifiable,
			// including AbstractList's own add(Object).
			list().add(index, value);
		}

		@Override
		public Object get(int index) {
			return list().get(index);
		}


		@Override
		public int size() {
			return list().size();
		}

		@Override
		public Object set(int index, Object value) {
			return list().set(index, value);
		}

		@Override
		public Object remove(int index) {
			return list().remove(index);
		}
		
		/**
		 * An empty source yields an empty list; elements drawn from the iterator elsewhere before
		 * the first access are not included.
		 */
		private java.util.ArrayList<Object> list() {
			if (array == null) {
				array = new java.util.ArrayList<Object>();
				while (source.hasNext()) {
					array.add(source.next());
				}
			}
			return array;
		}
		
	}
}

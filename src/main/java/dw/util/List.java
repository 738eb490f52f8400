package dw.util;

/**
 * List JS compliant wrapper. It wraps normal Java lists; ArrayList and Iterator.asList build on it.
 */
public class List<T extends java.util.List<Object>> extends Collection<T> {

	protected List(T iobj) {
		super(iobj);
	}
}

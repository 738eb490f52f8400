/*
 * Script wrapper over java.math.BigInteger in which each arithmetic method returns a new wrapper
 * rather than changing this one. Long arguments are promoted with BigInteger.valueOf, so add(5)
 * and add of a wrapper holding 5 give the same result. Equality and hashing delegate to the
 * wrapped number.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;

public class BigInteger extends Adapter<java.math.BigInteger> {

	public static class Factory extends AdapterFactory<BigInteger, java.math.BigInteger>
	{
		@Override
		public BigInteger ctor(java.math.BigInteger iobj)
		{
			return new BigInteger(iobj);
		}

		public static Factory instance = new Factory();
	}

	private BigInteger(java.math.BigInteger iobj)
	{
		super(iobj);
	}
	
	@Override
	public boolean equals(Object other)
	{
		// Only another BigInteger wrapper can be equal; a plain number or a java.math.BigInteger
		// with the same value compares unequal.
		if(other instanceof BigInteger)
			return impl.equals(((BigInteger)other).impl);
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return impl.hashCode();
	}

	public BigInteger()
	{
		super(java.math.BigInteger.ZERO);
	}

	public BigInteger(long value)
	{
		super(java.math.BigInteger.valueOf(value));
	}

	public BigInteger(String value)
	{
		// Throws NumberFormatException for text that is not a base-10 integer, such as "12.5".
		super(new java.math.BigInteger(value));
	}

	public long get()
	{
		// Keeps only the low 64 bits, so values outside the long range wrap around: 2^64 + 1
		// yields 1.
		return impl.longValue();
	}

	public BigInteger add(long value)
	{
		return new BigInteger(impl.add(java.math.BigInteger.valueOf(value)));
	}

	public BigInteger add(BigInteger value)
	{
		return new BigInteger(impl.add(value.impl));
	}

	public BigInteger subtract(long value)
	{
		return new BigInteger(impl.subtract(java.math.BigInteger.valueOf(value)));
	}

	public BigInteger subtract(BigInteger value)
	{
		return new BigInteger(impl.subtract(value.impl));
	}

	public BigInteger multiply(long value)
	{
		return new BigInteger(impl.multiply(java.math.BigInteger.valueOf(value)));
	}

	public BigInteger multiply(BigInteger value)
	{
		return new BigInteger(impl.multiply(value.impl));
	}

	/**
	 * Truncates toward zero, so -7 divided by 2 gives -3; a zero divisor throws
	 * ArithmeticException.
	 */
	public BigInteger divide(long value)
	{
		return new BigInteger(impl.divide(java.math.BigInteger.valueOf(value)));
	}

	public BigInteger divide(BigInteger value)
	{
		return new BigInteger(impl.divide(value.impl));
	}

	public BigInteger negate()
	{
		return new BigInteger(impl.negate());
	}

	public BigInteger abs()
	{
		return new BigInteger(impl.abs());
	}

	@Override
	public Object valueOf()
	{
		// The primitive form is the same truncated long as get(), not the exact value.
		return impl.longValue();
	}

	@Override
	public String toString()
	{
		return impl.toString();
	}

}

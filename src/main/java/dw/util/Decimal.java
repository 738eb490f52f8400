/*
 * Script wrapper over BigDecimal for exact decimal arithmetic, in which each operation returns a
 * new wrapper. Double arguments go through BigDecimal.valueOf, which uses the double's shortest
 * decimal string, so 0.1 becomes exactly 0.1 rather than its binary approximation. Division uses
 * the 34-digit DECIMAL128 context, while the percent helpers divide by 100 exactly.
 */
package dw.util;

import com.demandware.core.script.capi.adapter.Adapter;
import com.demandware.core.script.capi.adapter.AdapterFactory;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Decimal extends Adapter<BigDecimal> {

	public static class Factory extends AdapterFactory<Decimal, BigDecimal>
	{
		@Override
		public Decimal ctor(BigDecimal iobj)
		{
			return new Decimal(iobj);
		}

		public static Factory instance = new Factory();
	}

	private Decimal(BigDecimal iobj)
	{
		super(iobj);
	}
	
	@Override
	public boolean equals(Object other)
	{
		// BigDecimal.equals counts scale, so 1.0 and 1.00 are not equal here, and hashCode follows
		// the same rule.
		if(other instanceof Decimal)
			return impl.equals(((Decimal)other).impl);
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return impl.hashCode();
	}

	public Decimal()
	{
		super(BigDecimal.ZERO);
	}

	public Decimal(double value)
	{
		super(BigDecimal.valueOf(value));
	}

	public Decimal(String value)
	{
		// Throws NumberFormatException for text that is not a decimal number; the scale of the
		// text is kept, so "2.50" stays 2.50.
		super(new BigDecimal(value));
	}

	public double get()
	{
		return impl.doubleValue();
	}

	public Decimal add(double value)
	{
		return new Decimal(impl.add(BigDecimal.valueOf(value)));
	}

	public Decimal add(Decimal value)
	{
		return new Decimal(impl.add(value.impl));
	}

	public Decimal subtract(double value)
	{
		return new Decimal(impl.subtract(BigDecimal.valueOf(value)));
	}

	public Decimal subtract(Decimal value)
	{
		return new Decimal(impl.subtract(value.impl));
	}

	public Decimal multiply(double value)
	{
		return new Decimal(impl.multiply(BigDecimal.valueOf(value)));
	}

	public Decimal multiply(Decimal value)
	{
		return new Decimal(impl.multiply(value.impl));
	}

	/**
	 * Without a MathContext, 1 divided by 3 would throw because the result does not terminate;
	 * DECIMAL128 gives 0.333... to 34 digits.
	 */
	public Decimal divide(double value)
	{
		return new Decimal(impl.divide(BigDecimal.valueOf(value),
				MathContext.DECIMAL128));
	}

	public Decimal divide(Decimal value)
	{
		return new Decimal(impl.divide(value.impl, MathContext.DECIMAL128));
	}

	public Decimal negate()
	{
		return new Decimal(impl.negate());
	}

	public Decimal abs()
	{
		return new Decimal(impl.abs());
	}

	public Decimal addPercent(double value)
	{
		BigDecimal percent = BigDecimal.valueOf(value);
		// A value of 19 gives the factor 1.19, so a base of 100 becomes 119; dividing by 100 only
		// shifts the decimal point and is exact.
		percent = percent.divide(new BigDecimal(100)).add(BigDecimal.ONE);
		return new Decimal(impl.multiply(percent));
	}

	public Decimal addPercent(Decimal value)
	{
		BigDecimal percent = value.impl;
		percent = percent.divide(new BigDecimal(100)).add(BigDecimal.ONE);
		return new Decimal(impl.multiply(percent));
	}

	public Decimal subtractPercent(double value)
	{
		BigDecimal percent = BigDecimal.valueOf(value);
		// A value of 25 gives the factor 0.75, so 80 becomes 60; values above 100 give a negative
		// factor.
		percent = BigDecimal.ONE.subtract(percent.divide(new BigDecimal(100)));
		return new Decimal(impl.multiply(percent));
	}

	public Decimal subtractPercent(Decimal value)
	{
		BigDecimal percent = value.impl;
		percent = BigDecimal.ONE.subtract(percent.divide(new BigDecimal(100)));
		return new Decimal(impl.multiply(percent));
	}

	public Decimal round(int decimals)
	{
		// HALF_UP rounds ties away from zero: 2.345 to 2 decimals gives 2.35 and -2.345 gives
		// -2.35; a negative count rounds to tens, hundreds and so on.
		return new Decimal(impl.setScale(decimals, RoundingMode.HALF_UP));
	}

	@Override
	public Object valueOf()
	{
		// The primitive form is a double, so precision beyond roughly 15 to 17 significant digits
		// is lost there.
		return impl.doubleValue();
	}

	@Override
	public String toString()
	{
		return impl.toString();
	}

}

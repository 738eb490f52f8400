/*
 * Checks the arithmetic of the BigInteger and Decimal wrappers. Each operation accepts either
 * another wrapper or a plain number and returns a new wrapper, so the receiver never changes.
 * Equality compares the wrapped value together with its scale.
 */
package dw.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NumberTest {

    @Test
    void bigIntegerArithmetic() {
        BigInteger seven = new BigInteger(7);
        assertEquals(new BigInteger("12"), seven.add(5));
        assertEquals(new BigInteger(2), seven.subtract(new BigInteger(5)));
        assertEquals(new BigInteger(-21), seven.multiply(-3));
        assertEquals(new BigInteger(49), seven.multiply(seven));
        // Division truncates toward zero: -7 divided by 2 gives -3.
        assertEquals(new BigInteger(-3), seven.negate().divide(2));
        assertEquals(new BigInteger(1), seven.divide(new BigInteger(4)));
        assertEquals(new BigInteger(0), seven.subtract(7));
        assertEquals(new BigInteger(7), seven.negate().abs());
        assertThrows(ArithmeticException.class, () -> seven.divide(0));
        // get gives the long 7, yet the wrapper does not equal Long 7.
        assertEquals(7L, seven.get());
        assertNotEquals(seven, 7L);
    }

    @Test
    void decimalArithmeticAndRounding() {
        Decimal two = new Decimal("2");
        assertEquals(new Decimal("2.5"), two.add(0.5));
        // Scale is kept: 0.10 plus 0.20 gives 0.30, and 2 times 1.5 gives 3.0.
        assertEquals(new Decimal("0.30"), new Decimal("0.10").add(new Decimal("0.20")));
        assertEquals(new Decimal("1.9"), two.subtract(0.1));
        assertEquals(new Decimal("1"), two.subtract(new Decimal("1")));
        assertEquals(new Decimal("3.0"), two.multiply(1.5));
        assertEquals(new Decimal("6"), two.multiply(new Decimal("3")));
        // A non-terminating quotient is rounded to 34 significant digits, with a final 7 here.
        assertEquals(new Decimal("0.6666666666666666666666666666666667"), two.divide(new Decimal("3")));
        assertEquals(new Decimal("0.8"), two.divide(2.5));
        assertThrows(ArithmeticException.class, () -> two.divide(0));
        // 200 plus 10 percent gives 220.0, and 80 minus 25 percent gives 60.00, keeping the scale
        // of the percentage arithmetic.
        assertEquals(new Decimal("220.0"), new Decimal("200").addPercent(10));
        assertEquals(new Decimal("220.0"), new Decimal("200").addPercent(new Decimal("10")));
        assertEquals(new Decimal("60.00"), new Decimal("80").subtractPercent(25));
        assertEquals(new Decimal("60.00"), new Decimal("80").subtractPercent(new Decimal("25")));
        // 2.345 rounded to two places gives 2.35, rounding the half up. 2.0 and 2.00 differ
        // because equality compares scale.
        assertEquals(new Decimal("2.35"), new Decimal("2.345").round(2));
        assertEquals(new Decimal("-2"), two.negate());
        assertEquals(two, two.negate().abs());
        assertNotEquals(new Decimal("2.0"), new Decimal("2.00"));
        // Built from the double 0.1, the value is 0.1 itself rather than the double's exact binary
        // expansion.
        assertEquals(new Decimal("0.1"), new Decimal(0.1));
    }
}

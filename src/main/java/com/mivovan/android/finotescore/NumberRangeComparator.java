/*
 * Checks whether a number falls inside a Range, inclusive at both ends. Integral types are
 * compared as long and all other numbers as double.
 */
package com.mivovan.android.finotescore;

import com.mivovan.android.finotescore.range.Range;

import java.math.BigInteger;
import java.util.Comparator;

class NumberRangeComparator<T extends Number & Comparable> implements Comparator
{
    static boolean isInRange(Range r, Object value) {
        if (!(value instanceof Number)) {
            return false;
        }
        Number obj = (Number) value;


        NumberRangeComparator n = new NumberRangeComparator();
        // Integer, Long, Short, Byte and BigInteger use the long bounds, and BigInteger.longValue
        // keeps only its low 64 bits. Example: Integer 5 with bounds 1 and 5 passes both checks
        // and returns true.
        if (NumberRangeComparator.isIntegral(value))
        {
            return n.compareNumbers(obj.longValue(), r.getMinLong()) >= 0 && n.compareNumbers(obj.longValue(), r.getMaxLong()) <= 0;
        }
        else
        {
            // Any other Number, such as Double, Float or BigDecimal, is compared through
            // doubleValue.
            return n.compareNumbers(obj.doubleValue(), r.getMinDouble()) >= 0 && n.compareNumbers(obj.doubleValue(), r.getMaxDouble()) <= 0;
        }
    }

    static boolean isIntegral(Object object)
    {
        return (object instanceof Integer
                || object instanceof Long
                || object instanceof Short
                || object instanceof Byte
                || object instanceof BigInteger
        );
    }

    static boolean isNumeric(Object object)
    {
        return (object instanceof Integer
                || object instanceof Long
                || object instanceof Short
                || object instanceof Byte
                || object instanceof BigInteger
                || object instanceof Double
                || object instanceof Float
        );
    }

    @Override
    public int compare(Object a, Object b) {
        return (compareNumbers((T) a, (T) b));
    }

    /**
     * Delegates to compareTo, so both values must be of mutually comparable types or a
     * ClassCastException follows.
     */
    public int compareNumbers(T a, T b) throws ClassCastException {
        return (((Comparable)a).compareTo(b));
    }
}

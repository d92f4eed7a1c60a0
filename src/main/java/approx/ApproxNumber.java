/*
 * Decides approximate equality in two stages: the double values must pass
 * FloatingCompare.approxEquals, and then the float forms must be at most one ulp apart. A NaN on
 * either side matches only a NaN. hashCode mixes in only the NaN state of both values, which any
 * two equal objects share, so it stays consistent even though the one-ulp test is not transitive.
 */
package approx;

import numeric.DoubleTable;
import numeric.FloatingCompare;

/**
 * Value with approximate equality: the double values are compared with {@link FloatingCompare#approxEquals}, the long
 * values are compared as floats and may differ by at most one ulp. NaN only equals NaN.
 */
public abstract class ApproxNumber  {
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof ApproxNumber)) return false;
        ApproxNumber o = (ApproxNumber)obj;

        final double otherDouble = o.getDoubleValue();
        final double thisDouble = this.getDoubleValue();
        final int positiveZeroBits = FloatingCompare.positiveZeroFloatBits;
        final var approxEqualDoubles = !Double.isNaN(otherDouble) && !Double.isNaN(thisDouble)
                ? FloatingCompare.approxEquals(otherDouble, thisDouble)
                : Double.isNaN(otherDouble) == Double.isNaN(thisDouble);
        if (!approxEqualDoubles) return false;

        // getFloatValue returns long, and assigning it to float widens it, so longs above 2^24 in
        // magnitude may be rounded to the nearest float.
        final float otherFloat = o.getFloatValue();
        final float thisFloat = this.getFloatValue();
        boolean approxEqualFloats;
        if (!Float.isNaN(otherFloat) && !Float.isNaN(thisFloat)) {
            final int otherBits = Float.floatToRawIntBits(otherFloat);
            final int thisBits = Float.floatToRawIntBits(thisFloat);
            boolean withinOneUlp;
            if (((otherBits ^ thisBits) & 0x80000000) == 0) {
                // same sign: the bit patterns may differ by at most one
                final double[][] table = DoubleTable.values;
                // Neighbouring floats of one sign have neighbouring bit patterns; for example,
                // 1.0f and Math.nextUp(1.0f) differ by 1. The subtraction cannot overflow because
                // both ints share a sign.
                withinOneUlp = Math.abs(otherBits - thisBits) <= 1;
            } else {
                // opposite signs: sum of the distances from the two zeros
                int positiveDistance;
                int negativeDistance;
                // The raw bits of a negative float have the sign bit set and so form a negative
                // int, which makes the smaller int the negative operand.
                if (otherBits < thisBits) {
                    positiveDistance = thisBits - FloatingCompare.positiveZeroFloatBits;
                    negativeDistance = otherBits - FloatingCompare.negativeZeroFloatBits;
                } else {
                    positiveDistance = otherBits - FloatingCompare.positiveZeroFloatBits;
                    negativeDistance = thisBits - FloatingCompare.negativeZeroFloatBits;
                }
                // Checking positiveDistance first and then negativeDistance against 1 -
                // positiveDistance enforces a distance sum of at most 1 without adding two
                // possibly large ints: distances 1 and 0 pass, while 1 and 1 fail.
                withinOneUlp = positiveDistance <= 1 && negativeDistance <= 1 - positiveDistance;
            }
            approxEqualFloats = withinOneUlp && !Float.isNaN(otherFloat) && !Float.isNaN(thisFloat);
        } else {
            approxEqualFloats = Float.isNaN(otherFloat) == Float.isNaN(thisFloat);
        }

        return approxEqualFloats;
    }

    @Override
    public final int hashCode() {
        int result = 1;

        final var d = Boolean.valueOf(Double.isNaN(this.getDoubleValue()));
        result = 31 * result + d.hashCode();

        final var l = Boolean.valueOf(Float.isNaN(this.getFloatValue()));
        result = 31 * result + l.hashCode();

        return result;
    }

    public abstract long getFloatValue();

    public abstract double getDoubleValue();
}

/*
 * Measures how the value stored in a bit matrix changes along a straight line between two points,
 * and warps a four-point region of the matrix into a grid of a chosen size. countTransitions
 * returns a Transition holding the count of changes along the line. TransitionComparator orders
 * transitions so the fewest changes sort first. incrementCount tallies points in a map, and
 * isInBounds tests a point's a and b against the matrix's a and b.
 */
package app.trace;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

import grid.BitMatrix;
import grid.PerspectiveWarp;
import pattern.PatternDetector;
import scan.DetectorException;
import scan.ResultPoint;
import transform.QuadToQuadTransform;

public final class PathTracer {
    public final BitMatrix bitMatrix;
    public final PatternDetector detector;

    /**
     * Orders by subtracting counts, so fewer transitions sort first; for example, 3 against 7
     * gives -4.
     */
    public static final class TransitionComparator implements Comparator, Serializable {
        @Override
        public final int compare(Object obj, Object obj2) {
            Transition transition = (Transition) obj;
            Transition transition2 = (Transition) obj2;
            return transition.transitionCount - transition2.transitionCount;
        }
    }

    /**
     * Immutable result pairing the two original end points with the number of value changes found
     * between them.
     */
    public static final class Transition {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int transitionCount;

        public Transition(ResultPoint resultPoint, ResultPoint resultPoint2, int i) {
            from = resultPoint;
            to = resultPoint2;
            transitionCount = i;
        }

        @Override
        public final String toString() {
            // Formats as from/to/count, using each point's own toString.
            String str = from + "/" + to + '/';
            return str + transitionCount;
        }
    }

    public PathTracer(BitMatrix bitMatrix) throws DetectorException {
        this.bitMatrix = bitMatrix;
        // Of the steps here, only this constructor call can raise the declared DetectorException.
        detector = new PatternDetector(bitMatrix);
    }

    /**
     * A point not yet in the map starts at 1; otherwise its stored count goes up by one, so 2
     * becomes 3.
     */
    public static void incrementCount(HashMap hashMap, ResultPoint resultPoint) {
        Integer count = (Integer) hashMap.get(resultPoint);
        hashMap.put(resultPoint, count != null ? 1 + count.intValue() : 1);
    }

    /**
     * Pairs the grid corners (0.5,0.5), (f,0.5), (f,f2) and (0.5,f2) with resultPoint,
     * resultPoint4, resultPoint3 and resultPoint2 in that order. The four points therefore have to
     * be given going round the quad.
     */
    public static BitMatrix warpQuad(BitMatrix bitMatrix, ResultPoint resultPoint, ResultPoint resultPoint2, ResultPoint resultPoint3, ResultPoint resultPoint4, int i, int i2) throws DetectorException {
        // Example: i = 21 puts the far corner at 20.5, half a unit in from the edge, just as the
        // near corner sits at 0.5.
        float f = ((float) i) - 0.5f;
        float f2 = ((float) i2) - 0.5f;
        return PerspectiveWarp.warp(bitMatrix, i, i2,
                QuadToQuadTransform.quadToQuad(0.5f, 0.5f, f, 0.5f, f, f2, 0.5f, f2, resultPoint.a, resultPoint.b, resultPoint4.a, resultPoint4.b, resultPoint3.a, resultPoint3.b, resultPoint2.a, resultPoint2.b));
    }

    /**
     * a must be at least 0, but b must be strictly above 0, so a point with b exactly 0 is
     * rejected. Both values must also be below the matrix's a and b.
     */
    public final boolean isInBounds(ResultPoint resultPoint) {
        if (resultPoint.a >= 0.0f) {
            if (resultPoint.a < bitMatrix.a) {
                if (resultPoint.b > 0.0f) {
                    return resultPoint.b < bitMatrix.b;
                }
                return false;
            }
        }
        return false;
    }

    // Walks the line between both points (Bresenham) and counts colour changes on the way.
    public final Transition countTransitions(ResultPoint resultPoint, ResultPoint resultPoint2) {
        // Casting truncates toward zero, so 3.9 becomes 3.
        int xInt = (int) resultPoint.a;
        int yInt = (int) resultPoint.b;
        int xInt2 = (int) resultPoint2.a;
        int yInt2 = (int) resultPoint2.b;
        // steep is 1 when b changes more than a. Swapping then lets the loop always step along the
        // longer axis; for example, from (2,1) to (4,9) it takes 8 steps along b.
        int steep = Math.abs(yInt2 - yInt) > Math.abs(xInt2 - xInt) ? 1 : 0;
        if (steep != 0) {
            int temp = yInt;
            yInt = xInt;
            xInt = temp;
            temp = yInt2;
            yInt2 = xInt2;
            xInt2 = temp;
        }
        int deltaX = Math.abs(xInt2 - xInt);
        int deltaY = Math.abs(yInt2 - yInt);
        // error starts at minus half of deltaX, so the minor coordinate moves once the accumulated
        // deltaY passes the midpoint.
        int error = (-deltaX) >> 1;
        int yStep = yInt < yInt2 ? 1 : -1;
        int xStep = xInt < xInt2 ? 1 : -1;
        // For steep lines the swapped values are passed back in their original order, so
        // bitMatrix.a always receives the point's a first. The starting cell sets the reference
        // value.
        boolean inBlack = bitMatrix.a(steep != 0 ? yInt : xInt, steep != 0 ? xInt : yInt);
        int transitionCount = 0;
        // The loop ends when xInt reaches xInt2, so the end cell is never read, and equal start
        // and end points give a count of 0.
        for (; xInt != xInt2; xInt += xStep) {
            boolean isBlack = bitMatrix.a(steep != 0 ? yInt : xInt, steep != 0 ? xInt : yInt);
            if (isBlack != inBlack) {
                transitionCount++;
                inBlack = isBlack;
            }
            error += deltaY;
            if (error > 0) {
                // If the minor coordinate is already at its end but would need to move, the walk
                // stops early.
                if (yInt == yInt2) {
                    break;
                }
                yInt += yStep;
                error -= deltaX;
            }
        }
        // The result keeps the original float points, not the truncated or swapped integers.
        return new Transition(resultPoint, resultPoint2, transitionCount);
    }
}

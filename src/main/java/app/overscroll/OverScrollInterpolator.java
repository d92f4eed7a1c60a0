/*
 * Eases an animation fraction along a curve in x = 4.5 × input, using x - (1 - e^-x) below x = 1
 * and a flattening exponential from there on, scaled so an input of 1 maps to 1 and an input of 0
 * to 0.
 */
package app.overscroll;

import android.view.animation.Interpolator;

public final class OverScrollInterpolator implements Interpolator {
    public final float normalizer = 1.0f / OverScrollInterpolator.computeCurve(4.5f, 1.0f);
    public final float baseline;

    public OverScrollInterpolator() {
        float curveEnd = OverScrollInterpolator.computeCurve(4.5f, 1.0f);
        // Field initializers run before this body, so normalizer is already set; its product with
        // curveEnd is 1 up to float rounding, which leaves baseline near 0.
        this.baseline = 1.0f - curveEnd * this.normalizer;
    }

    public static float computeCurve(float scale, float input) {
        float x = input * scale;
        if (x < 1.0f) {
            return x - (1.0f - (float)Math.exp(-x));
        }
        return (1.0f - (float)Math.exp(1.0f - x)) * 0.63212055f + 0.36787945f;
    }

    @Override
    public final float getInterpolation(float input) {
        float value = OverScrollInterpolator.computeCurve(4.5f, input) * this.normalizer;
        return value > 0.0f ? value + this.baseline : value;
    }
}

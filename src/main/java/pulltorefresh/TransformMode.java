/*
 * Five named modes with no fields or behaviour of their own.
 */
package pulltorefresh;

public enum TransformMode {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout;

}

package app.visio.schema;

/**
 * Adds nothing to ShapeBase; page shapes use the common shape accessors only.
 */
public interface PageShape extends ShapeBase {
    // no any methods
}

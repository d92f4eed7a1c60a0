package app.visio.schema;

/**
 * Adds nothing to ShapeBase; master shapes use the common shape accessors only.
 */
public interface MasterShape extends ShapeBase {
    // no any methods
}

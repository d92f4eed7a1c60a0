package supplier;

/**
 * Supplies a path (or another value) on demand.
 */
public interface PathSupplier {
    Object get();
}

package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class RestrictionPatternOrMaxInclusiveFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target;

	public RestrictionPatternOrMaxInclusiveFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i must be a non-null Integer, or the cast throws.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new pattern at index i, so each call changes target.
			case 0 -> this.target.insertNewPattern((int)i);
			// Any kind except 0, negatives included, reads the maxInclusive at index i.
			default -> this.target.getMaxInclusiveArray((int)i);
		};
	}
}

package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class RestrictionMaxExclusiveOrPatternFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target;

	public RestrictionMaxExclusiveOrPatternFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * The cast unboxes i, so null or a non-Integer throws before any call.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new maxExclusive at index i, so applying it changes target.
			case 0 -> this.target.insertNewMaxExclusive((int)i);
			// Any kind except 0, negatives included, reads the pattern at index i.
			default -> this.target.getPatternArray((int)i);
		};
	}
}

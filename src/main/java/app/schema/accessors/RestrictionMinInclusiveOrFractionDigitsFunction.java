package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class RestrictionMinInclusiveOrFractionDigitsFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target;

	public RestrictionMinInclusiveOrFractionDigitsFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * The argument is unboxed by the cast, so null or a non-Integer fails there.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new minInclusive at index i and returns it, which changes target
			// each call.
			case 0 -> this.target.insertNewMinInclusive((int)i);
			// Any kind except 0 reads fractionDigits at index i.
			default -> this.target.getFractionDigitsArray((int)i);
		};
	}
}

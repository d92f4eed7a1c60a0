package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class RestrictionFractionDigitsOrMinLengthFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target;

	public RestrictionFractionDigitsOrMinLengthFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * The argument must be a non-null Integer for the cast to succeed.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new fractionDigits at index i, which changes target on every call.
			case 0 -> this.target.insertNewFractionDigits((int)i);
			// Any kind except 0, negatives included, reads the minLength at index i.
			default -> this.target.getMinLengthArray((int)i);
		};
	}
}

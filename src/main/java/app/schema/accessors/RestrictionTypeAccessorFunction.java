package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class RestrictionTypeAccessorFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl target;

	public RestrictionTypeAccessorFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i must be a non-null Integer, otherwise the cast throws.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			case 0 -> this.target.getMaxLengthArray((int)i);
			// Only kind 1 inserts: it adds a fractionDigits at index i and changes target.
			case 1 -> this.target.insertNewFractionDigits((int)i);
			// Every kind other than 0 and 1, negatives included, reads the minInclusive here.
			default -> this.target.getMinInclusiveArray((int)i);
		};
	}
}

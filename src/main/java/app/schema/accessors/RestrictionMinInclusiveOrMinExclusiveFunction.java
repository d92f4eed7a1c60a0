package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class RestrictionMinInclusiveOrMinExclusiveFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target;

	public RestrictionMinInclusiveOrMinExclusiveFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * A null i throws NullPointerException and a non-Integer throws ClassCastException at the
	 * cast.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			case 0 -> this.target.getMinInclusiveArray((int)i);
			// Reached by any kind except 0, and it inserts a new minExclusive at index i, so
			// target changes.
			default -> this.target.insertNewMinExclusive((int)i);
		};
	}
}

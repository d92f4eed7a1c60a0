package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class SchemaNotationOrRedefineFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target;

	public SchemaNotationOrRedefineFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i must be a boxed Integer: null throws NullPointerException and any other type
	 * ClassCastException at the cast.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			case 0 -> this.target.getNotationArray((int)i);
			// Every kind except 0 inserts a new redefine at index i here, which changes target.
			default -> this.target.insertNewRedefine((int)i);
		};
	}
}

package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class SchemaNotationInsertOrImportFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target;

	public SchemaNotationInsertOrImportFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i is unboxed by the cast, so it must be a non-null Integer.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts rather than reads: each call adds one notation at index i to target.
			case 0 -> this.target.insertNewNotation((int)i);
			// Every other kind, negatives included, reads the import at index i without changing
			// target.
			default -> this.target.getImportArray((int)i);
		};
	}
}

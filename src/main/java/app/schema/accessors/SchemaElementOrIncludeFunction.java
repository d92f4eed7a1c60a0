package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class SchemaElementOrIncludeFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target;

	public SchemaElementOrIncludeFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i is unboxed by the cast, so it must be a non-null Integer.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new element at index i and returns it, so each call changes target.
			case 0 -> this.target.insertNewElement((int)i);
			// Every other kind reads the include at index i.
			default -> this.target.getIncludeArray((int)i);
		};
	}
}

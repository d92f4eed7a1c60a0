package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class SchemaComplexTypeOrAttributeFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target;

	public SchemaComplexTypeOrAttributeFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i must be a non-null Integer for the cast to succeed.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new complexType at index i, so applying it twice adds two elements.
			case 0 -> this.target.insertNewComplexType((int)i);
			// Every other kind only reads the attribute at index i.
			default -> this.target.getAttributeArray((int)i);
		};
	}
}

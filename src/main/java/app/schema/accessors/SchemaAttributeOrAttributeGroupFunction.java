package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Function} interface.
 * It provides a functional, predefined way of accessing a specific array attribute
 * of the target at the given index. The attribute to call the method on is specified by the
 * array_accessor constructor parameter.
**/
public final class SchemaAttributeOrAttributeGroupFunction implements java.util.function.Function {
	public final int kind;
	public final org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target;

	public SchemaAttributeOrAttributeGroupFunction(org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl target, int array_accessor) {
		this.kind = array_accessor;
		this.target = target;
	}

	/**
	 * i must be a boxed Integer; null or other types fail at the cast.
	 */
	@Override 
	public final Object apply(Object i) {
		return switch (this.kind) {
			// Kind 0 inserts a new attribute at index i and returns it, so each call changes
			// target.
			case 0 -> this.target.insertNewAttribute((int)i);
			// Every other kind reads the attributeGroup at index i.
			default -> this.target.getAttributeGroupArray((int)i);
		};
	}
}

/*
 * Returns the element count of one repeated child array on an XMLBeans object, chosen by an
 * integer code fixed at construction. The constructor stores the target and the code, and each
 * get() call switches on that code, casts the target to the matching implementation class and
 * calls its sizeOf…Array method. The int result is boxed as an Integer because the Supplier is
 * raw.
 */
package app.schema.accessors;

/**
 * Implements the {@link java.util.function.Supplier} interface.
 * It provides a functional, predefined way of accessing specific array attributes' sizes
 * from various classes. The attribute to call the size method on is specified by the
 * array_size_accessor constructor parameter.
**/
public final class ArraySizeSupplier implements java.util.function.Supplier {
	/**
	 * Selects which cast and size method get() uses, and never changes after construction.
	 */
	public final int kind;
	/**
	 * Held as the shared XMLBeans base type, so its concrete class must match the kind that get()
	 * casts it to.
	 */
	public final org.apache.xmlbeans.impl.values.XmlComplexContentImpl target;

	/**
	 * Nothing here checks that target fits the kind; a mismatch only shows up as a
	 * ClassCastException when get() runs, and a null target as a NullPointerException.
	 */
	public ArraySizeSupplier(org.apache.xmlbeans.impl.values.XmlComplexContentImpl target, int array_size_accessor) {
		this.kind = array_size_accessor;
		this.target = target;
	}

	@Override 
	public final Object get() {
		// The array length is read again on every call, so the result follows inserts and removals
		// made on the target between calls.
		return switch (this.kind) {
			// Example: kind 0 with a restriction that holds two maxLength children yields Integer
			// 2.
			case 0 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl)this.target).sizeOfMaxLengthArray();
			case 1 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl)this.target).sizeOfPatternArray();
			case 2 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl)this.target).sizeOfRedefineArray();
			case 3 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl)this.target).sizeOfSerArray();
			case 4 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl)this.target).sizeOfSerArray();
			case 5 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl)this.target).sizeOfDPtArray();
			case 6 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl)this.target).sizeOfSerArray();
			case 7 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl)this.target).sizeOfEffectStyleArray();
			case 8 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl)this.target).sizeOfExtArray();
			case 9 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl)this.target).sizeOfRArray();
			case 10 -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl)this.target).sizeOfGrpSpArray();
			case 11 -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl)this.target).sizeOfAnimClrArray();
			case 12 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl)this.target).sizeOfXfArray();
			case 13 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataValidationsImpl)this.target).sizeOfDataValidationArray();
			case 14 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl)this.target).sizeOfNameArray();
			case 15 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl)this.target).sizeOfFontArray();
			case 16 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl)this.target).sizeOfPageFieldArray();
			case 17 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl)this.target).sizeOfFamilyArray();
			case 18 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl)this.target).sizeOfDArray();
			case 19 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl)this.target).sizeOfTablePartArray();
			case 20 -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl)this.target).sizeOfCheckBoxArray();
			case 21 -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl)this.target).sizeOfNumPicBulletArray();
			// Any kind outside 0 to 21, such as 22 or -1, lands here and needs a CTTrPrBaseImpl
			// target.
			default -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl)this.target).sizeOfCnfStyleArray();
		};
	}
}

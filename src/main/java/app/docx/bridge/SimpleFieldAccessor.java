/*
 * Adapts a CTSimpleFieldImpl to a raw Function from an index to an element, with the selector
 * fixed at construction picking one of six operations. Three of them insert a new element at that
 * index and return it, so apply changes the field; the other three only read an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldAccessor implements Function {
    public final int selector;
    public final CTSimpleFieldImpl target;

    public SimpleFieldAccessor(CTSimpleFieldImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        // Selectors 0, 2 and 4 insert new del, bookmarkStart and customXml elements. Selectors 1
        // and 3 read proofErr and customXmlMoveFromRangeStart, and any other value reads subDoc.
        switch (this.selector) {
            case 0:
                return this.target.insertNewDel((Integer) index);
            case 1:
                return this.target.getProofErrArray((Integer) index);
            case 2:
                return this.target.insertNewBookmarkStart((Integer) index);
            case 3:
                return this.target.getCustomXmlMoveFromRangeStartArray((Integer) index);
            case 4:
                return this.target.insertNewCustomXml((Integer) index);
            default:
                return this.target.getSubDocArray((Integer) index);
        }
    }
}

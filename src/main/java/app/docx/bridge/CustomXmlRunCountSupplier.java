/*
 * Wraps a custom XML run as an untyped Supplier that reports how many elements one child array
 * holds, boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class CustomXmlRunCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl target;

    public CustomXmlRunCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl run, int operation) {
        this.operation = operation;
        target = run;
    }

    @Override
    public Object get() {

        // Code 0 counts hyperlinks; any other code counts move-to range starts.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfHyperlinkArray());
            default:
                return Integer.valueOf(target.sizeOfMoveToRangeStartArray());
        }
    }
}

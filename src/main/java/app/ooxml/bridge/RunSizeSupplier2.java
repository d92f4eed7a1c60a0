/*
 * Reports one child list's length of a math run as a boxed Integer. Selector 0 counts t2, 1 counts
 * t and any other value counts annotationRef, the numbering RunTextSetter and RunTextRemover
 * share.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/**
 * java util functional Method Reference
 */
public final class RunSizeSupplier2 implements Supplier {

    public final CTRImpl target;
    public final int selector;

    public RunSizeSupplier2(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object get() {
        return switch (selector) {
            case 0 -> target.sizeOfT2Array();
            case 1 -> target.sizeOfTArray();
            default -> target.sizeOfAnnotationRefArray();
        };
    }
}

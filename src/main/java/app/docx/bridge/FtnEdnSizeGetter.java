/*
 * Reports the length of one child list of a CTFtnEdnImpl as a raw Supplier: kind 0 counts
 * oMathPara children, any other kind counts customXml children. The int count is autoboxed, so
 * callers receive an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnSizeGetter implements Supplier {
    public final int kind;
    public final CTFtnEdnImpl target;

    public FtnEdnSizeGetter(final CTFtnEdnImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfOMathParaArray();
            }
            default: {
                return target.sizeOfCustomXmlArray();
            }
        }
    }
}

/*
 * Counts one repeated list of a held scRGB color, returning the size boxed as an Integer; kind,
 * stored once by the constructor, decides which list.
 */
package app.color.ops;

/**
 * Supplies a list size of an scRGB color: 0 redMod, 1 tint, others sat.
 */
public final class ScRgbColorCounter2 implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl target;

    public ScRgbColorCounter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Any kind outside 0 and 1, such as 4, counts sat.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfRedModArray();
            case 1:
                return this.target.sizeOfTintArray();
            default:
                return this.target.sizeOfSatArray();
        }
    }
}

/*
 * Reports how many entries one repeated list of a held effect container has, boxed as an Integer;
 * kind, set once at construction, picks the list.
 */
package app.color.ops;

/**
 * Supplies a list size of an effect container:
 * 0 alphaRepl, 1 innerShdw, others reflection.
 */
public final class EffectContainerSizer implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target;

    public EffectContainerSizer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Any kind other than 0 or 1, say 7 or -1, counts the reflection list.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfAlphaReplArray();
            case 1:
                return this.target.sizeOfInnerShdwArray();
            default:
                return this.target.sizeOfReflectionArray();
        }
    }
}

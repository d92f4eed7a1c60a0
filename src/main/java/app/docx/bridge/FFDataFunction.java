/*
 * Function over a CTFFDataImpl: opIndex 0 reads the exitMacro child at the given index, and any
 * other value inserts a new name child there and returns it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class FFDataFunction implements Function {
    public final int opIndex;
    public final CTFFDataImpl impl;

    public FFDataFunction(CTFFDataImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTFFDataImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // A null index throws NullPointerException on unboxing, and a non-Integer throws
                // ClassCastException.
                return instance.getExitMacroArray(((Integer)index).intValue());
            default:
                return instance.insertNewName(((Integer)index).intValue());
        }
    }
}

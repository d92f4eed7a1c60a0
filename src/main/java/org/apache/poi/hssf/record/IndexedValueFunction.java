/*
 * Maps an int to an object through one of four static helpers, chosen by the id given at
 * construction. Id 0 uses a SelectionRecord helper, and ids 1 and 2 use CTVectorImpl helpers.
 */
package org.apache.poi.hssf.record;

import java.util.function.IntFunction;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

public final class IndexedValueFunction implements IntFunction {
    public final int id;

    public IndexedValueFunction(int i) {
        this.id = i;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        // Any id other than 0, 1 or 2 reaches the default, negative ids included.
        switch (this.id) {
            case 0:
                return SelectionRecord.b(i);
            case 1:
                return CTVectorImpl.A1(i);
            case 2:
                return CTVectorImpl.r1(i);
            default:
                return CTVectorImpl.m0(i);
        }
    }
}

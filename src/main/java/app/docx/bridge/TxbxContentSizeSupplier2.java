/*
 * Reports, through Supplier, the length of one repeated child list of a CTTxbxContentImpl. The
 * index fixed at construction picks the list, and each call reads it anew.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

/**
 * Bridge class: size getters for TxbxContentSizeSupplier2 group.
 * Index 0: sizeOfCommentRangeStartArray, 1: sizeOfCustomXmlInsRangeEndArray, 2: sizeOfBookmarkStartArray
 */
public final class TxbxContentSizeSupplier2 implements Supplier<Object> {

    public final CTTxbxContentImpl target;
    public final int index;

    public TxbxContentSizeSupplier2(CTTxbxContentImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Indexes other than 0 and 1 count bookmark starts, so index 9 behaves like index 2. The
        // int result is boxed to Integer.
        switch (index) {
            case 0: return target.sizeOfCommentRangeStartArray();
            case 1: return target.sizeOfCustomXmlInsRangeEndArray();
            default: return target.sizeOfBookmarkStartArray();
        }
    }
}

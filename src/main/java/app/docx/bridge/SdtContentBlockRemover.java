/*
 * Consumer over a CTSdtContentBlockImpl that removes the child at a boxed index: opIndex 0 removes
 * a proofErr entry, and any other value removes a p entry.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockRemover implements Consumer {
    public final int opIndex;
    public final CTSdtContentBlockImpl impl;

    public SdtContentBlockRemover(CTSdtContentBlockImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index) {
        int opIndex = this.opIndex;
        CTSdtContentBlockImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                instance.removeProofErr(((Integer)index).intValue());
                // Without this break, case 0 would also run removeP on the same index, deleting a
                // second element.
                break;
            default:
                instance.removeP(((Integer)index).intValue());
        }
    }
}

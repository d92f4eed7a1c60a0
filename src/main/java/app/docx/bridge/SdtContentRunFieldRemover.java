/*
 * Exposes a CTSdtContentRunImpl as a consumer that deletes the child at an index, from the custom
 * XML move-from-range-start list for selector 0 and from the FldSimple list for any other
 * selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunFieldRemover implements Consumer<Integer> {
    public final int selector;
    public final CTSdtContentRunImpl target;

    public SdtContentRunFieldRemover(CTSdtContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        switch (selector) {
            case 0:
                target.removeCustomXmlMoveFromRangeStart(index);
                return;
            default:
                target.removeFldSimple(index);
        }
    }
}

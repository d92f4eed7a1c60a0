/*
 * Removes one child at a position from a CTCustomXmlRunImpl, wrapping three removal kinds in a
 * single Consumer chosen by index.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

/**
 * Bridge class: CustomXmlRun remove methods.
 * Index 0: removeDel, 1: removeOMathPara, 2: removeR
 */
public final class CustomXmlRunRemover2 implements Consumer<Object> {

    public final CTCustomXmlRunImpl target;
    public final int index;

    public CustomXmlRunRemover2(CTCustomXmlRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object pos) {
        int p = (Integer) pos;
        // Any index but 0 or 1 removes a run, so a mistyped index deletes content rather than
        // raising an error here.
        switch (index) {
            case 0: target.removeDel(p); break;
            case 1: target.removeOMathPara(p); break;
            default: target.removeR(p); break;
        }
    }
}

/*
 * Removes the child at a boxed Integer index from one CTRunTrackChangeImpl array picked by
 * caseIndex: 0 for OMathPara, 1 for R, 2 for SSubSup, and any other value for EqArr. Every branch
 * returns right after its call, so only one array changes per accept.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeRemover implements Consumer<Object> {
    public final int caseIndex;
    public final CTRunTrackChangeImpl target;
    public RunTrackChangeRemover(CTRunTrackChangeImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public void accept(Object i) {
        switch (caseIndex) {
            case 0: target.removeOMathPara(((Integer) i).intValue());
                return;
            case 1: target.removeR(((Integer) i).intValue());
                return;
            case 2: target.removeSSubSup(((Integer) i).intValue());
                return;
            default: target.removeEqArr(((Integer) i).intValue());
                return;
        }
    }
}

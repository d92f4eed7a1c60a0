package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;

/**
 * java util functional Method Reference
 */
public final class RunObjectSetter implements BiConsumer {

    /**
     * Order matches RunObjectRemover and the even cases of RunElementAccessor.
     */
    public final CTRImpl target;
    public final int selector;

    public RunObjectSetter(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object arg0, Object arg1) {
        // Every selector except 0 sets pict. arg0 must be a non-null Integer.
        switch (selector) {
            case 0 -> target.setObjectArray((int) arg0, (CTObject) arg1);
            default -> target.setPictArray((int) arg0, (CTPicture) arg1);
        }
    }

}

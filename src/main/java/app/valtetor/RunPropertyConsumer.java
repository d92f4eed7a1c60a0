package app.valtetor;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontSize;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropertyConsumer implements BiConsumer {
    public final CTRPrEltImpl target;
    public final int caseIndex;


    public RunPropertyConsumer(CTRPrEltImpl target, int caseIndex) {

        this.caseIndex = caseIndex;
        this.target = target;

    }

    @Override
    public final void accept(Object index, Object value) {

        switch (this.caseIndex) {
            case 0 :
                // The value is cast before the call, so passing a CTFontSize while the selector is
                // 0 throws ClassCastException and leaves the element unchanged.
                this.target.setIArray(((int) index), ((CTBooleanProperty) value));
                break;
            default:
                // Both arguments must be non-null boxes of the matching types, since the index is
                // unboxed from Integer.
                this.target.setSzArray(((int) index), ((CTFontSize) value));
        }
    }

}

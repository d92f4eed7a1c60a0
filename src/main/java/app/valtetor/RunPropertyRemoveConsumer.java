package app.valtetor;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropertyRemoveConsumer implements Consumer {
    public final int caseIndex;
    public final CTRPrEltImpl target;


    public RunPropertyRemoveConsumer(CTRPrEltImpl target, int caseIndex) {
        this.caseIndex = caseIndex ;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {

        switch (this.caseIndex) {
            case 0 :
                // The index is unboxed from Integer, so null or a non-Integer fails before
                // removal.
                this.target.removeI(((int) index));
                break;
            default:
                this.target.removeSz(((int) index));
        };
    }
}

package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropertyFunction implements Function {
    public final CTRPrEltImpl target;
    public final int caseIndex;


    public RunPropertyFunction(CTRPrEltImpl target, int caseIndex) {

        this.caseIndex = caseIndex;
        this.target = target;

    }

    /**
     * Inserting adds a child to the run. Only case 1 leaves the document unchanged.
     */
    @Override
    public final Object apply(Object index) {
        Object result = null;

        switch (this.caseIndex) {
            case 0:
                result = this.target.insertNewI(((int) index));
                break;
            case 1:
                result = this.target.getCharsetArray(((int) index));
                break;
            default:
                result = this.target.insertNewSz(((int) index));
        }
        return result;
    }
}

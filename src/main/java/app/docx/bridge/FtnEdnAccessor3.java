/*
 * Inserts into or reads from one CTFtnEdnImpl at a given index, with the operation fixed by the
 * construction-time int. Variants 0, 2 and unlisted values insert; only 1 and 3 read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class FtnEdnAccessor3 implements Function {
    public final CTFtnEdnImpl target;
    public final int variant;

        public FtnEdnAccessor3(CTFtnEdnImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Unlike most accessors here, the default arm inserts. Any variant other than 0 to 3,
            // such as 4 or -1, creates a new move-from element at the index and returns it.
            return switch (this.variant) {
                case 0 -> this.target.insertNewP((Integer) object);
                case 1 -> this.target.getOMathParaArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewMoveFromRangeEnd((Integer) object);
                case 3 -> this.target.getCustomXmlArray(((Integer) object).intValue());
                default -> this.target.insertNewMoveFrom((Integer) object);
            };
        }
    }

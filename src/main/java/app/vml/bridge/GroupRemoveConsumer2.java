/*
 * Turns a CTGroupImpl into a raw Consumer that removes the element at the given index from one of
 * three child lists, chosen by the kind passed to the constructor.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class GroupRemoveConsumer2 implements Consumer {
    public final int kind;
    public final CTGroupImpl target;

    public GroupRemoveConsumer2(CTGroupImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                target.removeBorderleft((Integer) index);
                break;
            case 1:
                target.removeTextdata((Integer) index);
                break;
            // Any kind other than 0 or 1 removes from the lock list. The index is cast to Integer
            // and unboxed, so a null throws NullPointerException.
            default:
                target.removeLock((Integer) index);
                break;
        }
    }
}

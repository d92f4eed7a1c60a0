/*
 * Wraps a VML group as a BiConsumer that replaces the array element at a given index with a given
 * value. The method code chosen at construction decides whether a left border, a text data
 * relation or a lock is written.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.powerpoint.CTRel;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import com.microsoft.schemas.office.office.CTLock;

import java.util.function.BiConsumer;

public final class GroupSetterConsumer implements BiConsumer {
    // selects which array setter accept calls on the group
    public final int method;
    public final CTGroupImpl group;

    public GroupSetterConsumer(CTGroupImpl group, int method) {
        this.method = method;
        this.group = group;
    }

    /**
     * Both arguments arrive untyped: a null index fails the unboxing with a NullPointerException,
     * a non-Integer index fails the cast, and the value must be a CTBorder.
     */
    private final void setBorderleft(Object index, Object value) {
        int arrayIndex = (Integer) index;
        CTBorder border = (CTBorder) value;
        group.setBorderleftArray(arrayIndex, border);
    }

    /**
     * The value must be a CTRel, and the index follows the same Integer rule as the border setter.
     */
    private final void setTextdata(Object index, Object value) {
        int arrayIndex = (Integer) index;
        CTRel textData = (CTRel) value;
        group.setTextdataArray(arrayIndex, textData);
    }

    @Override
    public final void accept(Object idx, Object value) {
        switch (this.method) {
            case 0:
                setBorderleft(idx, value);
                break;
            case 1:
                setTextdata(idx, value);
                break;
            default:
                int index = (Integer) idx;
                // The value must be a CTLock; any other type fails this cast.
                CTLock lock = (CTLock) value;
                group.setLockArray(index, lock);
        }
    }

}

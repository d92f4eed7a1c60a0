/*
 * Runs an index-based operation on a VML shapetype through Function. Selectors 0 and 2 insert a
 * new client data or textbox element at the index and return it, 1 reads a textpath entry, and any
 * other value reads a wrap entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeArrayFunction implements Function {
    public final CTShapetypeImpl shapetype;
    public final int selector;

    public ShapetypeArrayFunction(final CTShapetypeImpl shapetype, final int selector) {
        this.selector = selector;
        this.shapetype = shapetype;
    }

    @Override
    public final Object apply(final Object o) {
        final int selector = this.selector;
        final CTShapetypeImpl shapetype = this.shapetype;
        switch (selector) {
            case 0: {
                // The insert cases change the shapetype, unlike the get cases.
                return shapetype.insertNewClientData((int)o);
            }
            case 1: {
                return shapetype.getTextpathArray((int)o);
            }
            case 2: {
                return shapetype.insertNewTextbox((int)o);
            }
            default: {
                return shapetype.getWrapArray((int)o);
            }
        }
    }
}

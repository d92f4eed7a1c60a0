/*
 * Adapts one math-argument bean to a BiConsumer that overwrites the child at an Integer index with
 * a supplied element, with id choosing the child array. The Acc, F and Rad cases go through
 * private helpers, while the OMathPara case is written inline. All of them unbox the index and
 * cast the element before calling the bean.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTAcc;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTF;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTRad;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/** Replaces a child element of a math argument at an index; the setter is chosen by {@code id}. */
public final class CTOMathArgSetter implements BiConsumer {
   public final int id;
   public final CTOMathArgImpl desk;

   public CTOMathArgSetter(CTOMathArgImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   /**
    * Casting first means an element of the wrong type fails with ClassCastException and leaves the
    * bean unchanged.
    */
   private final void setAccElement(Object position, Object element) {
      int index = (Integer)position;
      CTAcc acc = (CTAcc)element;
      this.desk.setAccArray(index, acc);
   }

   private final void setFElement(Object position, Object element) {
      int index = (Integer)position;
      CTF fraction = (CTF)element;
      this.desk.setFArray(index, fraction);
   }

   private final void setRadElement(Object position, Object element) {
      int index = (Integer)position;
      CTRad radical = (CTRad)element;
      this.desk.setRadArray(index, radical);
   }

   @Override
   public final void accept(Object position, Object element) {
      // Id 0 sets Acc, 1 sets OMathPara, 2 sets F, and any other value sets Rad, so the element
      // passed must match the kind picked here.
      switch (this.id) {
         case 0:
            this.setAccElement(position, element);
            return;
         case 1:
            int index = (Integer)position;
            CTOMathPara para = (CTOMathPara)element;
            this.desk.setOMathParaArray(index, para);
            return;
         case 2:
            this.setFElement(position, element);
            return;
         default:
            this.setRadElement(position, element);
      }
   }
}

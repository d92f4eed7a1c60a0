/*
 * Removes the child at an index from one array of a CTSmartTagRunImpl, with the array fixed by the
 * constructor's selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunRemover2 implements Consumer {
   public final int kind;
   public final CTSmartTagRunImpl target;

   public SmartTagRunRemover2(CTSmartTagRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // 0 is OMath and 1 ins range ends; any other value is moveTo, and later siblings in the
      // chosen array shift down by one.
      switch(this.kind) {
      case 0:
         this.target.removeOMath((Integer)index);
         break;
      case 1:
         this.target.removeCustomXmlInsRangeEnd((Integer)index);
         break;
      default:
         this.target.removeMoveTo((Integer)index);
      }

   }
}

/*
 * Gives Function access to a CTTrPrBaseImpl: selector 0 returns the existing cnfStyle at the
 * index, and any other selector inserts a new divId there and returns it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class TrPrGetterFunction implements Function {
   public final int kind;
   public final CTTrPrBaseImpl target;

   public TrPrGetterFunction(CTTrPrBaseImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getCnfStyleArray((Integer)index);
      default:
         return this.target.insertNewDivId((Integer)index);
      }
   }
}

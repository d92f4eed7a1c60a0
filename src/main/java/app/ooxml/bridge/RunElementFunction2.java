/*
 * Resolves a position to an element of one CTRImpl, with the list fixed by the selector given at
 * construction. Selectors 1 and 3 read Object and Pict elements. Selectors 0, 2 and any other
 * value insert a new Tab, SoftHyphen or ContinuationSeparator at that position, which are the
 * lists that RunElementRemover2 and RunSetter handle at 0, 1 and their default.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunElementFunction2 implements Function {
   public final int selector;
   public final CTRImpl target;

   public RunElementFunction2(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            return run.insertNewTab((Integer)index);
         case 1:
            value = ((Integer)index).intValue();
            return run.getObjectArray(value);
         case 2:
            return run.insertNewSoftHyphen((Integer)index);
         case 3:
            value = ((Integer)index).intValue();
            return run.getPictArray(value);
         default:
            return run.insertNewContinuationSeparator((Integer)index);
      }
   }
}

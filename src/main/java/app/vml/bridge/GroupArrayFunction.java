/*
 * Wraps one indexed operation on a CTGroupImpl as a Function, choosing it by the selector fixed at
 * construction. apply unboxes its Integer argument to an index and returns what the chosen call
 * yields, either an existing element or a newly inserted one.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupArrayFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTGroupImpl impl;

   public GroupArrayFunction(CTGroupImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTGroupImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.getWrapArray(((Integer)value).intValue());
         break;
      case 1:
         value = impl.insertNewShadow(((Integer)value).intValue());
         break;
      case 2:
         value = impl.getBordertopArray(((Integer)value).intValue());
         break;
      case 3:
         value = impl.insertNewClippath(((Integer)value).intValue());
         break;
      default:
         // Every selector outside 0 to 3 reads the group array here; for example, selector 9 with
         // argument 2 returns getGroupArray(2).
         value = impl.getGroupArray(((Integer)value).intValue());
      }

      return value;
   }
}

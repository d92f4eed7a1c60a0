/*
 * Removes the child at a given index from one array of a CTFtnEdnImpl, picked by the constructor's
 * selector; later children in that array shift down one place.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnRemover implements Consumer {
   public final int kind;
   public final CTFtnEdnImpl target;

   public FtnEdnRemover(CTFtnEdnImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Selector 2, like any value other than 0 or 1, removes an OMath child.
      switch(this.kind) {
      case 0:
         this.target.removeCustomXmlInsRangeEnd((Integer)index);
         break;
      case 1:
         this.target.removeCustomXmlDelRangeStart((Integer)index);
         break;
      default:
         this.target.removeOMath((Integer)index);
      }

   }
}

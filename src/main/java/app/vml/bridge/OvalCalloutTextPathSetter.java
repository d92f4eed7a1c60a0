/*
 * Replaces one entry of a VML oval's callout list when selector is 0, or of its textpath list for
 * every other selector, taking the position as an Integer key.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

public final class OvalCalloutTextPathSetter implements BiConsumer {
  public final int selector;
  public final CTOvalImpl target;

  public OvalCalloutTextPathSetter(final CTOvalImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object key, Object value) {
    switch(this.selector) {
    case 0:
      // Unboxing the key means a null or non-Integer key fails before the oval is touched.
      int calloutIndex = (Integer)key;
      CTCallout callout = (CTCallout)value;
      this.target.setCalloutArray(calloutIndex, callout);
      break;
    default:
      int pathIndex = (Integer)key;
      CTTextPath path = (CTTextPath)value;
      this.target.setTextpathArray(pathIndex, path);
    }

  }
}

/*
 * Defines a fixed set of immutable layout options, each an int code with visible and enabled
 * flags, and lists all of them in VALUES.
 */
package app.layout;

public final class LayoutOption 
{
    public final boolean enabled;
    public final boolean visible;
    public final int code;
    /**
     * Arguments come as code, visible, enabled, which differs from the order the fields are
     * declared in.
     */
    public LayoutOption(int code, boolean visible, boolean enabled)
    {
	this.code = code;
	this.visible = visible;
	this.enabled = enabled;
    }
    
    public static final LayoutOption DEFAULT    = new LayoutOption(0, true, false);
    public static final LayoutOption HIDDEN     = new LayoutOption(2, false, false);
    public static final LayoutOption FIRST      = new LayoutOption(3, true, false);
    public static final LayoutOption LAST       = new LayoutOption(4, true, false);
    
   
   /**
    * Each entry's index equals its code, 0 to 4. The code-1 entry has no named constant and is the
    * only option with enabled true.
    */
   public static final LayoutOption[] VALUES = 
   {
          DEFAULT, 
          new LayoutOption(1, true, true), 
          HIDDEN, FIRST, 
          LAST
   };
}

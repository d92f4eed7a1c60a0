/*
 * Defines an XMLBeans string enumeration of six values, each two numbers joined by a comma.
 */
package app.ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class ScreenSizeEnum extends StringEnumAbstractBase 
{
    static 
    {
	new Table(new ScreenSizeEnum[] 
	    { 
		new ScreenSizeEnum("544,376", 1), 
		new ScreenSizeEnum("640,480", 2), 
		new ScreenSizeEnum("720,512", 3), 
		new ScreenSizeEnum("800,600", 4), 
		new ScreenSizeEnum("1024,768", 5), 
		new ScreenSizeEnum("1152,862", 6)
	    });
    }

    /**
     * Pairs a string value with its int code. The static block assigns codes 1 to 6 in ascending
     * order of the first number.
     */
    public ScreenSizeEnum(String s, int i)
    {
	super(s, i);
    }
}

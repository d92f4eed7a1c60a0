/*
 * Compares media entities by their dateAdded value so that larger values come first when the media
 * lists are sorted.
 */
package app.talrolia;

import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;

import java.util.Comparator;

// Newest first; null entries go last.
public final class MediaDateComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2) 
    {
        // Any argument that is not a MediaEntity or null throws ClassCastException here.
        MediaEntity mediaEntity1 = (MediaEntity)o1;
        MediaEntity mediaEntity2 = (MediaEntity)o2;
        int result;
        if (mediaEntity1 == null && mediaEntity2 == null) 
	{
            result = 0;
        } 
	else if (mediaEntity1 == null) 
	{
            result = 1;
        } 
	else if (mediaEntity2 == null) 
	{
            result = -1;
        } 
	else 
	{
            long date1 = mediaEntity1.dateAdded;
            long date2 = mediaEntity2.dateAdded;
            // Example: dates 200 and 100 give -1, so 200 sorts ahead of 100; equal dates give 0.
            if (date1 > date2) 
	    {
                result = -1;
            } 
	    else 
	    {
                // Comparing rather than subtracting longs means a large date gap cannot overflow
                // the int result.
                result = ((date2 > date1) ? 1 : 0);
            }
        }
        return result;
    }
}

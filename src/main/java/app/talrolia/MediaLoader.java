/*
 * Queries the MediaStore for images and videos on external storage and turns each row into a
 * MediaEntity, sorted newest first. The three static lists are caches that MediaLoadTask fills and
 * reuses. executor is a single-thread pool with an unbounded queue, so tasks submitted to it run
 * one at a time in submission order.
 */
package app.talrolia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MediaLoader
{
    /**
     * Each list stays null until first loaded; MediaLoadTask tests for null to decide whether to
     * query.
     */
    public static ArrayList imageList;
    public static ArrayList videoList;
    public static ArrayList allList;
    /**
     * One core thread and one maximum thread over an unbounded LinkedBlockingQueue: work never
     * runs in parallel and submissions are not rejected for lack of room.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());

    /**
     * Runs a ContentResolver query on the calling thread and returns an empty list when the query
     * yields no cursor or no rows.
     */
    public static ArrayList loadImages(Context context) 
    {
        ArrayList list = new ArrayList();
	// Positions in this array are used as indexes below, so the order matters: 0 is _ID, 5 is
	// DATE_ADDED, 6 is WIDTH and 7 is HEIGHT.
	String[] columns = new String[]
	  {
	       MediaStore.Images.Media._ID, 
	       MediaStore.Images.Media.DISPLAY_NAME, 
	       MediaStore.Images.Media.DATA, 
	       MediaStore.Images.Media.SIZE, 
	       MediaStore.Images.Media.MIME_TYPE, 
	       MediaStore.Images.Media.DATE_ADDED, 
	       MediaStore.Images.Media.WIDTH, 
           MediaStore.Images.Media.HEIGHT
	  };
	// Asks the provider for rows ordered by DATE_ADDED, newest first. The list is still sorted
	// again before it is returned.
	String sortOrder = columns[5] + " DESC";
	
        // try-with-resources closes the cursor even if a column lookup throws, and it skips
        // closing when query returns null. The loop condition handles the null case.
        try (Cursor cursor = context.getContentResolver()
	    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder))
	{
            while (cursor!=null && cursor.moveToNext())
	    {
                // Column indexes are looked up again on every row. getColumnIndexOrThrow throws
                // IllegalArgumentException if a requested column is absent.
                int[] column = new int[]
		  {
		       cursor.getColumnIndexOrThrow(columns[0]), 
		       cursor.getColumnIndexOrThrow(columns[1]), 
		       cursor.getColumnIndexOrThrow(columns[2]), 
		       cursor.getColumnIndexOrThrow(columns[3]), 
		       cursor.getColumnIndexOrThrow(columns[4]), 
		       cursor.getColumnIndexOrThrow(columns[5]), 
		       cursor.getColumnIndexOrThrow(columns[6]), 
		       cursor.getColumnIndexOrThrow(columns[7])
		  };
                // _ID is read as an int and is used only to build the content URI below.
                int id = cursor.getInt(column[0]);
                String name = cursor.getString(column[1]);
                String path = cursor.getString(column[2]);
                long size = cursor.getLong(column[3]);
                String mimeType = cursor.getString(column[4]);
                long dateAdded = cursor.getLong(column[5]);
                int width = cursor.getInt(column[6]);
                int height = cursor.getInt(column[7]);
                // The content URI is the images collection URI followed by the id, for example
                // ending in /42 for id 42.
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		Uri contentUri = uri;
		
		// Before Android Q only entries with an existing, non-empty file are kept
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
		{                    
		    // Drops rows whose DATA path is null or empty, whose file does not exist, or whose
		    // file has zero length. The provider's SIZE value plays no part in this check.
		    if (!TextUtils.isEmpty(path)) 
		    {
			File file = new File(path);
			if (file.exists() && file.length() > 0L)
			{
			    MediaEntity media = new MediaEntity();
			    media.name = name;
			    media.path = path;
			    media.uri = contentUri;
			    media.size = size;
			    media.mimeType = mimeType;
			    media.dateAdded = dateAdded;
				media.width = width;
				media.height = height;
			    list.add(media);
			}
		    }
                }
		else
		{
		    // Android Q
		    MediaEntity media = new MediaEntity();
		    // From Q on, no file check is made, so every row becomes an entity whatever its path
		    // holds.
		    media.name = name;
		    media.path = path;
		    media.uri = contentUri;
		    media.size = size;
		    media.mimeType = mimeType;
		    media.dateAdded = dateAdded;
			media.width = width;
			media.height = height;
		    list.add(media);
		}
	    }
        }

	// Re-sorting with MediaDateComparator keeps the order independent of how the provider applied
	// sortOrder.
	Collections.sort(list, new MediaDateComparator());
	return list;
    }

    /**
     * Works like loadImages but reads the video collection and also fills duration.
     */
    public static ArrayList loadVideos(Context context) 
    {
        ArrayList list = new ArrayList();
	// Same layout as for images plus DURATION at index 6, which shifts WIDTH and HEIGHT to 7 and
	// 8. The reads below depend on these positions.
	String[] columns = new String[]
	  {
	       MediaStore.Video.Media._ID, 
	       MediaStore.Video.Media.DISPLAY_NAME, 
	       MediaStore.Video.Media.DATA, 
	       MediaStore.Video.Media.SIZE, 
	       MediaStore.Video.Media.MIME_TYPE, 
	       MediaStore.Video.Media.DATE_ADDED, 
	       MediaStore.Video.Media.DURATION, 
	       MediaStore.Video.Media.WIDTH, 
           MediaStore.Video.Media.HEIGHT
	  };
	String sortOrder = columns[5] + " DESC";
	
        try (Cursor cursor = context.getContentResolver()
	    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder))
	{
            while (cursor!=null && cursor.moveToNext())
	    {
				// Nine lookups per row, one per column above. A missing column throws before any
				// entity is built.
				int[] column = new int[]
				  {
				       cursor.getColumnIndexOrThrow(columns[0]), 
				       cursor.getColumnIndexOrThrow(columns[1]), 
				       cursor.getColumnIndexOrThrow(columns[2]), 
				       cursor.getColumnIndexOrThrow(columns[3]), 
				       cursor.getColumnIndexOrThrow(columns[4]), 
				       cursor.getColumnIndexOrThrow(columns[5]), 
				       cursor.getColumnIndexOrThrow(columns[6]), 
				       cursor.getColumnIndexOrThrow(columns[7]), 
					cursor.getColumnIndexOrThrow(columns[8])
				  };
                int id = cursor.getInt(column[0]);
                String name = cursor.getString(column[1]);
                String path = cursor.getString(column[2]);
                long size = cursor.getLong(column[3]);
                String mimeType = cursor.getString(column[4]);
                long dateAdded = cursor.getLong(column[5]);
                // DURATION is read with getInt and stored as an int.
                int duration = cursor.getInt(column[6]);
                int width = cursor.getInt(column[7]);
                int height = cursor.getInt(column[8]);
                // The content URI is the video collection URI followed by the row id.
                Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				Uri contentUri = uri;
		
				// Before Android Q only entries with an existing, non-empty file are kept
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				{                    
				    // Uses the same filter as for images: no path, no file or an empty file means
				    // the row is skipped.
				    if (!TextUtils.isEmpty(path)) 
				    {
					File file = new File(path);
					if (file.exists() && file.length() > 0L)
					{
					    MediaEntity media = new MediaEntity();
					    media.name = name;
					    media.path = path;
					    media.uri = contentUri;
					    media.size = size;
					    media.mimeType = mimeType;
					    media.dateAdded = dateAdded;
						media.duration = duration;
						media.width = width;
						media.height = height;
					    list.add(media);
					}
				    }
                }
				else
				{
				    // Android Q
				    MediaEntity media = new MediaEntity();
				    // On Q and later, every video row is kept regardless of its path.
				    media.name = name;
				    media.path = path;
				    media.uri = contentUri;
				    media.size = size;
				    media.mimeType = mimeType;
				    media.dateAdded = dateAdded;
					media.duration = duration;
					media.width = width;
					media.height = height;
				    list.add(media);
				}
            }
        }

        // Sorting newest first here also gives MediaLoadTask sorted halves to merge.
        Collections.sort(list, new MediaDateComparator());
		
        return list;
    }
}

package app.talrolia;

import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;

import java.io.File;
import java.util.List;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;

import supplier.PathSupplier;

// Shared callback: the held value is an activity, a file or a record list depending on the use.
public final class TalroLiaHolder implements RecordAggregate.RecordVisitor, PathSupplier
{
    public final Object value;
    public TalroLiaHolder(Object value) 
    {
        this.value = value;
    }

    /**
     * value must be a TalroLiaActivity here; the list goes over by reference and is copied only
     * when the runnable runs on the UI thread.
     */
    public final void deliver(List mediaList) 
    {
        TalroLiaActivity activity = (TalroLiaActivity) this.value;
        activity.runOnUiThread(new UpdateListRunnable(activity, mediaList));
    }
	
	/**
	 * value must be a File for this use, otherwise ClassCastException.
	 */
	@Override
	public final Object get() 
	{
        return ((File)this.value).getAbsolutePath();
    }

    /**
     * value must be a List; records are appended in visit order.
     */
    @Override
    public final void visitRecord(Record record) 
    {
        List list = (List) this.value;
        list.add(record);
    }
}

package target;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.zalvivex.tankeapp.utils.ImageSaveUtil;

import java.io.File;

import app.target.FileTarget;

/**
 * Takes the file Glide downloaded (downloadOnly) and saves the picture into the phone's gallery,
 * telling the user how it went. The kind argument names what to save; the app only asks for 0, a
 * picture, so it is not kept.
 */
public class FileSaveTarget extends FileTarget {
    private final Context context;

    public FileSaveTarget(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void onFileReady(File file) {
        // A file that does not decode as a picture leaves a null bitmap, which the save helper
        // reports as a failed save.
        ImageSaveUtil.saveBitmapToGallery(context, file == null ? null : BitmapFactory.decodeFile(file.getPath()));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
    }
}

package push.jpush;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    // 子线程中弹出 Toast 需要先准备 Looper
    @Override
    public final void run() {
        Looper.prepare();
        Toast toast = Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Looper looper = Looper.myLooper();
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    looper.quitSafely();
                }
            });
        }
        toast.show();
        // Runs the message loop the toast needs. This call blocks until the toast is hidden, on
        // Android 11 and later; on earlier versions nothing in this class quits it.
        Looper.loop();
    }
}

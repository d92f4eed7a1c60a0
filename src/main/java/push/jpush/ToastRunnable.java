package push.jpush;

import android.content.Context;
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
        Context context = this.context;
        String str = this.message;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, str, 0).show();
        // Runs the message loop the toast needs. This call blocks, and nothing in this class quits
        // it.
        Looper.loop();
    }
}

/*
 * Sends a preview frame to a Handler as a message carrying the camera resolution and the raw
 * bytes, then clears the handler. Only one frame is sent per handler set, so the handler must be
 * set again before each frame.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.zalvivex.tankeapp.utils.LogUtils;

public final class PreviewCallbackHandler implements Camera.PreviewCallback {
    public final CameraConfigManager configManager;
    public Handler handler;
    public int messageWhat;

    public PreviewCallbackHandler(CameraConfigManager cameraConfigManager) {
        this.configManager = cameraConfigManager;
    }

    @Override // android.hardware.Camera.PreviewCallback
    public final void onPreviewFrame(byte[] bArr, Camera camera) {
        Point point = this.configManager.cameraResolution;
        Handler handler = this.handler;
        // Frames that arrive before the resolution is known, or with no handler set, are dropped.
        if (point == null || handler == null) {
            LogUtils.debug("Got preview callback, but no handler or resolution available");
            return;
        }
        handler.obtainMessage(this.messageWhat, point.x, point.y, bArr).sendToTarget();
        this.handler = null;
    }
}

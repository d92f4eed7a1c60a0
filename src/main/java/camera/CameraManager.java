/*
 * Opens the device camera, works out display orientation and preview sizes into a shared config
 * manager, and computes the framing rectangle used to crop preview frames for decoding. openDriver
 * must run first: it creates the camera handle and, on its first call only, fills the screen and
 * camera resolutions that getFramingRect and buildLuminanceSource read. Both rectangles are cached
 * on first computation under the instance lock. setOverlayVisible shows or hides a scanner page's
 * overlay through the registered listener.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.zalvivex.tankeapp.utils.LogUtils;

import decode.FrameLuminanceSource;

import enums.EnumOrdinals;

import java.io.IOException;

import opencamera.CameraHandle;

import scanner.ScannerPage;

public final class CameraManager {
    public final Context appContext;
    public CameraHandle cameraHandle;
    public final CameraConfigManager configManager;
    /**
     * Cached crop in camera-resolution coordinates, built lazily by getFramingRect or from a
     * manual size in openDriver.
     */
    public Rect framingRect;
    /**
     * Fraction of the shorter side used as the square crop edge; left at 0, it yields an empty
     * rect.
     */
    public float framingScale;
    /**
     * Set once the orientation and size setup in openDriver has run, so reopening skips it.
     */
    public boolean initialized;
    public ConfigListener listener;
    public OverlayListener overlayListener;
    /**
     * A requested framing size, applied once in openDriver when both values are positive and then
     * reset to 0.
     */
    public int manualHeight;
    public int manualWidth;
    public final PreviewCallbackHandler previewCallbackHandler;
    public PreviewHolder previewHolder;
    /**
     * The framing rect scaled by camera-to-screen ratios. It is built once in buildLuminanceSource
     * and cleared when a manual rect is set.
     */
    public Rect previewFramingRect;
    public boolean running;
    /**
     * When set, both the framing rect and the luminance crop cover the whole frame and ignore
     * scale and offsets.
     */
    public boolean useFullFrame;
    /**
     * Pixels added to the centered crop's left and top in both getFramingRect and
     * buildLuminanceSource.
     */
    public int offsetX;
    public int offsetY;
    /**
     * When true, a request to hide the overlay is ignored.
     */
    public boolean keepOverlay;

    public interface ConfigListener {
    }

    public interface OverlayListener {
    }

    /**
     * The listener is cast to a_2 and its field a to ScannerPage, so any other listener type
     * throws ClassCastException. Showing sets the view to VISIBLE (0) only if it isn't already
     * visible; with no listener, the call does nothing.
     */
    public final void setOverlayVisible(boolean z) {
        OverlayListener overlayListener = this.overlayListener;
        if (overlayListener != null) {
            boolean z2 = this.keepOverlay;
            ScannerPage scannerPage = (ScannerPage) ((com.airbnb.lottie.a_2) overlayListener).a;
            View view = scannerPage.overlayView;
            if (z) {
                if (view.getVisibility() != 0) {
                    view.setVisibility(0);
                }
            } else if (!z2) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the application context and gives the preview callback the same config manager, so
     * resolutions computed later in openDriver are visible to it.
     */
    public CameraManager(Context context) {
        this.appContext = context.getApplicationContext();
        CameraConfigManager cameraConfigManager = new CameraConfigManager(context);
        this.configManager = cameraConfigManager;
        this.previewCallbackHandler = new PreviewCallbackHandler(cameraConfigManager);
    }

    /**
     * Opens a camera if none is held and configures orientation and sizes on the first call only.
     * On every call it applies parameters and attaches the preview surface. It throws IOException
     * when no camera can be opened.
     */
    public final void openDriver(SurfaceHolder surfaceHolder) throws IOException {
        CameraHandle cameraHandle = this.cameraHandle;
        if (cameraHandle == null) {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras == 0) {
                LogUtils.warn("No cameras!");
                cameraHandle = null;
            } else if (-1 < numberOfCameras) {
                // Pick the first camera whose mapped facing value is 1, else camera #0
                int index;
                for (index = 0; index < numberOfCameras; index++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(index, cameraInfo);
                    if (EnumOrdinals.of(2)[cameraInfo.facing] == 1) {
                        break;
                    }
                }
                // The loop finished without a match, so camera 0 is used.
                if (index == numberOfCameras) {
                    LogUtils.info("No camera facing " + "BACK"
                            + "; returning camera #0");
                    index = 0;
                }
                LogUtils.info("Opening camera #" + index);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                Camera openedCamera = Camera.open(index);
                if (openedCamera == null) {
                    cameraHandle = null;
                } else {
                    cameraHandle = new CameraHandle(index, openedCamera, EnumOrdinals.of(2)[cameraInfo.facing],
                            cameraInfo.orientation);
                }
            } else {
                LogUtils.warn("Requested camera does not exist: -1");
                cameraHandle = null;
            }
            if (cameraHandle == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            this.cameraHandle = cameraHandle;
        }
        // Runs only on the first successful open; later calls go straight to parameter setup.
        if (!this.initialized) {
            this.initialized = true;
            CameraConfigManager cameraConfigManager = this.configManager;
            Camera.Parameters cameraParameters = cameraHandle.camera.getParameters();
            Display defaultDisplay = ((WindowManager) cameraConfigManager.context.getSystemService("window"))
                    .getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();
            // Convert the display rotation constant to degrees
            int displayRotation;
            // A rotation outside 0 to 3 must be a multiple of 90 and is normalised (450 gives 90);
            // any other value throws.
            if (rotation != 0) {
                if (rotation != 1) {
                    if (rotation != 2) {
                        if (rotation != 3) {
                            if (rotation % 90 != 0) {
                                throw new IllegalArgumentException("Bad rotation: "
                                        + rotation);
                            }
                            rotation += 360;
                            displayRotation = rotation % 360;
                        } else {
                            displayRotation = 270;
                        }
                    } else {
                        displayRotation = 180;
                    }
                } else {
                    displayRotation = 90;
                }
            } else {
                displayRotation = 0;
            }
            LogUtils.info("Display at: " + displayRotation);
            int cameraRotation = cameraHandle.orientation;
            LogUtils.info("Camera at: " + cameraRotation);
            int facing = cameraHandle.facing;
            // Facing value 2, which the logs call front, mirrors the mount angle, so 270 becomes
            // 90.
            if (facing == 2) {
                cameraRotation = (360 - cameraRotation) % 360;
                LogUtils.info("Front camera overriden to: " + cameraRotation);
            }
            // Adding 360 keeps the subtraction non-negative before the modulo. Example: a camera
            // at 90 with the display at 90 gives (450 - 90) % 360 = 0. A facing-2 camera at 270
            // with the display at 0 gives 90, and its clockwise rotation below becomes 270.
            cameraRotation += 360;
            cameraConfigManager.displayOrientation = (cameraRotation - displayRotation) % 360;
            LogUtils.info("Final display orientation: " + cameraConfigManager.displayOrientation);
            if (facing == 2) {
                LogUtils.info("Compensating rotation for front camera");
                cameraConfigManager.cwRotationFromDisplayToCamera = (360 - cameraConfigManager.displayOrientation) % 360;
            } else {
                cameraConfigManager.cwRotationFromDisplayToCamera = cameraConfigManager.displayOrientation;
            }
            LogUtils.info("Clockwise rotation from display to camera: "
                    + cameraConfigManager.cwRotationFromDisplayToCamera);
            Point screenSize = new Point();
            defaultDisplay.getSize(screenSize);
            cameraConfigManager.screenResolution = screenSize;
            LogUtils.info("Screen resolution in current orientation: " + cameraConfigManager.screenResolution);
            cameraConfigManager.cameraResolution = CameraConfigUtils.findBestPreviewSize(cameraParameters,
                    cameraConfigManager.screenResolution);
            LogUtils.info("Camera resolution: " + cameraConfigManager.cameraResolution);
            cameraConfigManager.bestPreviewSize = CameraConfigUtils.findBestPreviewSize(cameraParameters,
                    cameraConfigManager.screenResolution);
            LogUtils.info("Best available preview size: " + cameraConfigManager.bestPreviewSize);
            Point screenResolution = cameraConfigManager.screenResolution;
            int screenIsPortrait = screenResolution.x < screenResolution.y ? 1 : 0;
            Point bestPreviewSize = cameraConfigManager.bestPreviewSize;
            // Swap the preview size when its orientation differs from the screen's
            if (screenIsPortrait == (bestPreviewSize.x < bestPreviewSize.y ? 1 : 0)) {
                cameraConfigManager.previewSizeOnScreen = bestPreviewSize;
            } else {
                // Example: a 1080x1920 screen with a 1920x1080 best preview stores 1080x1920 as
                // the on-screen size.
                Point previewSize;
                cameraConfigManager.previewSizeOnScreen = new Point((previewSize = cameraConfigManager.bestPreviewSize).y,
                        previewSize.x);
            }
            LogUtils.info("Preview size on screen: " + cameraConfigManager.previewSizeOnScreen);
            // A manual size requested before this point is clamped to the screen and centered.
            // Example: a 1080x1920 screen and a 1200x600 request give the rect (0, 660, 1080,
            // 1260).
            int width = this.manualWidth;
            if (width > 0) {
                int height = this.manualHeight;
                if (height > 0) {
                    synchronized (this) {
                        if (this.initialized) {
                            Point resolution = this.configManager.screenResolution;
                            int x = resolution.x;
                            if (width > x) {
                                width = x;
                            }
                            int y = resolution.y;
                            if (height > y) {
                                height = y;
                            }
                            int left = (x - width) / 2;
                            int top = (y - height) / 2;
                            this.framingRect = new Rect(left, top, width + left, height + top);
                            LogUtils.debug("Calculated manual framing rect: " + this.framingRect);
                            // Clearing the preview rect makes buildLuminanceSource rescale from
                            // the new rect.
                            this.previewFramingRect = null;
                        } else {
                            this.manualWidth = width;
                            this.manualHeight = height;
                        }
                    }
                    this.manualWidth = 0;
                    this.manualHeight = 0;
                }
            }
        }
        Camera camera = cameraHandle.camera;
        Camera.Parameters parameters = camera.getParameters();
        // The current parameters are saved as a string so they can be restored if the desired set
        // is rejected.
        String flatten = parameters == null ? null : parameters.flatten();
        try {
            this.configManager.setDesiredCameraParameters(cameraHandle, false);
        } catch (RuntimeException unused) {
            LogUtils.warn("Camera rejected parameters. Setting only minimal safe-mode parameters");
            LogUtils.info("Resetting to saved camera params: " + flatten);
            if (flatten != null) {
                Camera.Parameters parameters2 = camera.getParameters();
                parameters2.unflatten(flatten);
                try {
                    camera.setParameters(parameters2);
                    // The retry passes true, which the logs call safe mode, after the saved values
                    // have been restored.
                    this.configManager.setDesiredCameraParameters(cameraHandle, true);
                } catch (RuntimeException unused2) {
                    LogUtils.warn("Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
        // The surface is attached even if both parameter attempts failed; this call can throw
        // IOException.
        camera.setPreviewDisplay(surfaceHolder);
    }

    /**
     * Returns the cached rect, computing it on first use from the camera resolution; null results
     * aren't cached. Example: 1920x1080 at scale 0.6 with no offsets gives side 648 and the rect
     * (636, 216, 1284, 864).
     */
    public final synchronized Rect getFramingRect() {
        if (this.framingRect == null) {
            if (this.cameraHandle == null) {
                return null;
            }
            Point point = this.configManager.cameraResolution;
            if (point == null) {
                return null;
            }
            int i = point.x;
            int i2 = point.y;
            if (this.useFullFrame) {
                this.framingRect = new Rect(0, 0, i, i2);
            } else {
                int min = (int) (Math.min(i, i2) * this.framingScale);
                int i3 = ((i - min) / 2) + this.offsetX;
                int i4 = ((i2 - min) / 2) + this.offsetY;
                this.framingRect = new Rect(i3, i4, i3 + min, min + i4);
            }
        }
        return this.framingRect;
    }

    /**
     * Returns null while no framing rect can be computed. Otherwise it builds the preview rect
     * once, scaling horizontal edges by camera height over screen width and vertical edges by
     * camera width over screen height. With a 1920x1080 camera and a 720x1280 screen, left 636
     * becomes 954 and top 216 becomes 324.
     */
    public final FrameLuminanceSource buildLuminanceSource(int i, int i2, byte[] bArr) {
        Rect framingRect;
        synchronized (this) {
            if (this.previewFramingRect == null && (framingRect = getFramingRect()) != null) {
                Rect rect = new Rect(framingRect);
                CameraConfigManager cameraConfigManager = this.configManager;
                Point point = cameraConfigManager.cameraResolution;
                Point point2 = cameraConfigManager.screenResolution;
                if (point != null && point2 != null) {
                    int i3 = rect.left;
                    int i4 = point.y;
                    int i5 = point2.x;
                    rect.left = (i3 * i4) / i5;
                    rect.right = (rect.right * i4) / i5;
                    int i6 = rect.top;
                    int i7 = point.x;
                    int i8 = point2.y;
                    rect.top = (i6 * i7) / i8;
                    rect.bottom = (rect.bottom * i7) / i8;
                    this.previewFramingRect = rect;
                }
            }
            framingRect = this.previewFramingRect;
        }
        // The preview rect only decides whether a source is returned; the crop below is recomputed
        // from the frame size.
        if (framingRect == null) {
            return null;
        }
        if (this.useFullFrame) {
            return new FrameLuminanceSource(bArr, i, i2, 0, 0, i, i2);
        }
        // A centered square whose side is the shorter frame edge times framingScale, shifted by
        // the offsets. Example: a 1280x720 frame at scale 0.5 gives side 360 starting at (460 +
        // offsetX, 180 + offsetY).
        int min = (int) (Math.min(i, i2) * this.framingScale);
        return new FrameLuminanceSource(bArr, i, i2, this.offsetX + ((i - min) / 2), this.offsetY + ((i2 - min) / 2), min, min);
    }
}

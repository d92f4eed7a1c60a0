// android-pdf-viewer PDFView stand-in (UI library): shows the pages of a PDF file one under another in a scrolling column,
// rendered with the platform's PdfRenderer; where a page cannot be rendered, a plain page with the file name and page
// number stands in its place.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;

public class PDFView extends FrameLayout {

    private final LinearLayout pages;
    private boolean swipeVertical = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void setSwipeVertical(boolean vertical) {
        swipeVertical = vertical;
    }

    private void show(Configurator c) {
        removeAllViews();
        pages.removeAllViews();
        pages.setOrientation(swipeVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int count = 0;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            count = renderer.getPageCount();
            for (int i = 0; i < count; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, (int) (width * (page.getHeight() / (float) Math.max(1, page.getWidth()))));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = c.spacing;
                    pages.addView(image, lp);
                }
            }
        } catch (Exception | LinkageError e) {
            pages.removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setBackgroundColor(Color.WHITE);
            placeholder.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setText(c.file.getName() + (count > 0 ? "\n" + count + " 页" : ""));
            pages.addView(placeholder, new LinearLayout.LayoutParams(width, (int) (width * 1.414f)));
        }
        ViewGroup scroller = swipeVertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.addView(pages);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (c.defaultPage > 0 && c.defaultPage < pages.getChildCount()) {
            final ViewGroup s = scroller;
            final int page = c.defaultPage;
            s.post(new Runnable() {
                @Override
                public void run() {
                    s.scrollTo((int) pages.getChildAt(page).getX(), (int) pages.getChildAt(page).getY());
                }
            });
        }
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private boolean annotationRendering;
        private String password;
        private ScrollHandle scrollHandle;
        private boolean antialiasing = true;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * The stub stores these settings but never reads them, so swipe, double-tap zoom,
         * annotation rendering, password, scroll handle and antialiasing change nothing; the
         * library applies each on load. A password-protected file makes PdfRenderer throw, so it
         * shows the placeholder page.
         */
        public Configurator enableSwipe(boolean enable) { enableSwipe = enable; return this; }
        public Configurator swipeHorizontal(boolean horizontal) { swipeHorizontal = horizontal; return this; }
        public Configurator enableDoubletap(boolean enable) { enableDoubletap = enable; return this; }
        public Configurator defaultPage(int page) { defaultPage = page; return this; }
        public Configurator enableAnnotationRendering(boolean enable) { annotationRendering = enable; return this; }
        public Configurator password(String password) { this.password = password; return this; }
        public Configurator scrollHandle(ScrollHandle handle) { scrollHandle = handle; return this; }
        public Configurator enableAntialiasing(boolean enable) { antialiasing = enable; return this; }
        /**
         * The stub uses this value as raw pixels below each page, even in horizontal mode; the
         * library takes it in dp and puts it between pages along the scroll direction.
         */
        public Configurator spacing(int spacing) { this.spacing = spacing; return this; }

        public void load() {
            setSwipeVertical(!swipeHorizontal);
            post(new Runnable() {
                @Override
                public void run() {
                    show(Configurator.this);
                }
            });
        }
    }
}

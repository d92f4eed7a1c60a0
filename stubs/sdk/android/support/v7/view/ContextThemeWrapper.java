// Stand-in for the support library's ContextThemeWrapper that jiaozivideoplayer 6.2.12 names when it looks for its screen (see android.support.v7.app.AppCompatActivity here).
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}

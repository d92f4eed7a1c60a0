// Stand-in for the support library's AppCompatActivity that jiaozivideoplayer 6.2.12 (built before androidx) names: the player asks whether its screen is one to show/hide its action bar; the app's screens are androidx ones, so none is, and the player leaves the bar alone.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
    public ActionBar getSupportActionBar() {
        return null;
    }
}

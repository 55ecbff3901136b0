// Stand-in for the support library's AppCompatActivity, which the video player was built against;
// the app's screens are AndroidX ones, so the player finds none of these and uses the plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return null;
    }
}

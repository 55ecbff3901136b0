// Stand-in for the support library's ContextThemeWrapper, named by the video player (see AppCompatActivity).
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}

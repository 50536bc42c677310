// Stand-in for AndroidX AppCompat's AppCompatActivity (androidx.appcompat.app), served only as an AAR.
// The app calls nothing beyond what Activity has.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}

// Stand-in for androidx.activity's result launcher (served only as an AAR; see README): it starts the
// activity for a result with the framework's startActivityForResult; the result comes back to the
// launching activity's onActivityResult with the same request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultLauncher<I extends Intent> {
    private final Activity activity;
    private final int requestCode;

    public ActivityResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(I input) {
        activity.startActivityForResult(input, requestCode);
    }
}

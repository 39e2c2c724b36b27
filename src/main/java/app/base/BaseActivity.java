/*
 * Activity base that records whether an activity result has arrived since the last stop, in a
 * public flag that subclasses can read.
 */
package app.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    // Set when an activity result arrives, cleared again on stop
    public boolean isResultPending;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set before delegating, so code that runs from the superclass call already
        // sees it as true.
        isResultPending = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        isResultPending = false;
        super.onStop();
    }
}

/*
 * Receives the request code, result code and data of a launched activity's result.
 */
package app.router;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * Receives the request code, result code and result Intent for a launch started through
 * ActivityResultRequest.
 */
package ui.activityresult;

import android.content.Intent;

public interface ResultCallback {

	void onResult(int requestCode, int resultCode, Intent data);

}

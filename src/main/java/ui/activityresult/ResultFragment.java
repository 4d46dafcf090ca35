/*
 * Headless platform Fragment that launches an Intent for a result and passes the matching result
 * on to a ResultCallback. ActivityResultRequest sets its callback, request code and intent before
 * calling launch().
 */
package ui.activityresult;

import android.app.Fragment;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResultFragment extends Fragment {

            public static ChangeQuickRedirect changeQuickRedirect;

    private Intent intent;
	private int requestCode = 0x1111;
	private ResultCallback callback;

	public void setCallback(ResultCallback callback) {
			this.callback = callback;
	}

	public void setIntent(Intent intent) {
			this.intent = intent;
	}

	public void setRequestCode(int requestCode) {
			this.requestCode = requestCode;
	}

	public void launch() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4955, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Launching from the fragment makes the result come back to this fragment's
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4956, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry another request code, or that arrive while no callback is set, are
		// dropped after the super call.
		if (callback != null && requestCode == this.requestCode) {
			callback.onResult(requestCode, resultCode, data);
		}
	}
}

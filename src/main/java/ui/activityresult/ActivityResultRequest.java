/*
 * Starts an activity for a result without the calling Activity handling onActivityResult itself.
 * It adds a headless ResultFragment to the activity and launches the Intent through that fragment,
 * so the result returns to the fragment and goes on to the ResultCallback. Usage is
 * newInstance(activity), setIntent, setCallback, then start().
 */
package ui.activityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityResultRequest {

            public static ChangeQuickRedirect changeQuickRedirect;

    private Intent intent;
	/**
	 * Request code handed to the fragment, which forwards only results that carry this code.
	 */
	private int requestCode = 0x1111;
	private ResultCallback callback;
	private ResultFragment fragment;

	private ActivityResultRequest(Activity activity) {
			fragment = new ResultFragment();
		FragmentManager fragmentManager = activity.getFragmentManager();
		// commitAllowingStateLoss lets the add go through even after the activity has saved its
		// state.
		fragmentManager.beginTransaction()
			.add(fragment, "ActivityCallbackFragment")
			.commitAllowingStateLoss();
		// Runs the add right away, so the fragment is attached before start() launches through it.
		fragmentManager.executePendingTransactions();
	}

	public static ActivityResultRequest newInstance(Activity activity) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4953, new Class[]{Activity.class}, ActivityResultRequest.class);
		if (proxyResult.isSupported) {
			return (ActivityResultRequest) proxyResult.result;
		}
		return new ActivityResultRequest(activity);
	}

	public ActivityResultRequest setCallback(ResultCallback callback) {
			this.callback = callback;
		return this;
	}

	public ActivityResultRequest setIntent(Intent intent) {
			this.intent = intent;
		return this;
	}

	public void start() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4954, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The fragment launches whatever intent it holds, so setIntent must be called before
		// start().
		fragment.setCallback(callback);
		fragment.setRequestCode(requestCode);
		fragment.setIntent(intent);
		fragment.launch();
	}
}

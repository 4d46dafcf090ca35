/*
 * A view-less fragment that Router adds to an activity and launches through. The result of that
 * launch then arrives in its onActivityResult and is passed to the listener given to setListener.
 */
package app.router;

import android.app.Fragment;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallbackFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ActivityResultListener listener;

    public void setListener(ActivityResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2733, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null) {
            // A null result Intent is replaced by an empty one, so the listener never receives
            // null. When no listener is set, the result only reaches the superclass.
            Intent intent = data == null ? new Intent() : data;
            listener.onActivityResult(requestCode, resultCode, intent);
        }
    }
}

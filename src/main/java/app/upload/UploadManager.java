/*
 * Uploads a batch of image files through MediaUploader and reports their remote names and paths to
 * a ResultCallback on the main thread. uploadMedia stores the callback, the activity and the
 * progress flag in fields, posts progress text through uploadHandler to a LoadingDialog, and gives
 * MediaUploader a listener. onSuccess or onFail then calls notifyUploaded, which on the main
 * thread dismisses the dialog, delivers the results and resets per-upload state. release tears
 * down the dialog and the handlers. Each method first asks PatchProxy whether a patch replaces it
 * and, if one does, returns without running its own body.
 */
package app.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.mediacenter.MediaUploader;
import com.brabenor.wpt.lib.mediacenter.UploadConfig;
import com.brabenor.wpt.lib.mediacenter.UploadListener;
import com.brabenor.wpt.lib.mediacenter.UploadMedia;
import com.brabenor.wpt.lib.widgets.ToastUtils;
import com.brabenor.wpt.lib.widgets.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadManager {
    /**
     * Passed to every PatchProxy.proxy call in this class, which uses it to decide whether a patch
     * takes over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by uploadMedia and kept after completion; only release clears it, so a completion that
     * arrives after release delivers nothing.
     */
    private ResultCallback callback;
    /**
     * Held weakly so that a pending upload does not keep the activity alive; progress updates stop
     * once the activity is collected or is finishing.
     */
    private WeakReference<Activity> activityRef;
    private Handler timeoutHandler;
    /**
     * Bound to the Looper of the thread that calls uploadMedia while this field is null, so
     * progress text and failure toasts run on that thread.
     */
    private Handler uploadHandler;
    /**
     * Built lazily by updateProgress for the current activity, and dropped by notifyUploaded or
     * release.
     */
    private LoadingDialog progressDialog;
    private boolean progressEnabled = true;
    /**
     * Collects entries from onSuccess; this same list object is handed to the callback and then
     * cleared, so a callback that wants to keep it must copy it first.
     */
    private List<HashMap<String, String>> results = new ArrayList();
    /**
     * Bound to the main Looper at construction, so completion runs on the main thread whichever
     * thread MediaUploader calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onResult(List<HashMap<String, String>> list);
    }

    /**
     * Leaves progressDialog set; notifyUploaded nulls it afterwards so that the next upload builds
     * a fresh dialog.
     */
    private void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing();
        }
    }

    /**
     * Private, so InstanceHolder is the only place an instance is created.
     */
    private UploadManager() {
    }

    public static UploadManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3925, new Class[0], UploadManager.class);
        if (proxy.isSupported) {
            return (UploadManager) proxy.result;
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing when progress is off or the activity is gone or finishing, so no dialog is
     * created for a closed screen. Example: total 4 and current 2 give a message ending in "2/4".
     */
    private void updateProgress(int total, int current) {
        if (PatchProxy.proxy(new Object[]{new Integer(total), new Integer(current)}, this, changeQuickRedirect, false, 3929, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || !this.progressEnabled) {
            return;
        }
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference == null || weakReference.get() == null || this.activityRef.get().isFinishing()) {
            return;
        }
        // The first update of an upload creates the dialog; later updates only change its text.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog().init(this.activityRef.get());
        }
        this.progressDialog.setMessage("\u4e0a\u4f20" + current + "/" + total);
    }

    private void notifyUploaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3940, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Pending messages with what 256 are removed only when a timeout handler exists.
                if (UploadManager.this.timeoutHandler != null) {
                    UploadManager.this.timeoutHandler.removeMessages(256);
                }
                UploadManager.this.dismissProgress();
                if (UploadManager.this.callback != null) {
                    UploadManager.this.callback.onResult(UploadManager.this.results);
                }
                // The list is cleared after onResult returns, so the callback sees every collected
                // entry but must not keep a reference to the list.
                UploadManager.this.results.clear();
                // Dropping the activity and the dialog keeps the finished screen from being
                // retained and makes the next upload bind to its own activity.
                UploadManager.this.activityRef = null;
                UploadManager.this.progressDialog = null;
            }
        });
    }

    /**
     * Pending posts on uploadHandler are discarded here. An upload that is still running then
     * reaches only notifyUploaded through mainHandler, which finds no callback and just clears
     * state. The next uploadMedia recreates uploadHandler.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback = null;
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            this.progressDialog = null;
        }
        Handler handler = this.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }
        Handler handler2 = this.uploadHandler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            this.uploadHandler = null;
        }
    }

    /**
     * Entry point that always shows progress.
     */
    public void upload(String category, String scene, Activity activity, ArrayList<String> filePaths, HashMap<String, Boolean> options, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{category, scene, activity, filePaths, options, resultCallback}, this, changeQuickRedirect, false, 3927, new Class[]{String.class, String.class, Activity.class, ArrayList.class, HashMap.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadMedia(category, scene, activity, filePaths, options, resultCallback, true);
    }

    /**
     * When uploadHandler is null this must run on a thread that has a Looper, because the
     * no-argument Handler constructor binds to the current thread's Looper. The options argument
     * plays no part in the upload.
     */
    public void uploadMedia(String category, String scene, Activity activity, final ArrayList<String> filePaths, HashMap<String, Boolean> options, ResultCallback resultCallback, boolean showProgress) {
        if (PatchProxy.proxy(new Object[]{category, scene, activity, filePaths, options, resultCallback, new Byte(showProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3928, new Class[]{String.class, String.class, Activity.class, ArrayList.class, HashMap.class, ResultCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progressEnabled = showProgress;
        this.activityRef = new WeakReference<>(activity);
        // A null or empty list returns here, after the flag and activity are updated but before
        // the callback is stored, so the caller is never notified.
        if (ObjectUtils.isEmpty(filePaths)) {
            return;
        }
        if (this.uploadHandler == null) {
            this.uploadHandler = new Handler();
        }
        // This replaces any earlier callback, so starting a second upload before the first
        // completes sends the first completion to the newer callback.
        this.callback = resultCallback;
        // The media type is fixed to image and high quality is always requested; category and
        // scene become the business and scene names.
        UploadConfig.UploadConfigBuilder builder = new UploadConfig.UploadConfigBuilder().setBusinessName(category).setSceneName(scene).setMediaType("image").setFiles(filePaths);
        builder.setHighQuality(true);
        UploadConfig config = builder.build();
        MediaUploader uploader = MediaUploader.getInstance(activity);
        // Shows the first step straight away, for example a message ending in "1/3" for three
        // files, before MediaUploader reports any progress.
        this.uploadHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{filePaths}, this, changeQuickRedirect, false, 3934, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            updateProgress(filePaths.size(), 1);
        });
        uploader.startUpload(config, new UploadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<UploadMedia> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3936, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each uploaded item becomes one map with two keys: serverId from the remote file
                // name and localId from the remote path.
                for (UploadMedia uploadMedia : list) {
                    HashMap entry = new HashMap();
                    entry.put("serverId", uploadMedia.getRemoteFileName());
                    entry.put("localId", uploadMedia.getRemotePath());
                    UploadManager.this.results.add(entry);
                }
                UploadManager.this.notifyUploaded();
            }

            @Override
            public void onProgress(final int index, final int count, int current, int max, double percent) {
                if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(count), new Integer(current), new Integer(max), new Double(percent)}, this, changeQuickRedirect, false, 3935, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Skipped after release, when uploadHandler is null, so the dialog is not touched.
                if (UploadManager.this.uploadHandler != null) {
                    UploadManager.this.uploadHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{new Integer(count), new Integer(index)}, this, changeQuickRedirect, false, 3939, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The index is shifted by one for display: index 0 with count 5 gives a
                        // message ending in "1/5".
                        UploadManager.this.updateProgress(count, index + 1);
                    });
                }
            }

            @Override
            public void onFail(final String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3937, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toast is posted only while uploadHandler exists; the completion below runs
                // either way.
                if (UploadManager.this.uploadHandler != null) {
                    UploadManager.this.uploadHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 3938, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.Toaster.show("上传失败:" + message);
                    });
                }
                // Completion is posted to the main thread; the callback gets whatever results were
                // collected, and the state is cleared for the next upload.
                UploadManager.this.notifyUploaded();
            }
        });
    }

    /**
     * The holder idiom: INSTANCE is built when this class is first initialized, on the first
     * getInstance call that is not redirected, and class initialization runs only once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {
        }
    }
}

/*
 * Provides a base activity that publishes its lifecycle as RxJava events, watches connectivity and
 * styles the status bar. onCreate runs the steps in order: subclass preInit, a
 * hardware-acceleration flag, network receiver registration, the Create event, then status-bar
 * setup. The lifecycleSubject gets one event from each lifecycle callback and is completed in
 * onDestroy. The inner receiver calls the onNetworkChanged hook on each connectivity broadcast,
 * then shows or dismisses a settings dialog. Every method first asks PatchProxy.proxy and returns
 * early when it reports the call as supported.
 */
package com.cyrolix.master.client.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.githang.statusbar.StatusBarCompat;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.ui.dialog.DialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.ActivityEvent;
import com.brabenor.wpt.util.CommonUtils;
import com.brabenor.wpt.util.StatusBarUtils;

import lib.shared.core.common.base.config.intent.extra.IntentExtras;

public class BaseActivity extends FragmentActivity {

    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 生命周期事件
    public final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Subclasses assign this; onResume opens the keyboard on it only when it is non-null and
     * VISIBLE at that moment.
     */
    public EditText editText;
    /* 网络关注广播 */
    private MyNetworkReceiver networkReceiver;

    /**
     * Both this and appContext are assigned in onCreate and are null before it, so
     * showNetworkDialog and setStatusBarColorCompat need onCreate to have run.
     */
    protected Activity activity;
    protected Context appContext;

    /**
     * Holds the runtime subclass's simple name, since getClass() returns the concrete type and not
     * BaseActivity.
     */
    protected String className = this.getClass().getSimpleName();//当前activity名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, BaseActivity.changeQuickRedirect, false, 7, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // preInit runs after super.onCreate but before any field below is set, so an override must
        // not rely on appContext or activity.
        preInit();
        applyTranslucentFlags();
        appContext = this;
        activity = (Activity) this;
        Intent intent = getIntent();
        boolean fromLongConnection = intent.getBooleanExtra(IntentExtras.KEY_FLAG, false);
        // The receiver is registered here and unregistered in onDestroy, so it stays registered
        // for the whole lifetime of the activity, including while it is stopped.
        registerNetworkReceiver();
        lifecycleSubject.onNext(ActivityEvent.Create);
        // setupStatusBar replaces the decor view's system UI flags outright, so setLightStatusBar
        // must come after it or the light-bar flag would be wiped.
        setupStatusBar();
        setLightStatusBar(true);
        setViewStatusSpace(null);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 11, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.Resume);
        if (editText != null && editText.getVisibility() == View.VISIBLE) {
            // The 200 ms delay gives the window time to take focus before the keyboard is
            // requested; inside the lambda, this is the activity.
            editText.postDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 26, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtils.showSoftInput(editText);
            }, 200L);
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 12, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.Pause);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 10, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.Start);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 13, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.Stop);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 14, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The receiver is unregistered before Destroy is emitted, so no network callback can run
        // after subscribers see Destroy.
        unregisterNetworkReceiver();
        lifecycleSubject.onNext(ActivityEvent.Destroy);
        // After onComplete the BehaviorSubject accepts no more events, and late subscribers get
        // only the completion.
        lifecycleSubject.onComplete();
    }

    /**
     * 子类可在此做初始化，在 super.onCreate 之后调用
     */
    public void preInit() {
    }

    /**
     * 开启硬件加速（部分机型除外）
     */
    private void applyTranslucentFlags() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 8, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is skipped only on the devices that isStatusBarSupported rejects.
        if (isStatusBarSupported()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * Returns false only when the manufacturer string exactly equals one of the two listed names
     * and the SDK is 27. For example, a listed brand on SDK 28 gives true. The equals check is
     * case-sensitive, so a lowercase brand also gives true.
     */
    public boolean isStatusBarSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 9, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String brand = DeviceUtils.getManufacturer();
        int model = DeviceUtils.getSDKVersionCode();
        // OPPO、VIVO 且 SDK 为 27 时不支持
        return !(("OPPO".equals(brand) || "VIVO".equals(brand)) && model == 27);
    }

    /*显示网络提示框*/
    public void showNetworkDialog() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 17, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is 305 dp wide and wraps its height; a null view means nothing was shown, so
        // no listeners are attached.
        View viewDialog = DialogHelper.showDialog(appContext, R.layout.network_diglog, CommonUtils.dpToPx(appContext, 305.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (viewDialog == null) {
            return;
        }
        Button btn_confirm = (Button) viewDialog.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) viewDialog.findViewById(R.id.btn_cancel);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                DialogHelper.dismiss();
                // ACTION_SETTINGS opens the system settings root, and the dialog is dismissed
                // first so it is gone when the user returns.
                final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                BaseActivity.this.startActivity(intent);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                DialogHelper.dismiss();
            }
        });
    }

    /*关闭网络提示框*/
    public void dismissNetworkDialog() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismiss();
    }

    /*
     * 注册接收网络变化工具类
     * */
    public void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new receiver is created on each call, and only the latest one is kept in
        // networkReceiver for unregisterNetworkReceiver.
        networkReceiver = new MyNetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /*网络监听广播*/
    public class MyNetworkReceiver extends BroadcastReceiver {
        /**
         * As an inner class it holds the enclosing activity, which it uses to reach the hook and
         * the dialog methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, BaseActivity.MyNetworkReceiver.changeQuickRedirect, false, 29, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // The hook runs before the dialog is updated and on every connectivity broadcast,
            // whether the network went up or down.
            BaseActivity.this.onNetworkChanged();
            // NetworkUtils.isConnected reads the current state rather than the broadcast extras,
            // so the dialog follows the actual connection.
            if (NetworkUtils.isConnected()) {
                BaseActivity.this.dismissNetworkDialog();
            } else {
                BaseActivity.this.showNetworkDialog();
            }
        }
    }

    /*
     * 网络改变
     * */
    public void onNetworkChanged() {
    }

    /*
     * 取消网络接收广播监听
     * */
    public void unregisterNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 16, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 设置沉浸式状态栏  黑色字体的
     */
    public void setLightStatusBar(boolean isLightStatus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit PatchProxy's Object[]
        // argument list.
        if (PatchProxy.proxy(new Object[]{new Byte(isLightStatus ? (byte) 1 : (byte) 0)}, this, BaseActivity.changeQuickRedirect, false, 20, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so below that the call leaves the
        // bar unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (isLightStatus) {
                    // Setting this bit draws dark status-bar icons for a light background;
                    // clearing it below brings back light icons, and all other bits in vis are
                    // kept.
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * 设置状态栏
     */
    public void setupStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 19, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setViewStatusSpace(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // These flags let content draw under the status bar, which is why the
            // view_status_space placeholder is made visible on API 21 and up.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            // The translucent flag is cleared and system-bar backgrounds are enabled, because the
            // window draws the transparent status bar color only when both hold.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            // This path runs only below API 21, so setStatusBarColorCompat takes its white branch
            // here.
            setStatusBarColorCompat();
        }
    }

    /**
     * 修改状态栏颜色，5.x 使用灰色，其余使用白色
     */
    public void setStatusBarColorCompat() {
        if (PatchProxy.proxy(new Object[0], this, BaseActivity.changeQuickRedirect, false, 22, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On API 21 and 22 the bar is gray, since the dark-icon flag that setLightStatusBar uses
        // needs API 23 and white icons on white would not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(appContext, R.color.color_a6a5a6));
        } else {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(appContext, R.color.color_ffffff));
        }
    }

    /**
     * 设置状态栏空间占位
     */
    public void setViewStatusSpace(View spaceView) {
        if (PatchProxy.proxy(new Object[]{spaceView}, this, BaseActivity.changeQuickRedirect, false, 21, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View statusSpace = null;
        // With a view passed in, the placeholder is looked up inside it; with null, the activity's
        // content is searched. Before setContentView that search finds nothing and the method
        // returns.
        if (null != spaceView) {
            statusSpace = spaceView.findViewById(R.id.view_status_space);
        } else {
            statusSpace = findViewById(R.id.view_status_space);
        }
        if (null == statusSpace) {
            return;
        }
        // The two upper branches do the same thing, so the placeholder is VISIBLE on API 21 and up
        // and GONE below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusSpace.setVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusSpace.setVisibility(View.VISIBLE);
        } else {
            statusSpace.setVisibility(View.GONE);
        }
    }

    /**
     * 将 view 高度设为状态栏高度
     */
    public void setStatusBarHeightWithView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, BaseActivity.changeQuickRedirect, false, 25, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception is printed and the view keeps its old height; a null view or one without
        // layout params ends up here.
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The height comes from StatusBarUtils using the application context from MyApp, not
            // this activity.
            layoutParams.height = StatusBarUtils.getStatusBarHeight(MyApp.getContext());
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Runs the phone-number login screen: text watchers copy the phone and code fields into
 * LoginViewModel, and the view model's LiveData decides whether the login and send-code buttons
 * are enabled and what the code button shows. The view model's defaults are restored before any
 * observer is attached, and the view listeners are bound only after that. A non-null loginBean
 * ends the flow: the screen registers the push account, opens the user center with the launch
 * intent's extras passed on, and finishes. Two hidden tap gestures exist: rapid logo taps outside
 * debug open the HUIDU dialog, and title taps in debug open the landscape test page.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.base.MyApp
import com.cyrolix.master.client.test.LandscapeTestLauncher
import com.cyrolix.master.client.ui.dialog.ChangeEDlg
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.MultiTapDetector
import com.cyrolix.master.client.utils.registerPushAccount
import com.cyrolix.master.client.viewmodel.LoginViewModel
import com.cyrolix.master.client.webview.WebUrls
import com.brabenor.wpt.userinfo.model.LoginBean
import com.brabenor.wpt.util.clickThrottle
import com.evrenor.lib.common.livedata.SafeObserver
import app.annotation.Label
import app.config.DebugFlags
import app.router.Router
import app.main.client.core.web.constants.EXTRA_KEY_ORIGINALURL
import app.main.client.core.web.constants.EXTRA_KEY_PULISHSTATUS

/**
 * =====================================================================================
 * 登录
 * =====================================================================================
 */
@Suppress("ALL")
@Label("jzg://app/login")
class LoginActivity : BaseActivity() {
    /**
     * Resolved lazily through viewModels(), so the same instance is kept for this activity across
     * configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before initViewModel and initViewListener, because both look up
        // their views with findViewById.
        setContentView(R.layout.activity_login)


        /**
         *       1 初始化liveDate相关数据。  默认值恢复。
         *       2 绑定监听。
         */
        initViewModel()

        /**
         *  1 绑定控件事件监听
         */
        initViewListener()
    }

    private fun initViewModel() {
        // Defaults are restored before the observers are attached, so the canSendCode and
        // phoneValid observers find a value when they read each other with !!.
        viewModel.initLiveDataDefaults()

        // SafeObserver only calls onNonNullValue for non-null values, so a null loginBean does
        // nothing.
        viewModel.loginBean.observe(this, object : SafeObserver<LoginBean>() {
            override fun onNonNullValue(t: LoginBean) {
                registerPushAccount(this@LoginActivity)

                // The original URL is passed on even when it is null, and the publish status falls
                // back to false when the intent or the extra is absent.
                Router.with(activity)
                    .withString(
                        EXTRA_KEY_ORIGINALURL, intent?.getStringExtra(
                            EXTRA_KEY_ORIGINALURL
                        )
                    )
                    .withBoolean(EXTRA_KEY_PULISHSTATUS,
                        intent?.getBooleanExtra(EXTRA_KEY_PULISHSTATUS,
                            false
                        ) ?: false)
                    .open("jzg://app/master/usercenter")
                // Closing the login screen after routing keeps it out of the back stack.
                finish()
            }
        })


        viewModel.loginEnabled.observe(this, object : SafeObserver<Boolean>() {
            override fun onNonNullValue(t: Boolean) {
                // Both flags are changed together so a disabled login button also ignores taps.
                findViewById<TextView>(R.id.tvLogin).apply {
                    isEnabled = t
                    isClickable = t
                }
            }
        })

        viewModel.canSendCode.apply {
            observe(this@LoginActivity, object : SafeObserver<Boolean>() {
                override fun onNonNullValue(t: Boolean) {
                    // The button is enabled only if the phone is valid and sending is allowed. For
                    // example, with a valid phone and t false it turns gray and shows the fixed
                    // "（60s）" label, which countDown then overwrites on each tick.
                    if (viewModel.phoneValid.value!!) {
                        findViewById<TextView>(R.id.tvVerCode).apply {
                            isEnabled = t
                            isClickable = t
                        }
                        findViewById<TextView>(R.id.tvVerCode).apply {
                            if (t) {
                                text = getString(R.string.app_ver_code_btn)
                                setTextColor(this@LoginActivity.resources.getColor(R.color.color_ab3a3b))
                            } else {
                                text = "（60s）"
                                setTextColor(this@LoginActivity.resources.getColor(R.color.color_c0baba))
                            }
                        }

                    } else {
                        // When the phone is invalid, t is ignored: the button stays disabled and
                        // gray and shows its default label.
                        findViewById<TextView>(R.id.tvVerCode).apply {
                            isEnabled = false
                            isClickable = false
                        }
                        findViewById<TextView>(R.id.tvVerCode).apply {
                            text = getString(R.string.app_ver_code_btn)
                            setTextColor(this@LoginActivity.resources.getColor(R.color.color_c0baba))
                        }

                    }
                }
            })
        }

        viewModel.phoneValid.apply {
            observe(this@LoginActivity, object : SafeObserver<Boolean>() {
                override fun onNonNullValue(t: Boolean) {

                    // This observer acts only while sending is allowed, so editing the phone
                    // during a countdown neither enables the button nor replaces the countdown
                    // text. It changes the enabled state and color but never the label.
                    if (viewModel.canSendCode.value!!) {
                        findViewById<TextView>(R.id.tvVerCode).apply {
                            isEnabled = t
                            isClickable = t
                        }

                        findViewById<TextView>(R.id.tvVerCode).apply {
                            setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    if (t) {
                                        R.color.color_ab3a3b
                                    } else {
                                        R.color.color_c0baba
                                    }
                                )
                            )
                        }
                    }
                }
            })
        }

        viewModel.countDown.apply {
            observe(this@LoginActivity, object : SafeObserver<Int>() {
                override fun onNonNullValue(t: Int) {
                    findViewById<TextView>(R.id.tvVerCode).apply {
                        // Each tick replaces the label, so a value of 5 shows "（5S）".
                        text = "（${t}S）"
                    }

                }
            })
        }

    }

    private fun initViewListener() {

        // The environment views are filled in once at startup, and the settings dialog below
        // updates the same two views later.
        ChangeEDlg.updateEnvView(findViewById(R.id.llEnv), findViewById(R.id.tvSetting))

        findViewById<TextView>(R.id.tvTest).clickThrottle {
        }

         findViewById<ImageView>(R.id.ivAppIcon).setOnClickListener {
            // Logo taps are counted only in non-debug builds. In debug builds the title gesture
            // below is used instead.
            if (!DebugFlags.debug) {
               onLogoTapped()
            }
        }

        //设置
        findViewById<TextView>(R.id.tvSetting).clickThrottle {

            // The dialog is created with the application context and given the environment layout
            // and the settings text view to update.
            val dlg = ChangeEDlg(appContext)
            dlg.setLayout(findViewById(R.id.llEnv))

            dlg.setTextView(findViewById(R.id.tvSetting))

            dlg.show()
        }

        //手机号码输入框
        findViewById<AppCompatEditText>(R.id.etPhoneNum).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit, including clearing the field, updates phoneNumber. The clear
                    // icon is shown only while the field has text.
                    viewModel.phoneNumber = s.toString()
                    if (TextUtils.isEmpty(s)) {
                        findViewById<ImageView>(R.id.ivClear).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.ivClear).visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        findViewById<AppCompatEditText>(R.id.etVerCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The code field is copied into verCode on every change, with no check here.
                viewModel.verCode = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Throttled so fast repeated taps cannot send several code requests.
        findViewById<TextView>(R.id.tvVerCode).clickThrottle {
            viewModel.sendVerCode()
        }

        // Login taps are not throttled. The view model's loginEnabled state controls whether the
        // button can be pressed.
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            viewModel.login()
        }

        findViewById<TextView>(R.id.tvUserProtocol).clickThrottle {
            // Both policy links open the common web view page, and the page to load is passed
            // under the "originalUrl" key.
            Router.with(this@LoginActivity)
                .withString(
                    "originalUrl", WebUrls.myMenuAltUrl)
                .open("jzg://app/webview/common")
        }
        findViewById<TextView>(R.id.tvPrivacyPolicy).clickThrottle {
            Router.with(this@LoginActivity)
                .withString(
                    "originalUrl", WebUrls.myMenuUrl)
                .open("jzg://app/webview/common")
        }

        findViewById<ImageView>(R.id.ivClear).clickThrottle {
            // Clearing the text fires onTextChanged with an empty value, which resets phoneNumber
            // and hides this icon.
            findViewById<AppCompatEditText>(R.id.etPhoneNum).setText("");

        }

        //连续点击标题进入测试页面（仅调试环境）
        findViewById<TextView>(R.id.tvAppName).clickThrottle {
            // checkTapCount is called on every tap before the debug flag is checked, so taps are
            // counted in every build but only open the test page in debug.
            if (MultiTapDetector.checkTapCount() && DebugFlags.debug) {
                LandscapeTestLauncher().launch(this@LoginActivity)
            }
        }

    }


    // 图标连续快速点击（间隔小于clickIntervalMs毫秒）超过10次时弹出灰度切换框
    private var clickCount = 0
    /**
     * Starts at 0, so the first tap always counts as slow and resets clickCount.
     */
    private var lastClickTime = 0L
    /**
     * Two taps count as rapid when they are less than this many milliseconds apart.
     */
    private val clickIntervalMs = 200

    /**
     * lastClickTime is updated on every tap, so each gap is measured from the previous tap. The
     * first tap resets the count to 0, and taps 2 to 12 raise it to 11. That passes the limit of
     * 10, so twelve rapid taps open the dialog and reset the count.
     */
    fun onLogoTapped() {
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            clickCount++
            if (clickCount > 10) {
                clickCount = 0
                showHUIDUDialog()
            }
        } else {
            clickCount = 0
        }
        lastClickTime = System.currentTimeMillis()
    }

    private fun showHUIDUDialog() {
        // A huiduStatus of 1, 2 or 3 is handled as already set, and any other value as not set.
        // The message checks only for 1, so a status of 2 or 3 shows the entry prompt text.
        val app = MyApp.getInstance()
        val status = app.huiduStatus
        CommonAlertDialog.Builder(this)
            .setMessageText(if (status == 1) "取消灰度" else "是否确认进入灰度")
            .setCancelable(false)
            .setNegativeButton(if (status == 1 || status == 2 || status == 3) "取消" else "灰度1") { _, _ ->
                    if (status != 1 && status != 2 && status != 3) {
                        // When the status is not set, the negative button sets it to 1 and the
                        // positive button sets it to 2. Both store the current time under
                        // HUIDU_STATUS_SETTIME in the wpt_file_common preferences.
                        SPUtils.getInstance("wpt_file_common").put("HUIDU_STATUS_SETTIME", System.currentTimeMillis())
                        MyApp.getInstance().huiduStatus = 1
                    }
            }
            .setPositiveButton(if (status == 1 || status == 2 || status == 3) "确认" else "灰度2") { _, _ ->
                    if (status == 1 || status == 2 || status == 3) {
                        // When the status is set, the negative button only closes the dialog, and
                        // the positive button sets it to 0 without touching the stored time. The
                        // dialog cannot be cancelled, so a button must be chosen.
                        MyApp.getInstance().huiduStatus = 0
                    } else {
                        SPUtils.getInstance("wpt_file_common").put("HUIDU_STATUS_SETTIME", System.currentTimeMillis())
                        MyApp.getInstance().huiduStatus = 2
                    }
            }
            .show()
    }
}

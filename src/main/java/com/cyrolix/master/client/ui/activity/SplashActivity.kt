/*
 * Runs the launch sequence, in which the privacy agreement must be accepted before anything else.
 * Acceptance is stored in shared preferences, so later launches go straight to module
 * initialisation and the permission request. Declining leads to a chain of non-cancelable dialogs
 * that either exits or reopens the agreement dialog. Once permissions are settled, granted or not,
 * navigateNext picks the destination from a push scheme link in the launching intent and from the
 * login state. It then finishes the splash screen.
 */
package com.cyrolix.master.client.ui.activity

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import app.router.Router
import app.session.SessionManager as JZGUserInfoManager
import app.module.base.core.router.keys.RouterParams
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.dialog.CenterDialogFactory
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.initAll
import com.cyrolix.master.client.utils.WebViewOpener
import com.cyrolix.master.client.utils.isXgSchemeIntent
import com.cyrolix.master.client.webview.WebUrls
import com.brabenor.wpt.util.applySpans
import com.brabenor.wpt.util.clickThrottle
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.net.URLDecoder

class SplashActivity : BaseActivity() {
    /** 所需的全部权限  */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // From Android N on, the VM policy is replaced by one built with no detections enabled, so
        // no VM-level StrictMode checks apply afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        checkPrivacyAgreement()
    }


    /**
     * 检查隐私协议
     */
    private fun checkPrivacyAgreement() {
        // The flag defaults to false, so a fresh install or cleared data always shows the
        // agreement dialog. Once the flag is true, the dialog is skipped entirely.
        if (SPUtils.getInstance("wpt_file_common").getBoolean("sp_splash_agree_rule", false)) {
            requestPermissions()
        } else {
            // The dialog is built on the application context. Every lookup and handler below uses
            // safe calls, so a null dialog means nothing is shown and no handler is attached.
            val dialog = CenterDialogFactory.createCenterDialog(appContext,
                R.layout.dialog_permission_tips)
            val tvAgree = dialog?.findViewById<TextView>(R.id.tv_agree)
            val tvAgreeNo = dialog?.findViewById<TextView>(R.id.tv_agree_no)
            val tvGoRule = dialog?.findViewById<TextView>(R.id.tv_go_rule)

            // The agreement text is assembled from spanned pieces. Two clickable titles open the
            // common web view route with different URLs, and the joining text is drawn in black.
            tvGoRule?.text = SpannableStringBuilder().append("您好，感谢您一直以来对瑞珍坊评估师版的信任！我们依据最新的监管要求更新了瑞珍坊评估师版")
                .append(applySpans("《隐私保护协议》", object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Router.with(this@SplashActivity)
                            .withString("originalUrl", WebUrls.myMenuUrl)
                            .open("jzg://app/webview/common")
                    }
                    // Drawing the link titles in the highlight color, with no background and no
                    // underline, replaces the default link look.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = android.graphics.Color.parseColor("#ab3b3a")
                        ds.bgColor = Color.TRANSPARENT
                        ds.isUnderlineText = false
                    }
                }))
                .append(applySpans("和", ForegroundColorSpan(Color.parseColor("#000000"))))
                .append(applySpans("《评估服务协议》", object : ClickableSpan() {
                    override fun onClick(widget: View) {
                Router.with(this@SplashActivity)
                    .withString("originalUrl", WebUrls.myMenuAltUrl)
                    .open("jzg://app/webview/common")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = android.graphics.Color.parseColor("#ab3b3a")
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
                }
            }))
                    .append(applySpans("，特向您说明如下：",
                        ForegroundColorSpan(Color.parseColor("#000000"))
                    ))
            // Without LinkMovementMethod, the ClickableSpans in this TextView would not receive
            // taps.
            tvGoRule?.movementMethod = LinkMovementMethod.getInstance()

            // Acceptance is saved before the dialog is dismissed, so every later launch skips the
            // dialog and goes directly to requestPermissions.
            tvAgree?.clickThrottle {
                SPUtils.getInstance("wpt_file_common").put("sp_splash_agree_rule", true)
                dialog?.dismiss()
                requestPermissions()
            }
            // Declining stores nothing, so the agreement is asked for again on the next launch.
            tvAgreeNo?.clickThrottle {
                dialog?.dismiss()
                showPrivacyDialog()
            }
        }
    }

    /**
     * 请求权限
     */
    private fun requestPermissions() {
        // 初始化功能模块
        initAll()
        // Below Android M, navigation follows immediately without a runtime request. initAll has
        // already run in both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            navigateNext()

        } else {
            AndPermission.with(this@SplashActivity)
                .runtime()
                .permission(permissions)
                .onGranted(object : Action<MutableList<String>> {
                    override fun onAction(permissions: MutableList<String>?) {
                        navigateNext()
                    }
                })
                .onDenied(object : Action<MutableList<String>> {

                    // Denial navigates on exactly as a grant does, so refusing a permission never
                    // blocks startup.
                    override fun onAction(permissions: MutableList<String>?) {
                        navigateNext()
                    }
                })
                .start()
        }
    }

    /**
     * 跳转到下一页
     */
    private fun navigateNext() {
        // With no push link, url stays empty and the flag stays false, and these defaults are
        // still passed to the next screen.
        var url = ""
        var mIsXgUrl = false
        Log.d("TPush", "scheme：" + intent.scheme)
        // For a push scheme intent, the target is the URL-decoded xg_url query parameter. If
        // MasterUserCenterActivity is already in the stack, the page is opened directly and the
        // login or user-center routing is skipped.
        if (isXgSchemeIntent(intent)) {
            val uri = intent.data!!
            url = URLDecoder.decode(uri.getQueryParameter("xg_url"), "UTF-8")
            mIsXgUrl = true
            Log.d("TPush", "xg_url  = $url")
            if (ActivityUtils.isActivityExistsInStack(MasterUserCenterActivity::class.java)) {
                WebViewOpener.openUrl(this, url, true)
                finish()
                return
            }
        }
        // Logged-in users go to the user center and others go to login. Both routes carry the push
        // URL and its flag, so the next screen can open it.
        if (JZGUserInfoManager.getInstance().isLoggedIn) {
            Router.with(activity)
                .withString(RouterParams.xgUrlKey, url)
                .withBoolean(RouterParams.isXgUrlKey, mIsXgUrl)
                .open("jzg://app/master/usercenter")
        } else
            Router.with(activity)
                .withString(RouterParams.xgUrlKey, url)
                .withBoolean(RouterParams.isXgUrlKey, mIsXgUrl)
                .open("jzg://app/login")
        // Finishing removes the splash screen from the back stack on every path out of this
        // method.
        finish()
    }

    /**
     * 显示退出确认对话框 (使用通用 Dialog)
     */
    private fun showExitConfirm() {
        // The dialog is not cancelable, so the user must choose. Exiting finishes this activity,
        // while looking again re-runs checkPrivacyAgreement, which shows the agreement dialog
        // again because the flag is still unset.
        CommonAlertDialog.Builder(this)
            .setMessageText("亲，要不要再想想？")
            .setCancelable(false)
            .setNegativeButton("退出应用") {
                _, _ ->
                finish()
            }
            .setButtonTextColor(R.color.color_ab3b3a)
            .setPositiveButton("再次查看") { _, _ ->
                checkPrivacyAgreement()
            }
            .show()
    }

    /**
     * 显示隐私协议对话框 (使用通用 Dialog)
     */
    private fun showPrivacyDialog() {
        // This is the first dialog after declining, and it is also not cancelable. Still refusing
        // moves on to showExitConfirm, while viewing the agreement rebuilds the agreement dialog.
        CommonAlertDialog.Builder(this)
            .setTitle("您需要同意本隐私保护政策才能继续使用瑞珍坊评估师版")
            .setMessageText("若您不同意本隐私保护政策，很遗憾我们将无法为您提供服务")
            .setCancelable(false)
            .setNegativeButton("仍不同意") { _, _ ->
                showExitConfirm()
            }
            .setButtonTextColor(R.color.color_ab3b3a)
            .setPositiveButton("查看协议") { _, _ ->
                checkPrivacyAgreement()
            }
            .show()
    }
}

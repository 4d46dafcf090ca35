/*
 * Shows the settings screen for the signed-in user. The avatar, name and app version are read from
 * the session and app info once, when the screen is created. The logout row asks for confirmation
 * before handing this activity to LogoutHelper.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.View
import app.annotation.Label
import app.session.SessionManager as JZGUserInfoManager
import image.loader.ImageLoaders
import com.blankj.utilcode.util.AppUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.LogoutHelper
import kotlinx.android.synthetic.main.activity_setting.*

@Label("jzg://app/user/setting")
class SettingActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        titleBar.setTitle("设置").setBackClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // Loads the avatar string from the current session user, and shows the default avatar
        // image if that load fails.
        ImageLoaders.withContext(this)
            .loadString(JZGUserInfoManager.getInstance().userInfo.avatar)
            .error(R.mipmap.default_avatar)
            .into(ivAvatar)
        tvNickname.text = JZGUserInfoManager.getInstance().userInfo.userName

        tvAppVersionName.text = "APP版本 ${AppUtils.getAppVersionName()}"

        // Logout only runs from the positive button, which dismisses the dialog first. The
        // negative button is given a null listener, so it takes no action of its own.
        tvLoginOut.setOnClickListener {
            CommonAlertDialog.Builder(this@SettingActivity)
                .setMessageText("确定退出当前账号吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, dialog ->
                    dialog.dismiss()
                    LogoutHelper.instance.logout(this@SettingActivity)
                }
                .show()
        }
    }
}

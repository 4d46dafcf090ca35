/*
 * Shows an environment-switching dialog with two horizontal lists: a top row choosing between the
 * test and production groups, and a second row listing either test host names or production gray
 * levels for that group. syncSelection seeds both lists from the current UrlConfig env and gray
 * status; tapping a title swaps the second list, and the confirm button saves the chosen host or
 * gray level and calls switchEnv. When the env actually changes, switchEnv rewrites the UrlConfig
 * addresses, persists the choice, logs out and restarts the app through RestartService; otherwise
 * only the env label is refreshed through updateEnvView.
 */
package com.cyrolix.master.client.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.base.MyApp;
import com.cyrolix.master.client.service.RestartService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.eventbus.config.EventBusModel;
import com.brabenor.wpt.lib.widgets.BaseSimpleAdapter;
import com.brabenor.wpt.lib.widgets.ToastUtils;
import com.brabenor.wpt.lib.widgets.WPTShapeTextView;
import com.brabenor.wpt.lib.widgets.dialog.CommonDialogBuilder;
import com.brabenor.wpt.util.ApplicationContextHolder;

import app.session.ImSessionManager;
import app.session.SessionManager;
import app.config.DebugFlags;
import app.config.UrlConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  切换环境
 */

public class ChangeEDlg extends CommonDialogBuilder<ChangeEDlg> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Title positions double as group codes: 0 is the test group that uses env t, and 1 is the
     * production group that uses env w.
     */
    private final String[] titleItems = {"测试环境", "生产环境"};
    /**
     * Each label's position equals the gray status it stands for, 0 to 3; the confirm handler
     * matches these exact strings.
     */
    private final String[] grayItems = {"正常环境","灰度1环境","灰度2环境", "灰度3环境"};
    /**
     * Test host names; names without tke get each t replaced by env_0 before they are stored or
     * compared, so for example t1 becomes env_01.
     */
    private final String[] hostItems = {"t1","tke_01","tke_02","tke_03","tke_04","tke_05","tke_06","tke_07","tke_08","ns-test-01","ns-test-02","ns-test-03"};

    private  List<String> titleList = new ArrayList<>(Arrays.asList(titleItems));//标题列表
    private  List<String> grayList = new ArrayList<>(Arrays.asList(grayItems));//环境灰度列表
    private  List<String> hostList = new ArrayList<>(Arrays.asList(hostItems));//测试环境列表

    private  ChangeEAdapter titleAdapter;
    private  ChangeEAdapter listAdapter;
    private final View dialogView;
    private LinearLayout envLayout;
    private TextView envText;

    /**
     * initView needs dialogView, so the layout is inflated first; envLayout and envText stay null
     * until setLayout and setTextView are called.
     */
    public ChangeEDlg(Context context) {
        super(context);
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dlg_change_e, null);
        initView();
    }


    /**
     * Clears the user and IM sessions and posts an EventBusModel with argument 4, then restarts;
     * restartApp ends this process.
     */
    private void clearCacheAndRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SessionManager.getInstance().logout();
        ImSessionManager.getInstance().clear();
        EventBus.getDefault().post(new EventBusModel(4));

        ToastUtils.Toaster.show("切换成功，重启app");
        restartApp(ApplicationContextHolder.getContext());
    }

    /**
     * 标题点击处理
     */
    private void onTitleSelected(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The selection is stored before the refresh so the rebound rows show the new highlight.
        titleAdapter.setSelectedPosition(position);
        titleAdapter.notifyDataSetChanged();
        // Switching groups always resets the second list to its first item; a position other than
        // 0 or 1 changes only the title highlight.
        switch (position) {
            case 0:
                listAdapter.setSelectedPosition(0);
                listAdapter.setNewData(hostList);
                break;
            case 1:
                listAdapter.setSelectedPosition(0);
                listAdapter.setNewData(grayList);
                break;
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecyclerView rv_title = dialogView.findViewById(R.id.rv_title);
        RecyclerView rv_change = dialogView.findViewById(R.id.rv_change);
        // Both lists scroll horizontally and start with no data; syncSelection fills them, so it
        // must run after the adapters are attached.
        rv_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_change.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        titleAdapter = new ChangeEAdapter(context, null);
        listAdapter = new ChangeEAdapter(context, null);

        rv_title.setAdapter(titleAdapter);
        rv_change.setAdapter(listAdapter);
        syncSelection();

        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{adapter, view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 904, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onTitleSelected(position);
            }
        });

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{adapter, view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 905, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the second list's highlight changes here; nothing is saved until the
                // confirm button is pressed.
                listAdapter.setSelectedPosition(position);
                listAdapter.notifyDataSetChanged();
            }
        });

        dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 906, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 907, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed first, and the selected values are then read from the
                // adapters, which still hold them.
                dismiss();
                int titleIndex = titleAdapter.getSelectedPosition();
                int listIndex = listAdapter.getSelectedPosition();
                // listIndex indexes whichever list the second row currently shows, so selectedItem
                // is a host name when the title is 0 and a gray label when it is 1.
                String selectedItem = listAdapter.getData().get(listIndex);
                // 根据得到的值来切换地址 和 设置不同的灰度环境
                switch (titleIndex) {
                    case 0:
                        saveHostSelection(selectedItem);
                        // The host is saved before switchEnv because switchEnv may end the
                        // process; if env is already t, switchEnv does nothing and only the stored
                        // host name changes.
                        switchEnv("t");
                        break;
                    case 1:
                        // Maps the label back to its gray status, so 灰度2环境 becomes 2; if env is
                        // already w, switchEnv does nothing and the new gray status is saved
                        // without a restart.
                        if (selectedItem.equals("正常环境")) {
                            saveGrayStatus(0);
                        } else if (selectedItem.equals("灰度1环境")) {
                            saveGrayStatus(1);
                        } else if (selectedItem.equals("灰度2环境")) {
                            saveGrayStatus(2);
                        } else if (selectedItem.equals("灰度3环境")) {
                            saveGrayStatus(3);
                        }
                        switchEnv("w");
                        break;
                }
                // Runs only when no restart happened; it dereferences envLayout and envText, so
                // both setters must be called before the confirm button is pressed.
                updateEnvView(envLayout, envText);
            }
        });
    }

    /**
     * 重启app
     */
    private void restartApp(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 900, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // RestartService reads this packageName extra and, after a one-second delay, starts the
        // package's launch activity; the service has to be started before this process is killed.
        Intent intent = new Intent(context, RestartService.class);
        intent.putExtra("packageName", context.getPackageName());
        context.startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 根据当前环境初始化选中项
     */
    private void syncSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The selection comes from the in-memory env, env name and gray status.
        int huiduStatus = MyApp.getInstance().getHuiduStatus();
        String urlHost = UrlConfig.env;
        String selectedHost = UrlConfig.envName;

        // Env w selects the production group, and the gray status picks the same position in
        // grayList; status -1 falls back to position 0, and any other value outside 0 to 3 leaves
        // the second list with no data and no selection.
        if (urlHost.equalsIgnoreCase("w")) {
            titleAdapter.setSelectedPosition(1);
            titleAdapter.setNewData(titleList);
            if(huiduStatus!=-1) {
                // Each case sets the selection before setNewData so the rows are bound with the
                // right highlight.
                switch (huiduStatus){
                    case 0:
                        listAdapter.setSelectedPosition(0);
                        listAdapter.setNewData(grayList);
                        break;
                    case 1:
                        listAdapter.setSelectedPosition(1);
                        listAdapter.setNewData(grayList);
                        break;
                    case 2:
                        listAdapter.setSelectedPosition(2);
                        listAdapter.setNewData(grayList);
                        break;
                    case 3:
                        listAdapter.setSelectedPosition(3);
                        listAdapter.setNewData(grayList);
                        break;
                }
            }else{
                listAdapter.setSelectedPosition(0);
                listAdapter.setNewData(grayList);
            }

        } else {
            // Any env other than w selects the test group.
            titleAdapter.setSelectedPosition(0);
            titleAdapter.setNewData(titleList);
            int selectedIndex = 0;
            for (int i = 0; i < hostList.size(); i++) {
                String newHost = hostList.get(i);
                // Host names are converted the same way saveHostSelection stores them and then
                // compared with envName, ignoring case; with no match, or an empty envName,
                // position 0 is kept. For example, envName env_01 matches t1 at position 0, and
                // tke_03 matches itself at position 3.
                if (!newHost.contains("tke") && newHost.contains("t")) {//tke开头环境不用修改
                    newHost = newHost.replace("t", "env_0");
                }

                if (ObjectUtils.isNotEmpty(newHost) && ObjectUtils.isNotEmpty(selectedHost) && newHost.equalsIgnoreCase(selectedHost)) {
                    selectedIndex = i;
                    break;
                }
            }
            listAdapter.setSelectedPosition(selectedIndex);
            listAdapter.setNewData(hostList);
        }
    }

    /**
     * 修改当前env标签的显示状态
     */
    public static void updateEnvView(LinearLayout envLayout,TextView envText) {
        if (PatchProxy.proxy(new Object[]{envLayout, envText}, null, changeQuickRedirect, true, 903, new Class[]{LinearLayout.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // With the debug flag set, the label shows w灰度1 to w灰度3, or w正常 for any other status, when
        // env is w, and shows the env name otherwise, and both views are made visible; without the
        // flag both are hidden.
        if(DebugFlags.debug){
            envText.setVisibility(View.VISIBLE);
            String urlHost = UrlConfig.env;
            String urlHostName = UrlConfig.envName;
            envText.setText(urlHost.equalsIgnoreCase("w")?
                    MyApp.getInstance().getHuiduStatus() == 1?"w灰度1":
                            MyApp.getInstance().getHuiduStatus() == 2?"w灰度2":
                                    MyApp.getInstance().getHuiduStatus() == 3?"w灰度3":"w正常":urlHostName);
            envLayout.setVisibility(View.VISIBLE);
        }else{
            envText.setVisibility(View.GONE);
            envLayout.setVisibility(View.GONE);
        }
    }

    private void switchEnv(String env) {
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 898, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when env already matches, ignoring case, so confirming the current group
        // never restarts the app.
        if (!UrlConfig.env.equalsIgnoreCase(env)) {
            UrlConfig.env = env;
            if (ObjectUtils.isNotEmpty(env)) {
                UrlConfig.env = env;
                UrlConfig.hostRegex = "https?:\\/\\/" + env + ".appsite.example";
                UrlConfig.domain = env + ".appsite.example";
                UrlConfig.baseUrl = "https://" + env + ".appsite.example";
                UrlConfig.apiUrl = "https://api" + (env.equals("w") ? "" : env) + ".appsite.example";
                UrlConfig.cdnUrl = "https://cdn" + (env.equals("w") ? "" : env) + ".appsite.example/";
                UrlConfig.shopUrl = "https://shopimapi" + (env.equals("w") ? "" : env) + ".appsite.example";
                UrlConfig.gapiUrl = "https://" + (env.equals("w") ? "gapi" : "t-gapi") + ".appsite.example";
            }

            // The new env is persisted under addressKey before clearCacheAndRestart, since that
            // call ends the process.
            SPUtils.getInstance("wpt_file_common").put(UrlConfig.addressKey, env, true);
            clearCacheAndRestart();
        }
    }

    /**
     * 保存选中的测试环境名
     */
    private void saveHostSelection(String selectedHost) {
        if (PatchProxy.proxy(new Object[]{selectedHost}, this, changeQuickRedirect, false, 896, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the same rule syncSelection uses when comparing: t1 is stored as env_01, while
        // tke names are kept unchanged.
        if (!selectedHost.contains("tke") && selectedHost.contains("t")){
            selectedHost = selectedHost.replace("t","env_0");
        }
        UrlConfig.envName = selectedHost;
        SPUtils.getInstance("wpt_file_common").put(UrlConfig.cookieEnvKey, selectedHost, true);
    }

    /**
     * 保存灰度状态
     */
    private void saveGrayStatus(int newGrayStatus) {
        if (PatchProxy.proxy(new Object[]{newGrayStatus}, this, changeQuickRedirect, false, 897, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
       // An unchanged status is not rewritten, so its stored set time is kept.
       if(MyApp.getInstance().getHuiduStatus() == newGrayStatus)
           return;
        SPUtils.getInstance("wpt_file_common").put("HUIDU_STATUS", newGrayStatus);
        MyApp.getInstance().setHuiduStatus(newGrayStatus);
        // The set time is recorded only for gray levels 1 to 3, not for the normal status 0.
        if (newGrayStatus == 1 || newGrayStatus == 2|| newGrayStatus == 3) {//记录设置灰度的时间
            SPUtils.getInstance("wpt_file_common").put("HUIDU_STATUS_SETTIME", System.currentTimeMillis());
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inflated dialogView replaces the window content after the base show, through the
        // inherited dialog field.
        super.show();
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Sets the label container that updateEnvView changes after confirm; returns this for
     * chaining.
     */
    public ChangeEDlg setLayout(LinearLayout layout) {
        envLayout = layout;
        return this;
    }

    /**
     * Sets the label text view used by updateEnvView; returns this for chaining.
     */
    public ChangeEDlg setTextView(TextView view) {
        envText = view;
        return this;
    }

    /**
     * item列表适配器
     */
    public class ChangeEAdapter extends BaseSimpleAdapter<String, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A value of -1 means no row is highlighted; callers set it before setNewData or
         * notifyDataSetChanged so the rebinding picks it up.
         */
        private int selectedPosition = -1;

        public ChangeEAdapter(Context context, List<String> data) {
            super(context, R.layout.item_change_e, data);
        }

        @Override
        public void convertItem(BaseViewHolder helper, String item) {
            if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 908, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A row is highlighted by comparing its layout position with selectedPosition, so the
            // highlight follows positions, not item values.
            int position = helper.getLayoutPosition();
            WPTShapeTextView shapeTextView = helper.getView(R.id.wtv_text);
            shapeTextView.setText(item);
            shapeTextView.setSelected(position == selectedPosition);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

}

/*
 * Binds each income list item into one recycler row. The base adapter calls convertItem for every
 * row with a view holder, and the method fills in the title, a formatted appraisal time and the
 * earned amount. It also sets a flag whose text and background both depend on the item's truth
 * field.
 */
package com.cyrolix.master.client.ui.adapter;

import android.content.Context;

import com.cyrolix.master.client.R;
import com.cyrolix.master.client.base.BaseViewHolderExt;
import com.cyrolix.master.client.bean.IncomeListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.widgets.BaseSimpleAdapter;
import com.brabenor.wpt.extensions.DateUtils;
import com.brabenor.wpt.util.ExtensionsKtKt;

import java.util.List;

public final class IncomeRCVAdapter extends BaseSimpleAdapter<IncomeListBean.IncomeListItemBean, BaseViewHolderExt> {
    /**
     * Static redirect passed to PatchProxy on every convertItem call, so a loaded patch can take
     * over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IncomeRCVAdapter(Context context, int layoutResId, List<IncomeListBean.IncomeListItemBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convertItem(BaseViewHolderExt helper, IncomeListBean.IncomeListItemBean item) {
        // Robust hotfix dispatch: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 940,
                new Class[]{BaseViewHolderExt.class, IncomeListBean.IncomeListItemBean.class}, void.class).isSupported) {
            return;
        }
        // Guards against a null holder or item so the setText calls below cannot throw.
        if (helper==null||item==null){
            return;
        }
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_appr_time, "鉴定时间："+ DateUtils.formatTime(item.createTime,"yyyy-MM-dd HH:mm"));
        // The amount always gets a leading plus sign, and identMoney is narrowed to float before
        // it is formatted.
        helper.setText(R.id.tv_earns,"+"+ExtensionsKtKt.formatTwoDecimals((float) item.identMoney));
        int bgRes;
        // Only a truth value of 1 takes the first label and background; any other value, including
        // 0, falls to the second.
        if(item.truth==1){
            helper.setText(R.id.tv_flag,"真迹");
            bgRes=R.drawable.bg_c3a375_r2r2r2r0;
        }else{
            helper.setText(R.id.tv_flag,"赝品");
            bgRes=R.drawable.bg_ef5350_r2r2r2r0;
        }
        // Sets the background once after the branch so both cases share one call.
        helper.setBackgroundRes(R.id.tv_flag,bgRes);
    }
}

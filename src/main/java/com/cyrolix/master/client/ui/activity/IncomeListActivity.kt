/*
 * Shows an income summary header above a paged income list, all fed by IncomeListViewModel. Header
 * texts follow incomeData, rows are appended from incomeListItems, and pageStatus closes or ends
 * the load-more spinner. The first load is started with true, and each scroll to the bottom asks
 * for more with no argument.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.IncomeListBean
import com.cyrolix.master.client.ui.adapter.IncomeRCVAdapter
import com.cyrolix.master.client.viewmodel.IncomeListViewModel
import com.brabenor.wpt.lib.widgets.BaseSimpleAdapter
import kotlinx.android.synthetic.main.activity_income_list.*
import kotlinx.android.synthetic.main.item_incom_head.*
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IncomeListActivity : BaseActivity() {

    /**
     * Each read asks ViewModelProvider again. The provider keeps one instance per activity, so
     * repeated reads return the same view model.
     */
    private class ViewModelDelegate : ReadOnlyProperty<FragmentActivity, IncomeListViewModel> {

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): IncomeListViewModel {
            val vm = ViewModelProvider(thisRef).get(IncomeListViewModel::class.java)
            return vm
        }
    }

    private val mViewModel by ViewModelDelegate()

    private lateinit var mAdapter: IncomeRCVAdapter
    private var headerView: View? = null

    private fun createHeaderView(): View {
        val headerView = LayoutInflater.from(this).inflate(R.layout.item_incom_head, null)
        return headerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_list)
        list_view.layoutManager = LinearLayoutManager(this)
        mAdapter = IncomeRCVAdapter(this, R.layout.item_income_list, null)
        headerView = createHeaderView()
        mAdapter.setHeaderView(headerView)
        // This hint is shown while the adapter has no rows.
        mAdapter.setEmptyHint("你还没有鉴定订单", BaseSimpleAdapter.DEFAULT_EMPTY_TYPE)
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mViewModel.loadIncomeList()
        }, list_view)
        list_view.adapter = mAdapter
        mViewModel.incomeData.observe(this, Observer<IncomeListBean?> { t ->
            headerView.run {
                // The header shows the current total and the running total taken from the same
                // bean.
                tv_income.text = t?.totalIdentMoney.toString()
                tv_sum.text = "累计收益：¥${t?.totalHistoryIdentMoney}"
            }
        })
        // Rows are always appended and never replaced, so each delivered page adds to the ones
        // already shown.
        mViewModel.incomeListItems.observe(this, Observer<List<IncomeListBean.IncomeListItemBean>?> {
            it?.run {
                mAdapter.addData(this)
            }
        })
        // A value of 1 only closes the spinner. A value of 2 also stops further load-more calls.
        // Values of 0 and anything else change nothing.
        mViewModel.pageStatus.observe(this, Observer {
            // 1：本页加载完成，2：已无更多数据
            when (it) {
                0 -> {
                }
                1 -> {
                    mAdapter.loadMoreComplete()
                }
                2 -> {
                    mAdapter.loadMoreComplete()
                    mAdapter.loadMoreEnd()
                }
                else -> {
                }
            }
        })
        // Runs after every observer is registered, so the first results reach the header and the
        // list.
        mViewModel.loadIncomeList(true)
    }
}

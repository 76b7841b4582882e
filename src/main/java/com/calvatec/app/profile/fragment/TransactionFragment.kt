/*
 * Shows one type of transaction records as a paged list with pull-to-refresh and load-more.
 * setupContent installs the adapter and requests the first page with an empty cursor. The view
 * model publishes each page to LiveData, which initObservable routes to handlePageResult, and from
 * there to the base class's onDataLoaded. The base class drives later loads through onRefreshed
 * and onCursorChanged. A failure shows a retry view only while the list is empty.
 */
package com.calvatec.app.profile.fragment

import errorview.ErrorViewUtil

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valvazo.base.base.BasePaginateFragment
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.pay.TransactionBean
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentTransactionPageBinding
import com.calvatec.app.profile.adpter.TransactionHistoryAdapter
import com.calvatec.app.profile.viewmodel.TransactionHistoryViewModel

/** 订单记录 */
class TransactionFragment: BasePaginateFragment<TransactionHistoryViewModel, FragmentTransactionPageBinding, TransactionBean> {

    /**
     * Holds the cursor the server reported for the next page, or empty when it reported none.
     */
    private var nextCursor = ""
    // Read from the arguments, which the system keeps when it recreates the fragment.
    private val type get() = arguments?.getInt("type") ?: 0
    private var errorView: View? = null

    /**
     * The no-argument constructor, which the system uses on recreation, keeps the type of the
     * restored arguments, or 0 without any.
     */
    constructor(): super() {
        // Each constructor builds its own view model and ties it to this fragment's lifecycle
        // before any loading happens.
        mViewModel = TransactionHistoryViewModel()
        lifecycle.addObserver(mViewModel)
    }

    constructor(type: Int): super() {
        mViewModel = TransactionHistoryViewModel()
        lifecycle.addObserver(mViewModel)
        // Storing the type in the arguments lets the no-argument constructor recover it after
        // recreation.
        arguments = Bundle().apply { putInt("type", type) }
    }

    fun isLoadMoreEnabled(): Boolean = true
    fun isRefreshEnabled(): Boolean = true
    override fun getRefreshLayout(): SmartRefreshLayout = binding.smartRefreshLayer

    override fun initObservable() {
        viewModel.getPagedResultLiveData().observe(this) { r ->
            handlePageResult(r as BasePagedResult<TransactionBean>)
        }
    }

    override fun setupContent() {
        adapter = TransactionHistoryAdapter(R.layout.item_transaction_history, type).apply {
            setOnItemChildClickListener { adapter, view, position ->
                TODO("Not yet implemented")
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        showLoading()
        loadTransactions("")
    }
    override fun onRefreshed() {
        // The default empty cursor reloads from the first page.
        loadTransactions()
    }

    override fun onCursorChanged(page: String) {
        loadTransactions(page)
    }

    fun loadTransactions(cursor: String = "") {
        // Every request carries the fragment's type, so each page stays within one category.
        viewModel.loadTransactions(cursor, type )
    }

    private fun retry(cursor: String) {
        onRefreshed()
    }

    override fun onError(errorInfo: Throwable) {
        dismissLoading()
        adapter?.let {
            // When rows are already shown, a failure only dismisses the loading state and leaves
            // the list in place.
            if (it.itemCount == 0) {
                errorView = ErrorViewUtil.showErrorView(binding.rootView, errorView) { retry(it) }
            }
        }
    }

    private fun handlePageResult(res: BasePagedResult<TransactionBean>) {
        // Hiding the error view first clears any earlier failure once a page arrives.
        ErrorViewUtil.hideErrorView(binding.rootView, errorView)
        dismissLoading()
        onDataLoaded(res)
        nextCursor = res.nextCursorId ?: ""
    }
}

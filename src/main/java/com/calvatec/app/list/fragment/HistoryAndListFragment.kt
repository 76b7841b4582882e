package com.calvatec.app.list.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvatec.app.databinding.FragmentDramaListAndHistoryPageBinding
import com.calvatec.app.databinding.HistoryDeleteDialogViewBinding
import com.calvatec.app.list.adapter.HistoryListAdapter
import com.calvatec.app.list.model.HistoryListViewModel
import com.valvazo.base.base.BaseSimpleFragment
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.WatchItemWrap
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/**
 * One tab of History & My List (list_tltle_array order): index 0 is My List (saved dramas and
 * trailers), 1 the watch history. Pages come from HistoryListViewModel: a refresh replaces the
 * list, a load-more appends the next page. A long press on an item asks to remove it; once the
 * server confirms, the item leaves the list.
 */
class HistoryAndListFragment : BaseSimpleFragment<FragmentDramaListAndHistoryPageBinding>(), IPageInfo {
    companion object {
        fun newInstance(index: Int): HistoryAndListFragment {
            val fragment = HistoryAndListFragment()
            fragment.arguments = Bundle().apply { putInt("index", index) }
            return fragment
        }
    }

    private val viewModel: HistoryListViewModel by viewModels()
    private var index = 0
    private var adapter: HistoryListAdapter? = null
    private var nextPage: String? = ""

    private val isMyList get() = index == 0

    override fun getPageName(): String = PageDictionary.MYLIST.value

    override fun initView() {
        index = arguments?.getInt("index") ?: 0
        val binding = viewBinding as FragmentDramaListAndHistoryPageBinding
        val listAdapter = HistoryListAdapter(index, this)
        adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnLongClickListener {
                    val position = binding.recyclerView.getChildAdapterPosition(view)
                    listAdapter.getDramaAt(position)?.let { confirmDelete(it) }
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        binding.smartRefreshLayer.setOnRefreshListener { refreshData() }
        binding.smartRefreshLayer.setOnLoadMoreListener { load(nextPage, true) }
        val pages = if (isMyList) viewModel.myListLiveData else viewModel.historyLiveData
        pages.observe(viewLifecycleOwner) { result -> showPage(result) }
        viewModel.deleteResultLiveData.observe(viewLifecycleOwner) { id -> removeDrama(id as? String) }
        viewModel.errorInfoMutableLiveData.observe(viewLifecycleOwner) {
            binding.smartRefreshLayer.finishRefresh(false)
            binding.smartRefreshLayer.finishLoadMore(false)
        }
        refreshData()
    }

    fun refreshData() = load("", false)

    private fun load(page: String?, loadMore: Boolean) {
        if (isMyList) viewModel.loadMyList(page, loadMore) else viewModel.loadHistory(page, loadMore)
    }

    private fun showPage(result: BasePagedResult<*>?) {
        val binding = viewBinding as? FragmentDramaListAndHistoryPageBinding ?: return
        val items = result?.list ?: emptyList<Any>()
        // My List pages hold content wrappers (dramas or trailers); the history holds dramas.
        @Suppress("UNCHECKED_CAST")
        val dramas = if (isMyList) viewModel.toDramaList(items as List<WatchItemWrap>) as List<Dramas>
        else items.filterIsInstance<Dramas>()
        nextPage = result?.nextCursorId
        if (result?.isLoadMoreRequest == true) adapter?.addItems(dramas) else adapter?.replaceItems(dramas)
        binding.smartRefreshLayer.finishRefresh(true)
        binding.smartRefreshLayer.finishLoadMore(true)
        binding.smartRefreshLayer.setNoMoreData(nextPage.isNullOrEmpty())
    }

    private fun confirmDelete(drama: Dramas) {
        val dialog = Dialog(requireContext())
        val dialogBinding = HistoryDeleteDialogViewBinding.inflate(layoutInflater)
        dialogBinding.tvCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvConfirm.setOnClickListener {
            dialog.dismiss()
            if (isMyList) {
                val isTrailer = !drama.trailerId.isNullOrEmpty()
                viewModel.deleteMyList(if (isTrailer) drama.trailerId else drama.dramaId, isTrailer)
            } else {
                viewModel.deleteHistory(drama.dramaId)
            }
        }
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    private fun removeDrama(id: String?) {
        val listAdapter = adapter ?: return
        for (position in 0 until listAdapter.getDataSize()) {
            val drama = listAdapter.getDramaAt(position) ?: continue
            if (drama.dramaId == id || drama.trailerId == id) {
                listAdapter.removeAt(position)
                return
            }
        }
    }

    override fun onError(errorInfo: Throwable?) {}
}

/*
 * Displays a list of recalls fetched by RecallViewModel, switching between a RecyclerView and a
 * summary card. Fetches start from onCreateView via setupRecyclerView, from pull-to-refresh, from
 * refreshAccount and from the failure snackbar's retry. The first two also show a fetching text
 * dialog. Results, errors and the noVin signal come back through three observers whose handlers
 * update the views and clear the dialog and refresh spinner. onDestroy clears that loading state
 * and cancels pending requests.
 */
package com.callador.goldstar.recalls

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.recalls.Recall
import app.ui.binding.DashboardBaseBinding as FragmentRecallListBinding
import extensions.observe
import app.recalls.RecallListAdapter
import app.recalls.RecallViewModel
import app.dialog.DialogHelper
import app.dialog.SnackbarManager

class RecallListFragment : RecallFragmentBase() {

    /**
     * Holds both the fetching text dialog and the no-dealer dismiss dialog, so hideLoadingState
     * closes whichever text dialog is open.
     */
    private var loadingHelper = DialogHelper()
    private val viewModel: RecallViewModel by viewModels()
    private lateinit var binding: FragmentRecallListBinding
    private lateinit var recallNoticeListAdapter: RecallListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recall_notice_list, container, false)

        // Registered after binding is assigned, because every handler reads binding;
        // setupRecyclerView then starts the first fetch.
        observe(viewModel.recalls, ::handleRecalls)
        observe(viewModel.errors, ::handleAPIFailure)
        observe(viewModel.noVin, ::handleNoRecalls)

        setupRecyclerView()
        setupSwipeRefresh()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoadingState()
        // Runs after the loading dialog is dismissed, so no request outlives the fragment while
        // its dialog is left open.
        viewModel.cancelRequests()
    }

    override fun refreshAccount() {
        viewModel.refresh()
    }

    private fun handleAPIFailure(failure: Failure?) {
        // ApiError2 gets a no-dealer dialog (the error and OK) instead of a retry snackbar. Other non-null
        // failures get the retry snackbar, and null is ignored. Loading is hidden in every case.
        when (failure) {
            is Failure.ApiError2 -> loadingHelper.showDismissDialog(
                    context, R.string.dialog_title, R.string.recall_err_no_dealer, R.string.lbl_ok)
            else -> failure?.run { showFailureView(failure) }
        }
        hideLoadingState()
    }

    private fun handleNoRecalls(noRecalls: Boolean?) {
        // Only an explicit true acts; false or null leaves the views and any loading dialog as
        // they are.
        if (noRecalls == true) {
            hideLoadingState()
            showEmptyState()
        }
    }

    private fun handleRecalls(list: ArrayList<Recall>?) {
        // A null list changes no views but still clears loading. An empty list shows the summary
        // card instead of the list.
        list?.run { if (list.isNotEmpty()) showRecalls(list) else showEmptyState() }
        hideLoadingState()
    }

    private fun setupSwipeRefresh() {
        binding.refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(context as Context, R.color.brand_blue),
                ContextCompat.getColor(context as Context, R.color.brand_dark_green))
        binding.refreshLayout.setOnRefreshListener {
            AnalyticsTracker.getInstance().logEvent("PULL_DOWN_REFRESH_RECALL_LIST")
            // Shows the fetching-list text dialog before refreshing, which the result handlers
            // later dismiss.
            showErrorMessage()
            viewModel.refresh()
        }
    }

    fun hideLoadingState() {
        loadingHelper.dismissInfoDialog()
        // Stops the spinner only when it is running, so this can be called after any outcome.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    fun setupRecyclerView() {
        this.recallNoticeListAdapter = RecallListAdapter(context)
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = this.recallNoticeListAdapter
        showErrorMessage()
        viewModel.refresh()
    }

    fun showEmptyState() {
        binding.itemList.visibility = View.GONE
        binding.summaryCard.visibility = View.VISIBLE
    }

    fun showErrorMessage() {
        // With no attached activity no dialog is shown, and the refresh still proceeds.
        activity?.let { loadingHelper.showTextDialog(it, getString(R.string.recalls_fetching_list)) }
    }

    fun showRecalls(list: ArrayList<Recall>?) {
        list?.run {
            SnackbarManager.dismiss()
            binding.summaryCard.visibility = View.GONE
            binding.itemList.visibility = View.VISIBLE
            this@RecallListFragment.recallNoticeListAdapter.setRecalls(this)
        } ?: run { showEmptyState() }
    }

    fun showFailureView(failure: Failure) {
        // Retry calls refresh directly, without showing the fetching dialog first.
        showSnackbarWithRetry(binding.root, failure) { viewModel.refresh() }
    }

    companion object {

        fun newInstance(): RecallListFragment {
            return RecallListFragment()
        }
    }
}

/*
 * Shows the geofences of the current account's asset in a swipeable list and lets the user create,
 * edit, open or delete them. onCreateView wires the view model's LiveData to the handlers, sets up
 * the list and header, and starts a load. A fetch result is filtered to supported geofences, then
 * saved and written to the account preferences. The list adapter itself is built when the
 * addresses LiveData emits. A left swipe marks a row pending and shows an undo snackbar. Any
 * dismissal other than tapping undo sends the delete request, records the id in SessionCache and
 * sends a local broadcast. A local "intent_refresh_geofence" broadcast, or the fragment becoming
 * visible again, reloads the screen.
 */
package com.callador.goldstar.geofence.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.GeofenceAdapter
import analytics.AnalyticsTracker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfig
import app.ui.binding.FabListBinding
import app.ui.binding.ToolbarBaseBinding
import extensions.ErrorDisplay
import extensions.LiveDataObserver
import extensions.observeFailure
import app.dialog.DialogHelper
import app.dialog.SlideInItemAnimator
import app.dialog.SnackbarManager
import app.util.AppUtils
import app.util.DividerDecoration
import app.util.UiUtils
import app.geofence.GeofenceViewModel
import com.android.consumerapp.model.GeofencesCollection
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.callador.goldstar.FragmentWrapperActivity
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.data.DataCache.SessionCache
import com.callador.goldstar.model.Geofence

class GeofenceFragment : GeofenceFragmentBase(), View.OnClickListener,
    SlideInItemAnimator.AddFinishedListener, View.OnTouchListener,
    GeofenceAdapter.GeofenceAdapterListener {

    /**
     * Assigned in onCreateView. The handlers, the swipe callback and the snackbar all use it, so
     * they must not run before the view exists.
     */
    lateinit var binding: FabListBinding
    /**
     * Stays null until handleAddressResponse receives a non-null list, and each such call replaces
     * it. While it is null, swipes do nothing and startCreateGeofence skips the limit check.
     */
    private var adapter: GeofenceAdapter? = null
    private var dialogHelper = DialogHelper()
    /**
     * Created in setupRecyclerView. Until then onTouch reports list touches as unhandled.
     */
    private var gestureDetector: GestureDetector? = null

    private val viewModel: GeofenceViewModel by viewModels()

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so refreshes only arrive while
     * the view exists.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshScreen()
        }
    }

    /**
     * Drag directions are 0 and the only swipe direction is LEFT, so rows can be swiped away but
     * never reordered.
     */
    private val swipeCallback = object :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        // The colour, icon and margin need a context, so they are loaded on the first draw rather
        // than when the fragment is constructed.
        private var initialized = false
        private var background: Drawable? = null
        private var icon: Drawable? = null
        private var iconMargin: Int = 0

        private fun initResources() {
            background = context?.let { ContextCompat.getColor(it, R.color.md_red_600) }
                ?.let { ColorDrawable(it) }
            icon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_delete_white) }
            // getDimension returns pixels. Reading resources throws if the fragment is not
            // attached.
            iconMargin = resources.getDimension(R.dimen.dp_10).toInt()
            initialized = true
        }

        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        // A swipe only counts while the network is available. Offline, the row is restored and an
        // error dialog is shown.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (AppUtils.isNetworkAvailable(activity)) {
                val position = viewHolder.bindingAdapterPosition

                // -1 is RecyclerView.NO_POSITION, which a holder reports once it no longer
                // represents an adapter item.
                if (position != -1) {
                    adapter?.markPending(position)
                    // The name and the geofence are read right after markPending, so the snackbar
                    // refers to the row that was just swiped.
                    val name = (viewHolder as GeofenceAdapter.GeofenceViewHolder).geofenceName()
                    val geofence = adapter?.currentGeofence()
                    if (geofence != null) {
                        showUndoSnackbar(name!!, geofence)
                    }
                }

                // Once the last row is gone, this sets the same refreshing flag that the fetch
                // handlers set when there is nothing to show.
                if (adapter?.geofences?.isEmpty() == true) {
                    binding.setRefreshing(true)
                }
            } else {
                // Rebinding the row at its own position makes it slide back into place instead of
                // staying swiped away.
                binding.recyclerView.adapter
                    ?.notifyItemChanged(viewHolder.bindingAdapterPosition)

                dialogHelper.showErrorDialog(activity)
            }
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
            actionState: Int, isCurrentlyActive: Boolean
        ) {
            val itemView = viewHolder.itemView

            // Holders that have already been removed are not painted.
            if (viewHolder.bindingAdapterPosition == -1) return

            if (!initialized) initResources()

            // On a left swipe dX is negative, so the red rectangle spans from the item's right
            // edge leftwards by the swipe distance. For example, right=1080 and dX=-300 give
            // left=780.
            val bg = background
            bg?.setBounds(
                itemView.right + dX.toInt(),
                itemView.top,
                itemView.right,
                itemView.bottom
            )
            background?.draw(c)

            val itemHeight = itemView.bottom - itemView.top
            val intrinsicWidth = icon?.intrinsicWidth ?: 0
            // The icon is treated as a square of its intrinsic width.
            val intrinsicHeight = intrinsicWidth

            val iconLeft = itemView.right - iconMargin - intrinsicWidth
            val right = itemView.right - iconMargin

            // Centres the icon vertically. For example, top=100, height=120 and size=48 give
            // iconTop=136 and iconBottom=184.
            val iconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
            val iconBottom = iconTop + intrinsicHeight

            icon?.setBounds(iconLeft, iconTop, right, iconBottom)

            // The icon appears only once the swipe exceeds margin plus width. With a margin of 30
            // and width 48, dX=-60 gives 18 and nothing is drawn, while dX=-100 gives -22 and the
            // icon is drawn.
            if (iconMargin + intrinsicWidth + dX < 0) icon?.draw(c)

            // The default implementation moves the item view by dX over the background painted
            // above.
            super.onChildDraw(
                c, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive
            )
        }
    }

    private val gestureListener = GestureListener()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_geo_fence, container, false)
        binding.setClickListener(this)

        // Observe geofences
        LiveDataObserver.observe(viewLifecycleOwner, viewModel.geofencesData, ::handleApiSuccessFetchGeoFences)

        // Fetch failures, delete results, delete failures and address lists each go to their own
        // handler. The observers use viewLifecycleOwner, so they stop when the view is destroyed.
        observeFailure(viewLifecycleOwner, viewModel.geofencesError, ::handleGeofenceCollectionFailure)

        LiveDataObserver.observe(viewLifecycleOwner, viewModel.deleteResult, ::handleApiSuccessDeleteGeoFences)

        observeFailure(viewLifecycleOwner, viewModel.deleteError, ::handleGeofenceDeleteFailure)

        // The only path shown that builds the list adapter. The list stays empty until this
        // LiveData emits a non-null list.
        LiveDataObserver.observe(viewLifecycleOwner, viewModel.addresses, ::handleAddressResponse)

        setupRecyclerView()
        setupHeader()

        // Set here before the first load, although loadGeofences sets it again from loadAccount().
        viewModel.setAssetId(userAccountManager.currentAccount?.asset?.id.orEmpty())
        loadGeofences(true)

        context?.let {
            LocalBroadcastManager
                .getInstance(it)
                .registerReceiver(
                    broadcastReceiver,
                    IntentFilter("intent_refresh_geofence")
                )
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Releases the view model before the receiver is removed.
        viewModel.release()

        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(broadcastReceiver)
        }

        super.onDestroyView()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Nothing to restore
    }

    override fun setupView() {

    }

    /**
     * Always reports not ready.
     */
    override fun isReady(): Boolean {
        return false
    }

    override fun showMessage(message: String?) {

    }

    override fun refreshAccount() {

    }

    /**
     * Public entry point that reloads with the loading dialog.
     */
    fun reloadGeofences() {
        loadGeofences(true)
    }

    /**
     * The account and asset id are re-read on every hide/show change, but a reload happens only
     * when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        userAccount = userAccountManager.currentAccount
        viewModel.setAssetId(userAccount?.asset?.id.orEmpty())
        if (!hidden) {
            refreshScreen()
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_GEOFENCE_MANAGEMENT")
    }

    /**
     * Called back by SlideInItemAnimator, registered in setupRecyclerView, when its add animation
     * finishes. It clears the refreshing flag.
     */
    override fun onFinished() {
        binding.setRefreshing(false)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_add -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_CREATE_GEOFENCE_GEOFENCE_MANAGEMENT")
                startCreateGeofence()
            }
            // The back action runs only when isEnabled() is true, the same condition that shows
            // the nav icon in setupHeader.
            R.id.font_button -> if (isEnabled()) {
                val activity: ComponentActivity? = activity
                activity?.onBackPressed()
            }
            R.id.font_button_close -> {
                // Dismissing the snackbar here fires SnackbarCallback with a non-action event,
                // which sends the pending delete before leaving for the map.
                snackbar?.dismiss()
                requireActivity().startActivity(Intent(requireActivity(), FragmentWrapperActivity::class.java).apply {
                    putExtra("fragment_wrapper_extra", "HOME_MAP")
                })
            }
        }
    }

    /**
     * Touches on other views return true and are consumed without reaching the detector.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only touches on the list go through the gesture detector
        return if (view.id == R.id.recycler_view) {
            gestureDetector?.onTouchEvent(event) ?: false
        } else {
            true
        }
    }

    override fun onEditGeofence(geofence: Geofence) {
        // As in onClick, dismissing the snackbar sends any pending delete. The current geofence is
        // then recorded in SessionCache before the edit screen opens.
        snackbar?.dismiss()
        recordRecentlyDeleted()
        // The geofence travels to FragmentWrapperActivity as a Gson JSON string under "geofence",
        // together with the account state and the edit flag.
        val geofenceJSON = Gson().toJson(geofence)

        with(Intent(requireActivity(), FragmentWrapperActivity::class.java)) {
            putExtra("fragment_wrapper_extra", "HOME_MAP")
            putExtra("geofence", geofenceJSON)
            putExtra("ACCOUNT_TYPE", userAccountManager.getAccountState())
            putExtra("EDIT_GEOFENCE", true)
            requireActivity().startActivity(this)
        }
    }

    override fun onOpenGeofence(geofence: Geofence) {
        snackbar?.dismiss()
        recordRecentlyDeleted()
        val geofenceJSON = Gson().toJson(geofence)

        // Unlike onEditGeofence, this starts the activity through the nullable context, so nothing
        // opens if the fragment is detached.
        with(Intent(requireActivity(), FragmentWrapperActivity::class.java)) {
            putExtra("fragment_wrapper_extra", "HOME_MAP")
            putExtra("geofence", geofenceJSON)
            context?.startActivity(this)
        }
    }

    /**
     *  Handle responses
     */
    private fun handleApiSuccessFetchGeoFences(collection: GeofencesCollection?) {
        // The loading dialog is dismissed here only when there is nothing to show. In the
        // non-empty case it is dismissed by handleAddressResponse and setupAdapter.
        binding.swipeRefresh.isRefreshing = false

        if (collection?.content != null && collection.content.isNotEmpty()) {
            val supportedGeofences: List<Geofence> = filterSupportedGeofences(collection.content)

            if (supportedGeofences.isNotEmpty()) {
                // Only the supported subset is saved and stored in the account preferences. The
                // account is then persisted through updateAccount.
                saveGeofences(supportedGeofences)
                userAccount = userAccountManager.currentAccount
                userAccount?.preferences?.setGeofence(supportedGeofences)
                userAccount?.let {
                    Log.d("UpdateAccount", "Geofence-handleApiSuccessFetch")
                    userAccountManager.updateAccount(it)
                }
            } else {
                binding.setRefreshing(true)
                if (activity?.isFinishing == false) {
                    dialogHelper.dismissDialog()
                }
            }
        } else {
            binding.setRefreshing(true)
            if (activity?.isFinishing == false) {
                dialogHelper.dismissDialog()
            }
        }

        // Clears the ids recorded as recently deleted after every successful fetch, empty or not.
        SessionCache.INSTANCE.items.clear()
    }

    private fun handleGeofenceCollectionFailure(failure: Failure?) {
        if (activity?.isFinishing == false) {
            dialogHelper.dismissDialog()
        }

        binding.setRefreshing(true)

        // Both retry actions read isRefreshing when they run. It was just set to false and
        // pull-to-refresh is disabled, so a retry normally passes true and shows the loading
        // dialog.
        binding.swipeRefresh.isRefreshing = false
        SnackbarManager.dismiss()
        ErrorDisplay.showFailure(
            binding.root,
            failure,
            { loadGeofences(!binding.swipeRefresh.isRefreshing) },
            { loadGeofences(!binding.swipeRefresh.isRefreshing) })
    }

    /**
     * On a successful delete the list is not re-fetched here.
     */
    private fun handleApiSuccessDeleteGeoFences(success: Boolean?) {
    }

    private fun handleGeofenceDeleteFailure(failure: Failure?) {
        if (activity?.isFinishing == false) {
            dialogHelper.dismissDialog()
        }

        SnackbarManager.dismiss()
        // A failed delete only shows the failure, with no retry action and an empty second action.
        ErrorDisplay.showFailure(binding.root, failure, null, {})
    }

    private fun handleAddressResponse(geofences: List<Geofence>?) {
        if (activity?.isFinishing == false) {
            dialogHelper.dismissDialog()
        }

        // A null list leaves the current adapter in place, after the dialog has been dismissed.
        geofences ?: return
        setupAdapter(geofences)
    }

    /**
     * Start Creation of Geofence
     */
    private fun startCreateGeofence() {
        // Example: with maxGeofenceCount 20, a list of 20 items shows the limit dialog and 19
        // items opens the map in add mode.
        val geofences = adapter?.geofences
        // Creation is blocked once the list holds AppConfig.maxGeofenceCount items; the limit
        // dialog is shown instead.
        if (geofences != null && geofences.size >= AppConfig.maxGeofenceCount) {
            showLimitDialog()
        } else {
            snackbar?.dismiss()
            requireActivity().startActivity(
                Intent(requireActivity(), FragmentWrapperActivity::class.java).apply {
                    putExtra("fragment_wrapper_extra", "HOME_MAP")
                    putExtra("geofence_add", true)
                }
            )
        }
    }

    /**
     * Delete Geofence
     *
     * @param geofence
     */
    private fun deleteGeofence(geofence: Geofence) {
        // Skipped while the fragment has no activity or is detached.
        if (activity != null && !isDetached) {
            // The id is added with an expiry one minute ahead only if it is not already present. A
            // repeated delete therefore keeps the first expiry.
            val itemExists = SessionCache.INSTANCE.items.contains(geofence.id)
            if (!itemExists) {
                SessionCache.INSTANCE.items.add(geofence.id.orEmpty())
                SessionCache.INSTANCE.timestamp = System.currentTimeMillis() + 60000
            }

            viewModel.deleteGeofenceById(geofence.id.orEmpty())

            // Sent right after the delete request is issued, before the result arrives, with the
            // geofence as Gson JSON.
            val intentRefresh = Intent("intent_delete_geofence_success")
            intentRefresh.putExtra("geofence", Gson().toJson(geofence))

            context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intentRefresh)
            }
        }
    }

    private fun setupAdapter(geofences: List<Geofence>) {
        // Each call creates a new adapter and adds a divider decoration to the list.
        adapter = GeofenceAdapter(geofences, requireContext(), this)
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                context?.let { ContextCompat.getDrawable(it, R.drawable.line_divider) },
                75
            )
        )

        binding.recyclerView.adapter = adapter

        if (activity?.isFinishing == false) {
            dialogHelper.dismissDialog()
        }

        // Clears the refreshing flag once rows are available.
        binding.setRefreshing(false)

        // Set the asset info
        userAccountManager.currentAccount?.asset?.let {
            assetData.setAssetData(it.make, it.model, it.year, it.color)
        }
        binding.emptyText.text = assetData.getAssetData()
    }

    /**
     * Private Methods
     */
    private fun saveGeofences(collection: List<Geofence>) {
        // Nothing is saved while the fragment has no context.
        context?.let { viewModel.saveGeofences(it, collection) }
    }

    /**
     * The refresh flag only decides whether the loading dialog is shown. The asset id is always
     * re-read from loadAccount() before the view model refreshes.
     */
    private fun loadGeofences(refresh: Boolean) {
        if (refresh) showLoading()

        viewModel.setAssetId(userAccountManager.loadAccount()?.asset?.id.orEmpty())

        viewModel.refreshGeofences()
    }

    /**
     * Keeps the original order of the supported geofences. An empty input gives an empty list.
     */
    private fun filterSupportedGeofences(geofences: List<Geofence>): List<Geofence> {
        val supportedGeofences = mutableListOf<Geofence>()
        for (geofence in geofences) {
            if (geofence.isSupported()) supportedGeofences.add(geofence)
        }

        return supportedGeofences
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val itemAnimator = SlideInItemAnimator()
        itemAnimator.setAddListener(this)
        binding.recyclerView.itemAnimator = itemAnimator
        // Attaches the swipe callback to the list. The gesture detector and touch listener are set
        // up alongside it.
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        gestureDetector = GestureDetector(requireContext(), gestureListener)
        binding.setTouchListener(this)

        // Pull-to-refresh is disabled, but isRefreshing is still set programmatically by the fetch
        // handlers.
        binding.swipeRefresh.isEnabled = false
    }

    /**
     * Reloads with the loading dialog and refreshes the asset text in the empty view.
     */
    private fun refreshScreen() {
        AnalyticsTracker.getInstance().trackPage("SCREEN_GEOFENCE_MANAGEMENT")

        loadGeofences(true)

        userAccountManager.currentAccount?.asset?.let {
            assetData.setAssetData(it.make, it.model, it.year, it.color)
        }
        binding.emptyText.text = assetData.getAssetData()
    }

    private fun setupHeader() {
        // Inside GeofenceActivity the toolbar belongs to the activity and the close button is
        // hidden. Elsewhere the fragment titles its own header and shows the nav icon when
        // isEnabled() is true.
        val isSettingsActivity = activity is GeofenceActivity
        if (isSettingsActivity) {
            (activity as GeofenceActivity).initToolbar()
            binding.toolbar.fontButtonClose.visibility = View.GONE
        } else {
            binding.toolbar.titleText.text = getString(R.string.geofence_header)
            if (isEnabled()) {
                binding.toolbar.navIcon.visibility = View.VISIBLE
                binding.toolbar.navIcon.setOnClickListener(this)
            }
        }
    }

    private fun showLimitDialog() {
        val activity = requireActivity()
        // The limit count is inserted into the string resource with String.format.
        val message = String.format(getString(R.string.geofence_screen_limit), AppConfig.maxGeofenceCount)
        dialogHelper.showOkDialog(activity, message)
    }

    private fun showLoading() {
        // Not shown while the activity is finishing. requireActivity throws if the fragment is
        // detached.
        if (activity?.isFinishing == false) {
            dialogHelper.showTextDialog(requireActivity(), resources.getString(R.string.loading))
        }
    }

    /**
     * Uses the same SessionCache bookkeeping as deleteGeofence, applied to the adapter's current
     * geofence.
     */
    private fun recordRecentlyDeleted() {
        val geofence = adapter?.currentGeofence()

        if (geofence != null) {
            val contains = SessionCache.INSTANCE.items.contains(geofence.id)

            if (!contains) {
                SessionCache.INSTANCE.items.add(geofence.id.orEmpty())
                SessionCache.INSTANCE.timestamp = System.currentTimeMillis() + 60000
            }
        }
    }

    fun showUndoSnackbar(message: String, geofence: Geofence) {
        // Stored in the inherited snackbar field so that onClick, onEditGeofence, onOpenGeofence
        // and startCreateGeofence can dismiss it, which sends the pending delete.
        snackbar = Snackbar
            .make(binding.root, message + " " + getString(R.string.removed), Snackbar.LENGTH_LONG)
            .setAction(getString(R.string.undo)) {
                // Undo restores the row through the adapter and clears the refreshing flag that a
                // swipe of the last row may have set.
                adapter?.let {
                    it.undoDelete()
                    binding.setRefreshing(false)
                }
            }
            .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.md_red_600))
            .addCallback(SnackbarCallback(geofence))

        UiUtils.styleSnackbar(requireContext(), snackbar)

        snackbar?.show()
    }

    private inner class SnackbarCallback(private val geofence: Geofence) : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            // Timeout, swipe, manual dismissal and replacement by another snackbar all delete.
            // Only the undo action keeps the geofence.
            if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                deleteGeofence(geofence)
            }
        }
    }

    /**
     * onDown returns true so the detector treats each touch sequence on the list as handled from
     * its first event.
     */
    private class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Stores both flags in the arguments Bundle under "USER_TYPE" and "CALL_API_ON_INIT".
         */
        fun newInstance(accountType: Boolean, callAPIOnInit: Boolean): GeofenceFragment {
            val fragment = GeofenceFragment()
            val arguments = Bundle()
            arguments.putBoolean("USER_TYPE", accountType)
            arguments.putBoolean("CALL_API_ON_INIT", callAPIOnInit)

            fragment.arguments = arguments
            return fragment
        }
    }
}

/** The header's close button, which its binding class does not hold. */
private val ToolbarBaseBinding.fontButtonClose: View get() = root.requireViewById<View>(R.id.font_button_close)

/*
 * Shows the user's accounts: the first account's vehicle and username in fixed labels, and the
 * other accounts in a list where a row can be swiped away to delete it. It also lets the user
 * switch, add and remove accounts and log out. Account lists come from userAccountManager, while
 * asset fetches, switches and removals go through the MultiAccountPresenter view model, whose
 * asset and failure LiveData feed handleApiSuccessGetAssets and handleFailure. A new account
 * arrives either in the launching or new intent or in the result from SignInActivity, and both
 * paths end in onAccountAdded. accountSwitched records whether any switch happened, and leaving
 * through back or home returns it to the caller.
 */
package com.callador.goldstar.account.view

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.R
import com.callador.goldstar.account.AccountAdapter2
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Asset
import com.callador.goldstar.signin.view.SignInActivity
import analytics.AnalyticsTracker
import app.belnoro.BelnoRoSessionManager
import app.config.CallerType
import app.dialog.DialogHelper
import extensions.observe
import extensions.observeFailure
import app.presenter.MultiAccountPresenter
import app.remoteconfig.RemoteConfigManager
import app.trip.TripEventStore
import app.ui.binding.MainContentBinding
import app.util.AccountStyles
import app.util.AppUtils2
import app.util.DividerDecoration
import app.util.UiUtils
import javax.inject.Inject

/**
 * Serves as its own touch, click and adapter-selection listener; onCreate must create binding and
 * run setupViews before any handler touches the views or the adapter.
 */
class MultiAccountActivity : HiltMultiAccountActivity(), View.OnTouchListener,
    View.OnClickListener, AccountAdapter2.OnAccountSelectedListener {
    /**
     * Used only at logout, to unsubscribe this device from alert topics.
     */
    @Inject
    lateinit var firebaseUtils: RemoteConfigManager

    @Inject
    lateinit var helper: TripEventStore
    /**
     * Created in setupViews; while null, onTouch returns false for list touches because null ==
     * true is false.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Holds every account except the first one in getAccounts; all uses go through ?. so calls
     * made before setupViews do nothing.
     */
    private var accountAdapter: AccountAdapter2? = null
    lateinit var binding: MainContentBinding
    /**
     * Set by showSwitchMessage and never cleared, so one switch is enough to report true on exit.
     */
    private var accountSwitched = false
    private val viewModel: MultiAccountPresenter by viewModels()
    /**
     * One helper shared by the progress, logout and delete dialogs; dismissInfoDialog in both
     * LiveData handlers closes the progress dialog opened by showProgress.
     */
    private var loadingDialogs = DialogHelper()
    /**
     * Drag directions are 0 and the only swipe direction is LEFT, so rows can't be reordered and
     * only a leftward swipe triggers onSwiped.
     */
    private val swipeCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT
        ) {
            private var background: Drawable? = null
            private var deleteIcon: Drawable? = null
            private var iconMargin = 0
            // The drawables are loaded on the first draw rather than in the initializer, because
            // this object is built while the activity is being constructed and has no usable
            // resources yet.
            private var initialized = false
            private fun initDrawables() {
                val mBackgroundColor: Int =
                    ContextCompat.getColor(this@MultiAccountActivity, 2131099699)
                background = ColorDrawable(mBackgroundColor)
                deleteIcon = ContextCompat.getDrawable(
                    this@MultiAccountActivity, 2131230999
                )
                iconMargin = this@MultiAccountActivity.getResources().getDimension(2131166042)
                    .toInt()
                initialized = true
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // No drag direction is enabled, so this is never asked to move a row.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // A swipe doesn't remove the row; it only opens the delete confirmation for that
                // adapter position.
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    confirmRemoveAccount(position)
                }
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                actionState: Int, isCurrentlyActive: Boolean
            ) {
                val itemView = viewHolder.itemView
                // A row that is no longer bound gets no background or icon.
                if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                if (!initialized) {
                    initDrawables()
                }
                // dX is negative for a left swipe, so the red area spans the strip the row has
                // uncovered; with right = 1080 and dX = -300 it runs from x 780 to 1080.
                background?.setBounds(
                    itemView.right + dX.toInt(),
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
                background?.draw(c)
                val itemHeight = itemView.bottom - itemView.top
                val intrinsicWidth: Int? = deleteIcon?.getIntrinsicWidth()
                // The icon is drawn as a square of its intrinsic width, inset iconMargin from the
                // right edge and centred vertically; a 200 px row with a 48 px icon puts its top
                // 76 px below the row's top.
                val xMarkLeft = itemView.right - iconMargin - (intrinsicWidth ?: 0)
                val xMarkRight = itemView.right - iconMargin
                val xMarkTop = itemView.top + (itemHeight - (intrinsicWidth ?: 0)) / 2
                val xMarkBottom = xMarkTop + (intrinsicWidth ?: 0)
                deleteIcon?.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom)
                deleteIcon?.draw(c)
                // The parent call draws the row shifted by dX after the background, so the
                // background shows only in the uncovered strip.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }

    /**
     * API 33 and later use the typed getParcelableExtra; older versions cast the untyped result.
     * When the extra is present it must hold a UserAccount, because the !! below throws on null.
     */
    private fun readAccountFromIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra("USER_ACCOUNT")) {
            val item: UserAccount?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                item = intent.getParcelableExtra("USER_ACCOUNT", UserAccount::class.java)
            } else {
                item =
                    intent.getParcelableExtra<Parcelable>("USER_ACCOUNT") as? UserAccount
            }
            onAccountAdded(item!!)
        }
    }

    /**
     * The first entry of getAccounts fills the header labels and the rest go to the adapter, while
     * the vehicle text is built from the primary account's asset; with no primary account every
     * AssetData field stays null.
     */
    private fun refreshAccountsView() {
        val account = userAccountManager.getPrimaryAccount()
        val asset = account?.asset
        val assetData = AssetData()
        assetData.color = asset?.color
        assetData.make = asset?.make
        assetData.year = asset?.year
        assetData.model = asset?.model
        assetData.id = asset?.id
        val accounts = userAccountManager.getAccounts()
        var hasNonPrimary = false
        // The switch arrow is shown only when some account is both primary and selected.
        for (acc in accounts) {
            if (acc.isPrimaryAccount && acc.isSelected) {
                hasNonPrimary = true
                break
            }
        }
        setSwitchVisible(hasNonPrimary)
        if (accounts.isNotEmpty()) {
            binding.labelFour.text = assetData.getAssetData()
            binding.labelThree.text = accounts[0].identity?.user?.username
            val subAccounts = ArrayList<UserAccount>()
            // With exactly one account, setAccounts is not called and the adapter keeps whatever
            // rows it already had.
            if (accounts.size > 1) {
                subAccounts.addAll(accounts.subList(1, accounts.size))
                accountAdapter?.setAccounts(subAccounts)
            }
        } else {
            binding.contentLayout.setVisibility(View.GONE)
        }
    }

    /**
     * The progress dialog opens before the fetch starts, and selectedAccount is set before
     * fetchAssets is called; the result comes back through handleApiSuccessGetAssets, which closes
     * the dialog.
     */
    private fun onAccountAdded(account: UserAccount) {
        showProgress()
        viewModel.selectedAccount = account
        accountAdapter?.updateAccount(account)
        viewModel.fetchAssets()
        AnalyticsTracker.getInstance().logEvent("ADD_SUB_ACCOUNT_SUCCESS")
        refreshButtons()
    }

    private fun handleApiSuccessGetAssets(asset: Asset?) {
        loadingDialogs.dismissInfoDialog()
        setLoading(false)
        // A null asset still closes the dialog and clears loading, but leaves the rows and the
        // selection visibility unchanged.
        if (asset == null) {
            return
        }
        val itemCount = accountAdapter?.itemCount ?: return
        if (itemCount > 0) {
            binding.contentLayout.setVisibility(View.VISIBLE)
            // The asset goes to the last row, and selection is hidden again after showProgress
            // turned it on.
            accountAdapter?.setAccountAsset(itemCount - 1, asset)
            accountAdapter?.setSelectionVisible(false)
        }
    }

    private fun handleFailure(failure: Failure?) {
        loadingDialogs.dismissInfoDialog()
        // A null failure only closes the dialog, with no snackbar.
        if (failure == null) {
            return
        }
        showStateSnackbar(binding.getRoot(), failure)
    }

    private fun showLogoutConfirmation() {
        loadingDialogs.showDualButtonDialog(
            this,
            0,
            R.string.txt_logout_message,
            R.string.general_logout,
            R.string.label_cancel,
            { dialog, which ->
                onLogoutConfirmed(dialog, which)
            }
        )
    }

    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        // Only the positive button logs out; alert topics are unsubscribed before either path.
        // With biometrics available and enabled, the current account is cleared first and
        // logoutAndRestart gets 0; otherwise it gets 1.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            firebaseUtils.unsubscribeAlertTopics(this)
            if (AppUtils2.isBiometricAvailable(this) && preferences.isBiometricAuthEnabled()) {
                AnalyticsTracker.getInstance().logEvent("LOGOUT_SESSION_SUCCESS")
                userAccount = null
                userAccountManager.setCurrentAccount(null)
                AppUtils2.logoutAndRestart(this, 0)
            } else {
                AnalyticsTracker.getInstance().logEvent("LOGOUT_CLEAN_SUCCESS")
                AppUtils2.logoutAndRestart(this, 1)
            }
        }
    }

    private fun finishWithResult() {
        val data = Intent()
        data.putExtra("INTENT_ACCOUNT_SWITCHED", accountSwitched)
        // The result is always RESULT_OK; the extra tells the caller whether an account switch
        // happened.
        setResult(RESULT_OK, data)
        finish()
    }

    private fun removeAccount(position: Int) {
        val account = accountAdapter?.getAccount(position)
        if (account == null) {
            return
        }
        // When the removed account is the selected one, the session moves to the primary account
        // first, clearing cookies before the switch, and only then is the account removed; with no
        // primary account it is removed without a switch.
        if (account.isSelected) {
            val primary = userAccountManager.getPrimaryAccount()
            if (primary != null) {
                userAccountManager.setAnalyticsUser(primary)
                BelnoRoSessionManager.clearCookies()
                viewModel.switchAccount(primary)
                setSwitchVisible(true)
                showSwitchMessage(AccountStyles.describeAccount(primary, this))
            }
        }
        viewModel.removeAccount(this, account)
        // The adapter row is removed at the swiped position, after the presenter has been told to
        // remove the account.
        accountAdapter?.removeAccount(position)
        refreshButtons()
    }

    private fun refreshButtons() {
        // Four accounts in total hide the add button
        if (userAccountManager.getAccounts().lastIndex == 3) {
            binding.floatingButton.setVisibility(View.GONE)
        } else {
            binding.floatingButton.setVisibility(View.VISIBLE)
        }
        // A single account (lastIndex 0) hides the list; an empty list has lastIndex -1 and leaves
        // it as it is here.
        if (userAccountManager.getAccounts().lastIndex == 0) {
            binding.contentLayout.setVisibility(View.GONE)
        }
        val account = userAccount
        // This check runs last, so for a UBI account it hides the add button even after the count
        // check above made it visible.
        if (account != null && account.isUbi) {
            binding.floatingButton.setVisibility(View.GONE)
            binding.labelOne.visibility = View.GONE
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.setSelectedState(loading)
    }

    private fun setSwitchVisible(visible: Boolean) {
        binding.arrowImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showSwitchMessage(message: String) {
        showTextSnackbar(binding.getRoot(), message)
        accountSwitched = true
    }

    /**
     * Cookies are cleared just before the switch. Afterwards the adapter is rebuilt from every
     * non-primary account, not from the tail of the list as refreshAccountsView does, and the
     * arrow is shown when the new account is primary.
     */
    override fun onAccountSelected(account: UserAccount?) {
        if (account == null) {
            return
        }
        // The BelnoRo session is cleared before the switch so that it does not carry over to the
        // other account.
        BelnoRoSessionManager.clearCookies()
        viewModel.switchAccount(account)
        setSwitchVisible(account.isPrimaryAccount)
        if (accountAdapter != null) {
            val subAccounts = ArrayList<UserAccount>()
            for (acc in userAccountManager.getAccounts()) {
                if (!acc.isPrimaryAccount) subAccounts.add(acc)
            }
            accountAdapter?.setAccounts(subAccounts)
        }
        showSwitchMessage(AccountStyles.describeAccount(account, this@MultiAccountActivity))
    }

    /**
     * Paired with dismissInfoDialog in handleApiSuccessGetAssets and handleFailure;
     * setLoading(true) is reset only by the success handler.
     */
    private fun showProgress() {
        loadingDialogs.showTextDialog(this, getString(R.string.txt_switching_account))
        setLoading(true)
        accountAdapter?.setSelectionVisible(true)
    }

    private fun confirmRemoveAccount(position: Int) {
        val message = String.format(
            getString(R.string.dialog_msg_delete_confirm),
            accountAdapter?.getAssetDescription(position)
        )
        // The position is captured in the lambda, so the row index from the swipe is used when the
        // user answers.
        loadingDialogs.showTextButtonsDialog(this,
            R.string.dialog_title_delete_confirm,
            message,
            R.string.label_cancel,
            R.string.general_delete,
            { dialog, which ->
                onRemoveConfirmed(position, dialog, which)
            })
    }

    // The positive button keeps the account and restores the swiped row, the negative one deletes it
    private fun onRemoveConfirmed(
        position: Int, dialog: DialogInterface, which: Int
    ) {
        // A value of which other than these two buttons does nothing, so the swiped row stays
        // drawn as swiped.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (accountAdapter != null) {
                accountAdapter!!.notifyDataSetChanged()
            }
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            removeAccount(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 100 is handled. With no data only a generic
        // added-account message is shown, and data without a UserAccount does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                val account: UserAccount?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    account = data.getParcelableExtra("USER_ACCOUNT", UserAccount::class.java)
                } else {
                    account = data.getParcelableExtra<Parcelable?>("USER_ACCOUNT") as? UserAccount
                }
                if (account != null) {
                    onAccountAdded(account)
                }
            } else {
                val message = getString(R.string.message_account_added)
                showTextSnackbar(binding.getRoot(), message)
            }
        }
    }

    /**
     * The binding is created before anything else, and the observers are registered before
     * setupViews; reading the intent comes last, so the adapter already exists when onAccountAdded
     * updates it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<MainContentBinding>(this, 2131558429)
        applyInsertsIfRequired(binding.getRoot())
        onBackPressedDispatcher.addCallback(this, backCallback)
        UiUtils.setStatusBarColor(this.window, 2131100923)
        observe(this, viewModel.assetsLiveData, this::handleApiSuccessGetAssets)
        observeFailure(this, viewModel.failureLiveData, this::handleFailure)
        val tracker = AnalyticsTracker.getInstance()
        tracker.trackPage("SCREEN_ACCOUNTS_LIST")
        setupViews()
        refreshButtons()
        readAccountFromIntent(getIntent())
    }

    /**
     * A new intent delivered to this existing activity takes the same path as the launching
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readAccountFromIntent(intent)
    }

    /**
     * The adapter is attached and its listener set before refreshAccountsView fills it, so
     * selections from the first rows reach onAccountSelected.
     */
    fun setupViews() {
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        gestureDetector = GestureDetector(this, gestureListener)
        binding.setTouchListener(this)
        binding.setClickListener(this)
        val toolBar: Toolbar = binding.toolbarBinding.toolbar
        val title = getString(R.string.txt_accounts_list)
        setupToolbar(toolBar, title, R.drawable.ic_back)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        accountAdapter = AccountAdapter2(this, null)
        val divider: Drawable? = ContextCompat.getDrawable(
            this, 2131231166
        )
        binding.recyclerView.addItemDecoration(DividerDecoration(divider, 65))
        binding.recyclerView.adapter = accountAdapter
        accountAdapter?.setListener(this)
        refreshAccountsView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.account_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both handled items still fall through to the parent implementation, and its return value is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finishWithResult()
            }

            R.id.menu_logout -> {
                AnalyticsTracker.getInstance().logEvent("TAP_LOGOUT_ACCOUNTS_LIST")
                showLogoutConfirmation()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Only touches on the list go to the gesture detector, everything else is consumed
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when (view?.id) {
            // A null event on the list is consumed without reaching the detector.
            R.id.recyclerView -> return if (motionEvent != null) {
                gestureDetector?.onTouchEvent(motionEvent) == true
            } else true
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.arrowImage -> {
                // Switches to the presenter's current account only when that account is not
                // already selected.
                val account = viewModel.currentAccount
                if (account != null && !account.isSelected) {
                    onAccountSelected(account)
                }
            }

            R.id.floatingButton -> {
                val tracker = AnalyticsTracker.getInstance()
                tracker.logEvent("TAP_ON_ADD_ACCOUNT_ACCOUNTS_LIST")
                // The result comes back through onActivityResult, which adds the new account.
                SignInActivity.startForResult(this, CallerType.ADD_ACCOUNT.ordinal)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending presenter requests are cancelled once the activity is destroyed.
        viewModel.cancelRequest()
    }

    override fun onResume() {
        super.onResume()
        // The account count may have changed while the screen was away, so the add button and list
        // visibility are rechecked.
        refreshButtons()
    }

    private val gestureListener: GestureListener = GestureListener()

    class GestureListener : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown makes the detector keep handling the rest of the gesture.
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * The callback is enabled from the start, so back always finishes through finishWithResult and
     * reports the switch flag.
     */
    private val backCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        }
}

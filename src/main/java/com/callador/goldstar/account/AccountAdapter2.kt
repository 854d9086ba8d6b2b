package com.callador.goldstar.account

import analytics.AnalyticsTracker
import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileBinding
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.R
import com.callador.goldstar.model.Asset

/**
 * Keeps its own list: the initial accounts are copied in, so later changes to the caller's list do
 * not reach this adapter.
 */
class AccountAdapter2(
    private val context: Context?,
    initialAccounts: ArrayList<UserAccount>?
) : RecyclerView.Adapter<AccountAdapter2.AccountViewHolder>() {

    private val accounts: ArrayList<UserAccount> = arrayListOf()
    /**
     * Icons are indexed by row position, so row N shows the Nth drawable; with a null context
     * there are no icons and rows get none.
     */
    val icons: TypedArray? = context?.resources?.obtainTypedArray(R.array.txns_lock_text_msg_icons)

    private var listener: AccountAdapter2.OnAccountSelectedListener? = null
    /**
     * Overwritten on every inflation, so it refers only to the most recently created row.
     */
    private var binding: ProfileBinding? = null
    private var selectionVisible: Boolean = false

    init {
        initialAccounts?.let {
            accounts.addAll(it)
        }
    }

    /**
     * Update an account by replacing the account with ID in the accounts list.
     * If the ID does not exist in accounts, then insert that account.
     *
     */
    fun updateAccount(account: UserAccount?) {
        // Accounts match on uniqueIdentifier: the first match is replaced in place, otherwise the
        // account is appended. A null account changes nothing.
        account?.let {
            val filteredList = accounts.filter { account -> account.uniqueIdentifier == it.uniqueIdentifier }
            when (filteredList.isNullOrEmpty()) {
                false -> accounts[accounts.indexOf(filteredList[0])] = it
                true -> accounts.add(it)
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Returns a human-readable string containing the asset information.
     * Asset information is found in the account located at the specified [index].
     */
    fun getAssetDescription(index: Int): String {

        // An index outside the list leaves every field null.
        return AssetData().apply {
            color = accounts.getOrNull(index)?.asset?.color
            make = accounts.getOrNull(index)?.asset?.make
            model = accounts.getOrNull(index)?.asset?.model
            year = accounts.getOrNull(index)?.asset?.year
        }.getAssetData().trim()
    }

    override fun getItemCount() = accounts.size

    fun getAccount(index: Int): UserAccount? {
        return accounts.getOrNull(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.multi_account_row_item, parent, false)
        return AccountViewHolder(binding!!)
    }

    fun removeAccount(index: Int) {
        // Throws IndexOutOfBoundsException when the index is outside the list.
        accounts.removeAt(index)
        notifyDataSetChanged()
    }

    /**
     * Used for passing selected events to any objects implementing this interface
     */
    fun setListener(listener: OnAccountSelectedListener) {
        this.listener = listener
    }

    /**
     * Sets/Overrides the accounts in this adapter with the list passed by [newAccountList].
     * The original list (accounts) is cleared and set as a copy of this parameter.
     */
    fun setAccounts(newAccountList: ArrayList<UserAccount>?) {
        newAccountList?.let {
            accounts.clear()
            accounts.addAll(it)
            notifyDataSetChanged()
        }
    }

    fun setSelectionVisible(isVisible: Boolean) {
        // Stored and applied to every row as it is bound.
        selectionVisible = isVisible
        notifyDataSetChanged()
    }

    fun setAccountAsset(position: Int, asset: Asset?) {
        // A position outside the list changes no account, but the list is still redrawn.
        accounts.getOrNull(position)?.asset = asset
        notifyDataSetChanged()
    }

    interface OnAccountSelectedListener {
        fun onAccountSelected(newAccount: UserAccount?)
    }

    inner class AccountViewHolder(private val binding: ProfileBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(index: Int) {
            binding.apply {
                setStatusText(getAssetDescription(index))
                setUser(accounts.getOrNull(index))
                setLoading(selectionVisible)
                rightIcon.setImageDrawable(icons?.getDrawable(index))
                // The index is captured at bind time, so a tap reports the position the row was
                // bound for.
                setClickListener(View.OnClickListener { view: View ->
                    onAccountTapped(this@AccountAdapter2, index, view)
                })
            }
        }

    }

    companion object {
        private fun onAccountTapped(adapter: AccountAdapter2, index: Int, view: View) {
            adapter.accounts.getOrNull(index)?.let { account ->
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_ACCOUNTS")
                // The tap is logged for every valid row, but the listener hears only about an
                // account that is not already selected.
                if (!account.isSelected) {
                    adapter.listener?.onAccountSelected(account)
                }
            }
        }
    }
}

/*
 * Loads the signed-in account from the session store and lets the screen edit its e-mail, phone
 * and asset color. The screen edits a separate copy, and `userInfo` keeps the saved values. `save`
 * compares the copy against `userInfo` and starts the profile request, the asset request, or both.
 * Each response handler writes the returned values into the account and `userInfo`. A handler
 * posts done only when the other use case reports `isDone`. Callers set the saving flag with
 * `markSaving`, and it is cleared once a save finishes.
 */
package app.presenter

import app.base.BaseViewModel
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.data.repository.AssetUpdateUseCase
import app.data.repository.UseCaseCallbacks
import app.data.repository.UserUpdater
import app.util.AppUtils2
import app.util.PhoneNumbers
import com.android.consumerapp.model.UserInfo
import com.android.consumerapp.model.UserResponse
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.R
import com.callador.goldstar.account.AccountRow
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetUpdate
import javax.inject.Inject

class ProfileViewModel @Inject constructor(private val profileUseCase: UserUpdater,
                       private val assetUpdateUseCase: AssetUpdateUseCase,
                       private val preferences : PreferenceStore,
                       private val accountStore: SessionManager?) : BaseViewModel() {

    /**
     * Holds the copy the screen edits; the setters change this object in place.
     */
    private val userInfoLiveData = MutableLiveData<UserInfo>()
    private val doneLiveData = MutableLiveData<Boolean>()
    private var saving: Boolean = false
    private var account: UserAccount? = null

    /**
     * Holds the last loaded or confirmed values; `save` compares the edited copy against it to
     * decide which requests to send.
     */
    private var userInfo: UserInfo = UserInfo()
    private var assetUpdate = AssetUpdate()

    init {
        loadFromAccount()
    }

    /**
     * Copies the returned color into both the account and the saved values, then persists the
     * account. A null asset leaves the saved color as an empty string.
     */
    private fun handleAssetUpdateResponse(asset: Asset?) {
        account?.asset?.attributes?.color = asset?.attributes?.color
        userInfo.color = asset?.attributes?.color ?: ""
        account?.let { accountStore?.updateAccount(it) }
        // Done is posted only if the profile request has also finished, so a save that sent both
        // requests signals once.
        if (profileUseCase.isDone) {
            clearSaving()
            doneLiveData.value = true
        }
    }

    private fun handleProfileUpdateResponse(response: UserResponse?) {
        if (response != null) {
            response.email?.let {
                account?.identity?.user?.email = it
                userInfo.email = it
            }
            response.phone?.let {
                account?.identity?.user?.phone = it
                userInfo.phone = it
            }
            account?.let { accountStore?.updateAccount(it) }
        }
        // Runs even when the response is null, so a finished asset update can still complete the
        // save.
        if (assetUpdateUseCase.isDone) {
            clearSaving()
            doneLiveData.value = true
        }
    }

    /**
     * Builds a new object rather than posting `userInfo` itself, so edits to the live value cannot
     * change the saved values used by `save`.
     */
    private fun publishUserInfo() {
        val publicInfo = UserInfo()
        if (userInfo.email.isNotEmpty()) {
            publicInfo.email = userInfo.email
        }
        if (userInfo.phone.isNotEmpty()) {
            publicInfo.phone = userInfo.phone
        }
        if (userInfo.color.isNotEmpty()) {
            publicInfo.color = userInfo.color
        }
        userInfoLiveData.value = publicInfo
    }


    /**
     * Stops both requests but leaves the saving flag unchanged.
     */
    fun cancelUpdates() {
        profileUseCase.cancel()
        assetUpdateUseCase.cancel()
    }

    val editedUserInfo: MutableLiveData<UserInfo>
        get() = userInfoLiveData

    fun loadFromAccount() {
        account = accountStore?.loadAccount()
        userInfo.email = account?.identity?.user?.email ?: ""
        // The stored phone is passed through `formatPhone` first, so the saved value and the
        // edited copy start in the same form.
        userInfo.phone = account?.identity?.user?.phone?.let { PhoneNumbers.formatPhone(it) } ?: ""
        account?.asset?.let { asset ->
            userInfo.color = asset.attributes?.color ?: ""
            assetUpdate.fillData(asset)
        }
        
        publishUserInfo()
    }

    /**
     * Puts both problems into one row: e-mail errors go in the title and phone errors in the
     * subtitle.
     */
    fun validateInput(context: Context): Boolean {
        var isValid = true
        val problemRow = AccountRow(null, null)

        if (userInfoLiveData.value?.email?.isEmpty() == true) {
            isValid = false
            problemRow.title = context.getString(R.string.add_user_email_null)
        } else if (!AppUtils2.matchesRegex("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", userInfoLiveData.value?.email)) {
            isValid = false
            problemRow.title = context.getString(R.string.add_user_email_format)
        }

        if (userInfoLiveData.value?.phone?.isEmpty() == true) {
            isValid = false
            problemRow.subtitle = context.getString(R.string.add_user_phone_null)
        } else if (!AppUtils2.matchesRegex("^((\\(\\d{3}\\) ?)|(\\d{3}-))?\\d{3}-\\d{4}$", userInfoLiveData.value?.phone)) {
            isValid = false
            problemRow.subtitle = context.getString(R.string.add_user_phone_format)
        }

        // The screen shows the row's errors on the e-mail and phone fields (none clears them).
        handleError(problemRow)
        return isValid
    }

    fun isSaving(): Boolean {
        return saving
    }

    fun getDoneLiveData(): MutableLiveData<Boolean> {
        return doneLiveData
    }

    fun clearSaving() {
        saving = false
    }

    fun markSaving() {
        saving = true
    }

    /**
     * The color goes into both the edited copy and the pending asset update. Reassigning the same
     * object makes observers see the in-place change.
     */
    fun setColor(color: String) {
        userInfoLiveData.value?.color = color
        assetUpdate.attributes?.color = color
        userInfoLiveData.value = userInfoLiveData.value
    }

    /**
     * Does nothing when the account or its user id is null, and then done is never posted.
     */
    fun save() {

        var assetStarted = false

        account?.identity?.user?.id?.let {
            if (!userInfo.isUserDataSame(userInfoLiveData.value)) {
                profileUseCase.setUserId(it)
                profileUseCase.setUserInfo(userInfoLiveData.value)
                profileUseCase.runAndReport({ either ->
                    either.either(::handleError, ::handleProfileUpdateResponse)
                }, UseCaseCallbacks.DefaultCallback())
                // Set when either request starts, not only the asset one.
                assetStarted = true
            }

            if (!userInfo.isAssetDataSame(userInfoLiveData.value)) {
                // If the asset has no id, an empty id is sent.
                assetUpdateUseCase.assetId = assetUpdate.id ?: ""
                assetUpdateUseCase.assetUpdate = assetUpdate
                assetUpdateUseCase.runAndReport({ either ->
                    either.either(::handleError, ::handleAssetUpdateResponse)
                }, UseCaseCallbacks.DefaultCallback())
                assetStarted = true
            }

            // No request was started, so the save is finished right away.
            if (!assetStarted) {
                clearSaving()
                doneLiveData.value = true
            }
        }


    }

    /**
     * Reassigns the same object so observers are notified of the in-place change.
     */
    fun setEmail(mail: String) {
        userInfoLiveData.value?.email = mail
        userInfoLiveData.value = userInfoLiveData.value
    }

    fun setPhone(phone: String) {
        userInfoLiveData.value?.phone = phone
        userInfoLiveData.value = userInfoLiveData.value
    }
}

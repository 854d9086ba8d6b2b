/*
 * Runs the sign-in requests one call at a time. Each call posts its success to its own LiveData
 * and any failure, tagged with its step code, to failureLiveData, so the screen decides what to
 * call next. The injected requests are reused across calls, so a call that needs input sets the
 * request's fields just before running it. fetchPreferences fills storedKeys, which updateLocale
 * reads to mark each language preference as an update or a creation, so fetchPreferences must run
 * first. cancelPending stops all five requests at once.
 */
package com.callador.goldstar.signin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.EulaRepository
import app.data.repository.GetPreferencesCollectionUseCase
import app.data.repository.IdentityTokenRequest
import app.data.repository.LanguagePreferenceUseCase
import app.data.repository.LoginRepository
import com.android.consumerapp.model.Identity
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.UserToken
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.EulaResponseModel
import java.util.Hashtable
import javax.inject.Inject

/**
 * The sign-in steps: token, identity, stored preferences, language preferences, pending EULA.
 * Each step posts its result; a failure is posted with the code of its step (1 token, 2 identity,
 * 3 EULA, 4 loading preferences, 5 saving the language).
 */
class SignInViewModel @Inject constructor(
    private val tokenRequest: IdentityTokenRequest,
    private val identityRequest: LoginRepository,
    private val preferencesRequest: GetPreferencesCollectionUseCase,
    private val languageRequest: LanguagePreferenceUseCase,
    private val eulaRequest: EulaRepository
) : ViewModel() {
    val userTokenLiveData = MutableLiveData<UserToken>()
    val identityLiveData = MutableLiveData<Identity>()
    /**
     * Posts true once storedKeys holds the fetched keys; never false.
     */
    val fetchPreferenceLiveData = MutableLiveData<Boolean>()
    /**
     * Posts true once both language preferences are saved.
     */
    val preferenceCompleteLiveData = MutableLiveData<Boolean>()
    val eulaLiveData = MutableLiveData<EulaResponseModel>()
    val failureLiveData = MutableLiveData<LoginFailure>()

    /** Keys the server already holds: those are updated, the others created. */
    private val storedKeys = HashSet<String?>()

    /** [authHeader] is the account's Basic credentials, exchanged for a token. */
    fun login(authHeader: String) {
        // The Basic header travels in the request's userId field, which is set before the run.
        tokenRequest.userId = authHeader
        tokenRequest.runAndReport({ it.fold({ f -> fail(1, f) }, { token -> userTokenLiveData.value = token }) })
    }

    fun fetchIdentity() =
        identityRequest.runAndReport({ it.fold({ f -> fail(2, f) }, { identity -> identityLiveData.value = identity }) })

    fun fetchPreferences() = preferencesRequest.runAndReport({
        it.fold({ f -> fail(4, f) }, { collection ->
            storedKeys.clear()
            // The set is cleared first so keys from an earlier fetch do not linger. Each key is
            // trimmed, so " Language.En " matches, and a null key is kept as null.
            collection.content.mapTo(storedKeys) { pref -> pref.key?.trim() }
            fetchPreferenceLiveData.value = true
        })
    })

    /** English on and Spanish off when [english], the reverse otherwise. */
    fun updateLocale(english: Boolean) {
        val values = Hashtable<Preference, Number>()
        for ((key, value) in listOf("Language.En" to english, "Language.Es" to !english)) {
            val preference = Preference()
            preference.key = key
            preference.value = value
            preference.namespace = "vehicleFinance.GoldStarConnect"
            // Before any fetchPreferences, storedKeys is empty and both preferences get 0. After a
            // fetch that returned Language.En, that preference gets 1 and the other gets 0.
            values[preference] = if (storedKeys.contains(key)) 1 else 0
        }
        // Replaces any map left from an earlier call.
        languageRequest.preferences = values
        languageRequest.runAndReport({ it.fold({ f -> fail(5, f) }, { preferenceCompleteLiveData.value = true }) })
    }

    /** Asks for the agreements the user has not accepted yet. */
    fun checkEula() {
        eulaRequest.accepted = false
        eulaRequest.pending = true
        eulaRequest.runAndReport({ it.fold({ f -> fail(3, f) }, { eula -> eulaLiveData.value = eula }) })
    }

    /**
     * Values already posted stay in their LiveData.
     */
    fun cancelPending() {
        tokenRequest.cancel()
        identityRequest.cancel()
        preferencesRequest.cancel()
        languageRequest.cancel()
        eulaRequest.cancel()
    }

    private fun fail(code: Int, failure: Failure) {
        failureLiveData.value = LoginFailure(code, failure)
    }
}

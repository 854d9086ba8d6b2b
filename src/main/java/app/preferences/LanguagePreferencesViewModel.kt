/*
 * Loads the user's stored language preferences and writes back a choice between English and
 * Spanish. loadPreferences should run first, because its response records which of the two keys
 * already exist. updateLanguagePreference then uses those flags to mark each entry 1 or 0 in the
 * map it hands to the locale use case. A successful load posts true to preferencesLiveData, while
 * a failed load or a successful update posts true to updateLiveData. Neither carries the returned
 * data.
 */
package app.preferences

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.data.repository.LanguagePreferenceUseCase
import app.data.repository.GetPreferencesCollectionUseCase
import app.data.repository.UseCaseCallbacks
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.PreferencesCollection
import com.callador.goldstar.core.exception.Failure
import java.util.Hashtable
import javax.inject.Inject

class LanguagePreferencesViewModel @Inject constructor(
    private val preferencesCollectionUseCase: GetPreferencesCollectionUseCase,
    private val localePreferencesUseCase: LanguagePreferenceUseCase
) : BaseViewModel() {

    val preferencesLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val updateLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val pendingRequests = HashSet<Any>()
    /**
     * Cleared and refilled on every update call, so it holds only the two language entries
     * afterwards.
     */
    private val preferenceValues = Hashtable<Preference, Number>()
    /**
     * Set only by handlePreferenceCollectionResponse, so it stays false until a load succeeds.
     */
    private var hasEnglishPreference = false
    private var hasSpanishPreference = false
    /**
     * When true, both entries are sent with 1, whatever the last load found.
     */
    var forceEnabled = false


    fun updateLanguagePreference(isChecked: Boolean) {

        val isEnglishPreference = Preference()
        val isSpanishPreference = Preference()

        // Checked means English: En is true and Es is false. Unchecked flips both values, while
        // the keys and namespace stay the same.
        if (isChecked) {
            isEnglishPreference.key = "Language.En"
            isEnglishPreference.value = true
            isEnglishPreference.namespace = "vehicleFinance.GoldStarConnect"
            isSpanishPreference.key = "Language.Es"
            isSpanishPreference.value = false
            isSpanishPreference.namespace = "vehicleFinance.GoldStarConnect"

        } else {
            isEnglishPreference.key = "Language.En"
            isEnglishPreference.value = false
            isEnglishPreference.namespace = "vehicleFinance.GoldStarConnect"
            isSpanishPreference.key = "Language.Es"
            isSpanishPreference.value = true
            isSpanishPreference.namespace = "vehicleFinance.GoldStarConnect"
        }

        // A key gets 1 only if that same key was found by the last load, e.g. a stored
        // "Language.En" gives the English entry 1. Before any load both are 0.
        if(!forceEnabled) {
            preferenceValues.clear()
            preferenceValues[isEnglishPreference] = if (hasEnglishPreference) 1 else 0
            preferenceValues[isSpanishPreference] = if (hasSpanishPreference) 1 else 0
        }
        else{
            preferenceValues.clear()
            preferenceValues[isEnglishPreference] = 1
            preferenceValues[isSpanishPreference] = 1
        }



        // A failure goes to handleFailure from BaseViewModel, so updateLiveData is set here only
        // when the update succeeds.
        localePreferencesUseCase.preferences = preferenceValues
        localePreferencesUseCase.runAndReport(
                {result -> result.fold(
                        { failure -> handleFailure(failure) },
                        { res -> handlePreferenceResponse(res)})
                }, UseCaseCallbacks.DefaultCallback())
    }

    /*
    Preferences
     */
    private fun handlePreferenceFailure(failure: Failure) {
        // A failed load is reported on updateLiveData, not preferencesLiveData, and both flags
        // keep their previous values.
        updateLiveData.value = true
    }

    private fun handlePreferenceResponse(set : Set<Preference>) {
        updateLiveData.value = true
    }

    fun loadPreferences() {
        preferencesCollectionUseCase.runAndReport(
                {result -> result.fold(
                        { failure -> handlePreferenceFailure(failure) },
                        { res -> handlePreferenceCollectionResponse(res)})
                }, UseCaseCallbacks.DefaultCallback())
    }

    private fun  handlePreferenceCollectionResponse(response: PreferencesCollection) {
        // Matches the key with or without one trailing space, so a stored key "Language.Es " still
        // sets the Spanish flag.
        hasSpanishPreference = response.content.find { it.key.toString().contentEquals("Language.Es")
                || it.key.toString().contentEquals("Language.Es ") } != null
        hasEnglishPreference = response.content.find { it.key.toString().contentEquals("Language.En")
                || it.key.toString().contentEquals("Language.En ") } != null
        // Posted only after both flags are set, so observers reacting to it see the flags from
        // this response.
        preferencesLiveData.value = true
    }

}

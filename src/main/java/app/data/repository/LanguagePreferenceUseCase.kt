/*
 * Saves language preferences one by one through SavePreferenceUseCase. It returns Right with an
 * empty set when every save succeeds, and Left SAVE_FAILED otherwise.
 */
package app.data.repository

import javax.inject.Inject

import com.callador.goldstar.core.exception.Failure
import app.result.Either
import com.android.consumerapp.model.Preference
import java.util.Hashtable

class LanguagePreferenceUseCase @Inject constructor(private val preferencesUseCase: SavePreferenceUseCase) : BaseUseCase<Set<Preference>>() {

    /**
     * Maps each Preference to the number saved with it; toInt cuts that number to an Int before
     * saving.
     */
    var preferences: Hashtable<Preference, Number> = Hashtable()
    override suspend fun fetchData(): Either<Failure, Set<Preference>> {

        // collects the preferences whose save reported an error
        val returnPreferences = HashSet<Preference>()
        for (pref in preferences) {
            var key = "Language.En"
            // Any preference key other than exactly "Language.En" is saved under "Language.Es", so
            // a key of "Language.Fr" would also become "Language.Es".
            if (pref.key.key.toString().contentEquals(key).not())
                key = "Language.Es"

            preferencesUseCase.setPreferenceState(key, pref.key, pref.value.toInt())
            val savePreferenceSavedId = preferencesUseCase.savePreferences()

            if (savePreferenceSavedId.second != null) returnPreferences.add(pref.key)
        }
        return if(returnPreferences.isEmpty()) Either.Right(returnPreferences)  else Either.Left(Failure.ErrorCodes.SAVE_FAILED)
    }
}

/** The name LanguagePreferencesViewModel uses for this use case. */
typealias LocalePreferencesUseCase = LanguagePreferenceUseCase

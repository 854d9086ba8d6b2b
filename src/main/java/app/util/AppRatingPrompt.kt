/*
 * Decides when to show an in-app rating dialog and drives its three-step flow, keeping all
 * counters and timestamps in PreferenceStore. shouldPromptFor is the entry point: it bumps a
 * per-event counter, then applies the rated flag, the yearly cap of three displays and the 30-day
 * spacing before calling showPrompt. showPrompt records the display and builds a dialog whose two
 * buttons route to onRateClick and onLaterClick, which move currentStep between the enjoying,
 * feedback and rate steps and flip the layout to the matching child. Choosing rate sets the rated
 * flag, which stops later prompts, and opens the store through openStore.
 */
package app.util

import com.callador.goldstar.R
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.SearchFlipperBinding
import com.callador.goldstar.data.PreferenceStore
import java.util.Date
import javax.inject.Inject

class AppRatingPrompt @Inject constructor(private val preferences: PreferenceStore) {
    private val packageName = "com.example.trackerapp"
    private val playStoreUrl = "http://play.google.com/store/apps/details?id=$packageName"
    private val marketUrl = "market://details?id=$packageName"
    private val previousRatingTimeKey = "previous_rating_time"
    private val ratedKey = "rated"
    private val ratingShownCounterKey = "rating_shown_counter"

    //Start of the yearly period for the rating shown counter
    private val yearStartDateKey = "year_start_date"
    private var currentStep = 0
    /**
     * Captured once at construction, so these are fixed at 0, 1 and 2; each value doubles as the
     * ViewFlipper child index, so the layout's children must be in this order.
     */
    private val enjoyingStep = currentStep //main pop up step
    private val feedbackStep = currentStep + 1 //Feedback dialog step
    private val rateStep = currentStep + 2 //Rate dialog step

    private fun resetCounterIfYearPassed() {
        // A year start of 0 means no display has been recorded, so the shown counter starts from
        // zero.
        val previousDate = preferences.getLong(yearStartDateKey)
        val currentDate = Date().time
        if (previousDate == 0L) {
            preferences.putInt(ratingShownCounterKey, 0)
            return
        }
        val diff = currentDate - previousDate
        // Integer division by 86,400,000 ms counts whole days, so 365 days and 23 hours still
        // counts as 365 and does not reset.
        val diffInDays = (diff / (1000 * 60 * 60 * 24)).toInt()
        if (diffInDays > 365) {
            preferences.putInt(ratingShownCounterKey, 0)
        }
    }

    private fun shouldAskForRating(): Boolean {
        val currentTime = Date().time
        val previousRatingTime = preferences.getLong(previousRatingTimeKey)
        // Example: a last prompt 31 days ago is 2,678,400,000 ms, which divides to 31 > 30, so it
        // asks again; exactly 30 days does not.
        if (previousRatingTime == 0L) {
            return true
        }
        val diff = currentTime - previousRatingTime
        val diffInDays = (diff / (1000 * 60 * 60 * 24)).toInt()
        return diffInDays > 30
    }

    private fun showPrompt(context: Context) {
        val prevShown = preferences.getInt(ratingShownCounterKey)
        val curShown = prevShown + 1
        // shouldPromptFor already requires the counter below 3, so on that path curShown is at
        // most 3.
        if (curShown > 3) return
        preferences.putInt(ratingShownCounterKey, curShown)
        //update previous_rating time and year_start_date if needed or else retain
        updateYearStart()
        currentStep = enjoyingStep
        val searchBinding = DataBindingUtil.inflate<SearchFlipperBinding>(
            LayoutInflater.from(context),
            R.layout.layout_app_rating, null, false
        )
        val alertBuilder =
            AlertDialog.Builder(context, R.style.AlertDialogTheme).apply {
                this.setView(searchBinding.root)
                setCancelable(false)
                setPositiveButton(R.string.rating_bad, null)
                setNegativeButton(R.string.rating_never, null)
            }
        val popup = alertBuilder.create()
        if (popup.isShowing) popup.dismiss()
        // The dialog appears only for a live Activity; with any other context the counter and
        // timestamps are still updated but nothing is shown.
        if (context is Activity) {
            if (!context.isDestroyed && !context.isFinishing) {
                popup.show()
                popup.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                popup.getButton(AlertDialog.BUTTON_NEGATIVE)
                    ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }
        }
        // Replacing the button listeners after show() stops the dialog from closing on every
        // click, since these handlers dismiss it themselves when a step ends.
        popup.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            onRateClick(context, searchBinding, popup, it)
        }
        popup.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            onLaterClick(popup, searchBinding, it)
        }
    }

    private fun onRateClick(
            context: Context,
            searchBinding: SearchFlipperBinding,
            popup: AlertDialog,
            it: View
    ) {
        // Positive button: from the enjoying step it moves to the rate step, from feedback it logs
        // the text and closes, from rate it marks rated and opens the store.
        when (currentStep) {
            enjoyingStep -> {
                AnalyticsTracker.getInstance().logEvent("FEEDBACK_ENJOYING_YES")
                currentStep = rateStep
                // The cast requires an AppCompatActivity context; any other context throws here.
                UiUtils.hideKeyboard(
                    context as AppCompatActivity,
                    searchBinding.searchInput
                )
                popup.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.rating_rate)
                popup.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.rating_later)
                searchBinding.viewFlipper.displayedChild = currentStep
            }
            feedbackStep -> {  // Log the feedback
                UiUtils.hideKeyboard(
                    context as AppCompatActivity,
                    searchBinding.searchInput
                )
                // Text that trims to nothing is logged as the bare event, without the feedback
                // property.
                val userFeedback = searchBinding.searchInput.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(userFeedback)) {
                    AnalyticsTracker.getInstance().logEvent("FEEDBACK_ENJOYING_NOT_REALLY")
                } else {
                    AnalyticsTracker.getInstance().logEventWithProperty(
                        "FEEDBACK_ENJOYING_NOT_REALLY", "feedback", userFeedback
                    )
                }
                popup.dismiss()
            }
            rateStep -> {  // Ask for rating
                // Stored before leaving so shouldPromptFor returns false from then on, even if no
                // store can be opened.
                preferences.putBoolean(ratedKey, true)
                openStore(context)
                popup.dismiss()
            }
        }
    }

    //Show next step or close popup on later click
    private fun onLaterClick(
            popup: AlertDialog,
            searchBinding: SearchFlipperBinding,
            it: View
    ) {
        when (currentStep) {
            enjoyingStep -> {
                currentStep = feedbackStep
                popup.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.rating_ok)
                popup.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.rating_cancel)
                searchBinding.viewFlipper.displayedChild = currentStep
            }
            feedbackStep -> {
                AnalyticsTracker.getInstance().logEvent("FEEDBACK_ENJOYING_NOT_REALLY")
                popup.dismiss()
            }
            else -> {
                popup.dismiss()
            }
        }
    }

    private fun updateYearStart() {
        val currentTime = Date().time
        // Each display stamps the last-prompt time read by shouldAskForRating, and starts a new
        // yearly period only when none exists or the old one is over 365 days.
        preferences.putLong(previousRatingTimeKey, currentTime)
        val previousDate = preferences.getLong(yearStartDateKey)
        if (previousDate == 0L) {
            preferences.putLong(yearStartDateKey, currentTime)
        } else {
            val diff = currentTime - previousDate
            val diffInDays = (diff / (1000 * 60 * 60 * 24)).toInt()
            if (diffInDays > 365) {
                preferences.putLong(yearStartDateKey, currentTime)
            }
        }
    }

    fun openStore(context: Context) {
        val uri = Uri.parse(marketUrl)
        val market_intent = Intent(Intent.ACTION_VIEW, uri)
        val intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        market_intent.addFlags(intentFlags)
        // If no app handles the market URI the catch falls back to the web URL; if that fails too
        // the call does nothing.
        try {
            context.startActivity(market_intent)
        } catch (e: ActivityNotFoundException) {
            try {   // App store is not accessible so redirecting to web browser
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
                context.startActivity(webIntent)
            } catch (e: ActivityNotFoundException) {
                //nothing to handle here
            }
        }
    }

    fun shouldPromptFor(
            condition: String,
            context: Context
    ): Boolean {
        // Once rated the method returns before touching any counter.
        if (preferences.getBooleanOrDefault(ratedKey, false)) return false
        var eligibleToRate = false
        // Each event keeps its own counter under its name, incremented on every call even while
        // still ineligible; an unknown condition changes nothing and returns false. Example:
        // opening_app stored as 6 becomes 7 > 6, so the seventh and later opens qualify.
        when (condition) {
            "on_demand_locate_request" -> {
                val count = preferences.getInt("on_demand_locate_request") + 1
                preferences.putInt("on_demand_locate_request", count)
                if (count > 3) eligibleToRate = true
            }

            "geofence_created" -> {
                val prevCount = preferences.getInt("geofence_created")
                val count = prevCount + 1
                preferences.putInt("geofence_created", count)
                if (count > 1) eligibleToRate = true
            }
            "opening_app" -> {
                val count = preferences.getInt("opening_app") + 1
                preferences.putInt("opening_app", count)
                if (count > 6) eligibleToRate = true
            }

            "change_in_alert_settings" -> {
                // Alert setting changes qualify every time, with no counter.
                eligibleToRate = true
            }

            "home_page_info_tray" -> {
                val count = preferences.getInt("home_page_info_tray") + 1
                preferences.putInt("home_page_info_tray", count)
                if (count > 6) eligibleToRate = true
            }
            "alerts_visited" -> {
                val count = preferences.getInt("alerts_visited") + 1
                preferences.putInt("alerts_visited", count)
                if (count > 2) eligibleToRate = true
            }
        }
        // The year check runs first so an expired period clears the shown counter before the cap
        // of 3 is tested; the result is true whenever showPrompt was called, even if no dialog
        // appeared.
        if (eligibleToRate) resetCounterIfYearPassed()
        if (eligibleToRate) {
            eligibleToRate = preferences.getInt(ratingShownCounterKey) < 3
        }
        if (eligibleToRate) eligibleToRate = shouldAskForRating()
        if (eligibleToRate) showPrompt(context)
        return eligibleToRate
    }

}

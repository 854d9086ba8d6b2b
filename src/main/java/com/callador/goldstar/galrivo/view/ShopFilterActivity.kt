/*
 * Lets the user pick a search radius, availability options and service specialties, then returns
 * them to the calling screen as result extras. onCreate binds the layout and calls bindListeners.
 * bindListeners first restores any filters passed in the starting intent, ticking the matching
 * views and filling the two lists, and only then attaches click handlers that keep those lists in
 * step with the boxes. The lists and the selected distance text are the shared state. Back press
 * goes through applyFilters, which turns that state into extras, logs an analytics event, sets
 * RESULT_OK and finishes, while the reset menu item empties the state and unticks every view.
 */
package com.callador.goldstar.galrivo.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsTracker
import com.callador.goldstar.R
import app.ui.binding.FilterOptionsBinding
import app.galrivo.estimate.ServiceFilter
import app.galrivo.estimate.SpecialtyFilter
import app.map.BaseActivity

class ShopFilterActivity : BaseActivity() {

  private lateinit var binding: FilterOptionsBinding
  /**
   * Set only by restoring a filter_distance extra or by a radio click, so the default 25-mile tick
   * from restoreSelections leaves it false and that default is not returned; clearFilters does not
   * reset it.
   */
  private var distanceSelected = false

  /**
   * Created empty on first access. It can hold the same filter twice, for instance when the
   * incoming extra repeats a name; -= removes only one occurrence, and applyFilters collapses
   * repeats with distinct().
   */
  private val availabilityFilters: ArrayList<ServiceFilter> by lazy { createAvailabilityList() }
  private val specialityFilters: ArrayList<SpecialtyFilter> by lazy { createSpecialityList() }
  /**
   * Label text of the ticked radio button; applyFilters sends only its first space-separated word.
   */
  private var selectedDistance: String? = null
  /**
   * Enabled from the start, so every back press applies the filters and returns RESULT_OK rather
   * than cancelling.
   */
  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = handleBackPress()
  }

  private fun handleBackPress() = applyFilters()

  private fun clearFilters() {
    binding.run {
      // clearCheck unticks every radio in the group; with selectedDistance set to null below,
      // applyFilters then sends no distance extra.
      radioGroup.clearCheck()
      cbAfterHourDropOff.isChecked = false
      cbEarlyBirdDropoff.isChecked = false
      cbOpenNow.isChecked = false
      cbHybridElectric.isChecked = false
      cbSmogEmmissionTesting.isChecked = false
      cbWindshieldGlass.isChecked = false
      cbTransmission.isChecked = false
      cbTireSalesRepair.isChecked = false
    }

    selectedDistance = null
    availabilityFilters.clear()
    specialityFilters.clear()
  }

  private fun updateAvailability(serviceFilter: ServiceFilter, box: AppCompatCheckBox) {
    // Reads the box after the click has toggled it, so a tick appends the filter and an untick
    // removes one matching entry.
    if (box.isChecked) availabilityFilters += serviceFilter else availabilityFilters -= serviceFilter
  }

  private fun updateSpeciality(specialtyFilter: SpecialtyFilter, box: AppCompatCheckBox) {
    if (box.isChecked) specialityFilters += specialtyFilter else specialityFilters -= specialtyFilter
  }

  // Hands the chosen filters back to the caller as the activity result.
  private fun applyFilters() {
    // Readable summary for analytics: with, say, distance text "25 Miles", OPEN_NOW and
    // TRANSMISSION selected it becomes "25 Miles [OPEN_NOW] [TRANSMISSION]"; without a distance it
    // starts with a space.
    val selectedFilters = StringBuilder()
    // Inside this block the receiver is the new result Intent, so putExtra and
    // setResult(RESULT_OK, this) use it, while finish() resolves to the activity.
    with(Intent()) {
      if (distanceSelected && selectedDistance != null) {
        // For a label such as "50 Miles" this yields "50", which restoreSelections later parses
        // with toInt(), so the label must start with the number followed by a space.
        val split = selectedDistance?.split(" ")?.toTypedArray<String>()
        putExtra("filter_distance", split?.get(0))
        selectedFilters.append(selectedDistance)
      }
      if (availabilityFilters.isNotEmpty()) {
        // Enum names are sent so that restoreSelections can map them back with valueOf.
        availabilityFilters.distinct().map { it.name }.let {
          val arrayList = ArrayList(it)
          putStringArrayListExtra("filter_availability", arrayList)
          selectedFilters.append(" $arrayList")
        }
      }

      if (specialityFilters.isNotEmpty()) {
        specialityFilters.distinct().map { it.name }.let {
          val arrayList = ArrayList(it)
          putStringArrayListExtra("filter_speciality", arrayList)
          selectedFilters.append(" $arrayList")
        }
      }

      AnalyticsTracker.getInstance().logEventWithProperty(
        "REPAIR_PAL_SELECTED_FILTERS",
        "selectedFilters",
        selectedFilters.toString()
      )

      setResult(RESULT_OK, this)
      finish()
    }
  }

  /**
   * Used while restoring: adds the filter without checking for an existing entry, then ticks the
   * box.
   */
  private fun addSpeciality(specialtyFilter: SpecialtyFilter, box: AppCompatCheckBox) {
    specialityFilters += specialtyFilter
    box.isChecked = true
  }

  /**
   * Must run after binding is assigned and before the listeners are attached. Any name in either
   * list extra that is not a constant of its enum makes valueOf throw, and filter_distance must
   * parse as an integer. A distance other than the seven listed ticks nothing and leaves
   * selectedDistance null, so no distance is sent back unless the user picks one.
   */
  private fun restoreSelections() {
    with(intent) {
      if (hasExtra("filter_speciality")) {
        extras?.getStringArrayList("filter_speciality")?.forEach {
          when (SpecialtyFilter.valueOf(it)) {
            SpecialtyFilter.TRANSMISSION ->
              addSpeciality(SpecialtyFilter.TRANSMISSION, binding.cbTransmission)
            SpecialtyFilter.WINDSHIELD_GLASS ->
              addSpeciality(SpecialtyFilter.WINDSHIELD_GLASS, binding.cbWindshieldGlass)
            SpecialtyFilter.TIRE_SALES_REPAIR ->
              addSpeciality(SpecialtyFilter.TIRE_SALES_REPAIR, binding.cbTireSalesRepair)
            SpecialtyFilter.HYBRID_ELECTIC ->
              addSpeciality(SpecialtyFilter.HYBRID_ELECTIC, binding.cbHybridElectric)
            SpecialtyFilter.SMOG_EMISSION_TESTING ->
              addSpeciality(SpecialtyFilter.SMOG_EMISSION_TESTING, binding.cbSmogEmmissionTesting)
          }
        }
      }

      if (hasExtra("filter_availability")) {
        extras?.getStringArrayList("filter_availability")?.forEach {
          when (ServiceFilter.valueOf(it)) {
            ServiceFilter.OPEN_NOW -> checkAvailability(
              ServiceFilter.OPEN_NOW,
              binding.cbOpenNow
            )
            ServiceFilter.EARLY_BIRD_DROPOFF -> checkAvailability(
              ServiceFilter.EARLY_BIRD_DROPOFF,
              binding.cbEarlyBirdDropoff
            )
            ServiceFilter.AFTER_HOUR_DROPOFF -> checkAvailability(
              ServiceFilter.AFTER_HOUR_DROPOFF,
              binding.cbAfterHourDropOff
            )
          }
        }
      }

      if (hasExtra("filter_distance")) {
        distanceSelected = true
        when (extras?.getString("filter_distance")?.toInt()) {
          150 -> checkDistance(binding.rbHundredFiftyMiles)
          100 -> checkDistance(binding.rbHundredMiles)
          50 -> checkDistance(binding.rbFiftyMiles)
          25 -> checkDistance(binding.rbTwentyFiveMiles)
          15 -> checkDistance(binding.rbFifteenMiles)
          10 -> checkDistance(binding.rbTenMiles)
          5 -> checkDistance(binding.rbFiveMiles)
        }
      } else {
        // With no incoming distance, 25 miles is ticked and recorded, but distanceSelected stays
        // false, so it is not returned until a radio is clicked.
        checkDistance(binding.rbTwentyFiveMiles)
      }
    }
  }

  /**
   * Availability counterpart of addSpeciality; in this class it is called only from
   * restoreSelections.
   */
  fun checkAvailability(availability: ServiceFilter, checkBox: AppCompatCheckBox) {
    availabilityFilters += availability
    checkBox.isChecked = true
  }

  fun checkDistance(radioButton: AppCompatRadioButton) {
    radioButton.isChecked = true
    // The cast requires the label text to be a String instance, otherwise it throws
    // ClassCastException.
    selectedDistance = radioButton.text as String
  }

  fun bindListeners() {
    restoreSelections()

    // Any radio click counts as an explicit choice, so the distance is returned even when it
    // equals the 25-mile default.
    binding.setRadioClickListener { view ->
      distanceSelected = true
      selectedDistance = (view as AppCompatRadioButton).text as String
    }

    // Dispatches by view id; clicks from views with other ids change nothing.
    binding.setToggleClickListener { view ->
      when (view.id) {
        R.id.cbEarlyBirdDropoff -> updateAvailability(
          ServiceFilter.EARLY_BIRD_DROPOFF,
          view as AppCompatCheckBox
        )
        R.id.cbAfterHourDropOff -> updateAvailability(
          ServiceFilter.AFTER_HOUR_DROPOFF,
          view as AppCompatCheckBox
        )
        R.id.cbOpenNow -> updateAvailability(
          ServiceFilter.OPEN_NOW,
          view as AppCompatCheckBox
        )
      }
    }

    binding.setCheckClickListener { view ->
      when (view.id) {
        R.id.cbHybridElectric -> updateSpeciality(
          SpecialtyFilter.HYBRID_ELECTIC,
          view as AppCompatCheckBox
        )
        R.id.cbSmogEmmissionTesting -> updateSpeciality(
          SpecialtyFilter.SMOG_EMISSION_TESTING,
          view as AppCompatCheckBox
        )
        R.id.cbTransmission -> updateSpeciality(
          SpecialtyFilter.TRANSMISSION,
          view as AppCompatCheckBox
        )
        R.id.cbWindshieldGlass -> updateSpeciality(
          SpecialtyFilter.WINDSHIELD_GLASS,
          view as AppCompatCheckBox
        )
        R.id.cbTireSalesRepair -> updateSpeciality(
          SpecialtyFilter.TIRE_SALES_REPAIR,
          view as AppCompatCheckBox
        )
       }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // binding must be assigned before bindListeners, because restoreSelections and every listener
    // read it.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_filter)
    applyInsertsIfRequired(binding.root)
    setupToolbar(binding.toolbar, getString(R.string.filter_label), R.drawable.ic_close_24)
    bindListeners()
    // Registered with this activity as lifecycle owner, so the dispatcher drops the callback once
    // the activity is destroyed.
    onBackPressedDispatcher.addCallback(this, backPressedCallback)
    AnalyticsTracker.getInstance().logEvent("REPAIR_PAL_SHOP_FILTER_SCREEN")
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.filter_menu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Reset only clears the state and keeps the screen open; the cleared filters reach the caller
    // when applyFilters runs on back press.
    if (item.itemId == R.id.reset_filter) clearFilters()
    return super.onOptionsItemSelected(item)
  }

  /**
   * Factories for the two lazily created filter lists above.
   */
  private fun createAvailabilityList() = arrayListOf<ServiceFilter>()
  private fun createSpecialityList() = arrayListOf<SpecialtyFilter>()
}

// The views of activity_shop_filter under the names this screen gives them.
private val FilterOptionsBinding.rbFiveMiles get() = thirdRadio
/**
 * The layout's numbering is not in distance order, and restoreSelections ticks radios only through
 * these names, so changing a mapping changes which button a restored distance ticks.
 */
private val FilterOptionsBinding.rbTenMiles get() = sixthRadio
private val FilterOptionsBinding.rbFifteenMiles get() = firstRadio
private val FilterOptionsBinding.rbTwentyFiveMiles get() = seventhRadio
private val FilterOptionsBinding.rbFiftyMiles get() = secondRadio
private val FilterOptionsBinding.rbHundredMiles get() = fifthRadio
private val FilterOptionsBinding.rbHundredFiftyMiles get() = fourthRadio
/**
 * The eight checkboxes are split between availability and specialty here; clearFilters and
 * restoreSelections reach them only through these names.
 */
private val FilterOptionsBinding.cbOpenNow get() = fourthCheckBox
private val FilterOptionsBinding.cbEarlyBirdDropoff get() = secondCheckBox
private val FilterOptionsBinding.cbAfterHourDropOff get() = firstCheckBox
private val FilterOptionsBinding.cbTransmission get() = seventhCheckBox
private val FilterOptionsBinding.cbWindshieldGlass get() = eighthCheckBox
private val FilterOptionsBinding.cbTireSalesRepair get() = sixthCheckBox
private val FilterOptionsBinding.cbHybridElectric get() = thirdCheckBox
private val FilterOptionsBinding.cbSmogEmmissionTesting get() = fifthCheckBox

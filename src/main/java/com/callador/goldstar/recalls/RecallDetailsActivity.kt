/*
 * Shows one recall passed in the launching intent, lets the user mark it as taken care of, and
 * reports back whether that mark changed. onCreate reads the recall and computes its initial
 * taken-care state, then wires the checkbox, toolbar and expandable detail list. The checkbox
 * listener logs an analytics event and keeps a stored list of recall keys in sync; each key is the
 * recall's received date as extracted by DateUtils2. Back press and the toolbar up button both go
 * through finishWithResult, which compares the checkbox against the state captured at open. The
 * expandable list's height is set by hand from its measured rows, on setup and on each group
 * click.
 */
package com.callador.goldstar.recalls

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import app.dialog.DialogHelper
import app.recalls.RecallDetailAdapter
import app.recalls.RecallStatusHelper
import app.ui.binding.RecallListBaseBinding
import app.util.DateUtils2
import analytics.AnalyticsTracker
import com.callador.goldstar.R
import com.callador.goldstar.model.recalls.Recall

class RecallDetailsActivity : RecallDetailsActivityBase(), View.OnClickListener {

    private lateinit var binding: RecallListBaseBinding
    /**
     * Set in onCreate from the "recall" intent extra; every setup step reads it, so it must be
     * assigned before they run.
     */
    private lateinit var recall : Recall
    private val dialogHelper = DialogHelper()

    private var vin : String = ""
    /**
     * Taken-care state when the screen opened; finishWithResult uses it as the baseline.
     */
    private var wasTakenCare : Boolean = false
    /**
     * Starts false; it flips on each footer click, so it is true after an odd number of clicks,
     * when the panel was last made visible.
     */
    private var expanded = false

    /**
     * Enabled from construction, so a back press finishes through finishWithResult instead of the
     * default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult()
        }
    }

    private fun setupBindings() {
        vin = userAccountManager.currentAccount?.asset?.vin ?: ""
        binding.setClickListener(this)
        // The initial state is set before the listener is attached, so opening the screen neither
        // logs an event nor writes preferences.
        binding.agreeCheckBox.isChecked = wasTakenCare
        binding.agreeCheckBox.setOnCheckedChangeListener {button, isTakenCare->
            run {
                val data = HashMap<String, Any?>()
                // The extracted received-date string serves as the recall id both here and as the
                // key in the stored list.
                data["recallId"] = DateUtils2.extractDateString(recall.receivedDate)
                data["isRecallTakenCare"] = isTakenCare
                AnalyticsTracker.getInstance().logEventWithMap("TAP_RECALL_ACTION_TAKEN_CARE", data)

                // The list under "recallcheck" is changed in place and then written back whole.
                var recallCheckList = preferences.getList("recallcheck")
                if (isTakenCare) {
                    // A key is added only if absent, so checking the same recall twice stores it
                    // once.
                    if (!recallCheckList.contains(DateUtils2.extractDateString(recall.receivedDate))) {
                        recallCheckList.add(DateUtils2.extractDateString(recall.receivedDate))
                        preferences.putList("recallcheck", recallCheckList)
                    }
                } else {
                    // Unchecking removes one occurrence and writes only when the key was actually
                    // present.
                    if(!recallCheckList.isEmpty()) {
                        if (recallCheckList.contains(DateUtils2.extractDateString(recall.receivedDate))) {
                            recallCheckList.remove(DateUtils2.extractDateString(recall.receivedDate))
                            preferences.putList("recallcheck", recallCheckList)
                        }
                    }
                }
            }
        }
    }

    /**
     * If the taken-care checkbox changed since the screen was opened, set the activity result
     * notifying the results have changed, then finish.
     */
    private fun finishWithResult() {
        // Example: opened unchecked, then checked and unchecked again gives false, so the result
        // is RESULT_CANCELED even though storage was written twice.
        val isCheckboxChanged = wasTakenCare != binding.agreeCheckBox.isChecked
        val result = if (isCheckboxChanged) Activity.RESULT_OK else Activity.RESULT_CANCELED
        setResult(result)
        finish()
    }

    /**
     * This function is used to resize the list to fit its group views vertically.
     *
     * @param listView - the ListView object
     */
    private fun fitListHeight(listView : ExpandableListView){
        val adapter : ExpandableListAdapter = listView.expandableListAdapter
        val listWidth = listView.width
        // The height spec of 0 is MeasureSpec.UNSPECIFIED, so each header is measured at its
        // natural height for the list's width.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(listWidth,View.MeasureSpec.EXACTLY)
        var heightSum = 0
        for(ii in 0 until adapter.groupCount){
            val groupItem : View = adapter.getGroupView(ii, false, null, listView)
            groupItem.measure(widthSpec, 0)
            heightSum += groupItem.measuredHeight
        }
        val lp = listView.layoutParams
        // Dividers sit between groups; with 3 groups and a 2 px divider this adds 4.
        heightSum += (listView.dividerHeight * (adapter.groupCount - 1))

        // A total under 10 px falls back to 200, so a sum of 8 becomes 200.
        lp.height = if (heightSum< 10) 200 else heightSum
        listView.layoutParams = lp
        listView.requestLayout()
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.title_recalls))
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

    }

    /**
     * This prepares the expandable list in the data binding and fits the ExpandableListView to its contents.
     */
    private fun setupExpandableList(){

        // Header order fixes group order, and each header string also serves as the key for that
        // group's text.
        binding.setRecall(recall)
        val headerData : MutableList<String> = ArrayList()
        val listData = HashMap<String, String>()
        headerData.add( getString(R.string.recall_details_header_consequence))
        headerData.add( getString(R.string.recall_details_header_corrective_action))
        headerData.add( getString(R.string.recall_details_expand_header_notes))
        listData[getString(R.string.recall_details_header_consequence)] = recall.consequence
        listData[getString(R.string.recall_details_header_corrective_action)] = recall.correctiveAction
        listData[getString(R.string.recall_details_expand_header_notes)] = recall.notes
        val adapter = RecallDetailAdapter(headerData, listData)
        binding.recallList.setAdapter(adapter)
        // Returning false keeps the list's default expand and collapse, which happens after this
        // resize runs.
        binding.recallList.setOnGroupClickListener { expandableListView, view, position, id ->
            run {
                resizeForExpandedGroup(expandableListView, position)
                false
            }
        }
        fitListHeight(binding.recallList)
        // Scrolls to the top once the list's height has been set.
        binding.scrollView.smoothScrollTo(0, 0)
        binding.recallList.isFocusable = false
    }

    /**
     * This resizes the ExpandableListView to fit its contents.
     *
     * @param listView - the ExpandableListView
     * @param groupPosition - the index of the group whose expanded state is being toggled
     */
    fun resizeForExpandedGroup(listView: ExpandableListView, groupPosition : Int) {
        // This runs before the list toggles the clicked group, so children are counted for the
        // state each group will have afterwards. Example: with group 0 expanded, clicking group 0
        // counts headers only; clicking collapsed group 1 instead counts the children of groups 0
        // and 1.
        var adapter: ExpandableListAdapter = listView.expandableListAdapter
        val listWidth = listView.width
        val widthSpec = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY)
        var totalHeight = 0
        for (ii in 0 until adapter.groupCount) {
            var item: View = adapter.getGroupView(ii, false, null, listView)
            item.measure(widthSpec, 0)
            totalHeight += item.measuredHeight
            if ((listView.isGroupExpanded(ii) && ii != groupPosition) || (!listView.isGroupExpanded(ii) && ii == groupPosition)) {
                val childCount : Int =  adapter.getChildrenCount(ii)
                for(jj in 0 until childCount){
                    var childItem = adapter.getChildView(ii, jj, false, null, listView)
                    childItem.measure(widthSpec, 0)
                    totalHeight += childItem.measuredHeight
                }
            }
        }
        val lp = listView.layoutParams
        // Only dividers between groups are added here; nothing is added for dividers between child
        // rows.
        totalHeight += (listView.dividerHeight * (adapter.groupCount - 1))

        lp.height = if (totalHeight < 10) 200 else totalHeight
        listView.layoutParams = lp
        listView.requestLayout()
    }

    /**
     * Reached through binding.setClickListener; only view_footer is handled, and other ids do
     * nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.view_footer ->{
                binding.footerPanel.visibility = if (expanded) View.GONE else View.VISIBLE
                binding.iconView.rotation = if (expanded) 0F else 180F
                expanded = !expanded
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar and the setup helpers use it.
        binding = DataBindingUtil.setContentView<RecallListBaseBinding>(
                this,
                R.layout.activity_recall_details
        )

        applyInsertsIfRequired(binding.root)
        setupToolbar()
        // API 33 and later use the typed lookup; both branches throw if the extra is missing or
        // not a Recall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            recall = intent.getParcelableExtra("recall", Recall::class.java)!!
        } else {
            recall = (intent.getParcelableExtra<Parcelable>("recall") as? Recall)!!
        }
        // Uses the same date key as the checkbox listener, so the two stay consistent.
        wasTakenCare = RecallStatusHelper.isRecalled(this, DateUtils2.extractDateString(recall.receivedDate))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupBindings()
        setupExpandableList()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            android.R.id.home ->{
                // The up button goes through finishWithResult like a back press; super is still
                // called afterwards.
                finishWithResult()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_RECALL_DETAILS")
    }
}

/*
 * Hosts the recall list fragment under a toolbar and refreshes it when a launched screen reports a
 * change. onCreate inflates the layout, sets up the toolbar, registers a back callback that just
 * finishes, and places the fragment into content_base. Only request code 1 with RESULT_OK triggers
 * refreshAccount on the fragment.
 */
package com.callador.goldstar.recalls

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsTracker
import com.callador.goldstar.R
import app.ui.binding.ToolbarFrameBinding2

class RecallNoticeListActivity : RecallNoticeListActivityBase() {
    /**
     * A single instance is created with the activity, so showListFragment and onActivityResult act
     * on the same fragment.
     */
    private val listFragment = RecallListFragment.newInstance()
    /**
     * Stays null until onCreate, hence the safe calls in setupToolbar.
     */
    private var binding: ToolbarFrameBinding2? = null

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishActivity()
        }
    }

    private fun showListFragment(){
        val ft = supportFragmentManager.beginTransaction()
        // replace leaves only this fragment in the container, whatever was there before.
        ft.replace(R.id.content_base, listFragment)
        ft.commit()
    }

    private fun finishActivity(){
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.recall_notice_heading))
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if( requestCode == 1){
            // RecallDetailsActivity returns RESULT_OK only when its checkbox state changed, so an
            // unchanged recall causes no refresh.
            if( resultCode == RESULT_OK ){
                listFragment.refreshAccount()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ToolbarFrameBinding2>(
                this,
                R.layout.activity_recall_notice_list
        )

        binding?.let {
            applyInsertsIfRequired(it.root)
        }


        setupToolbar()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        showListFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_RECALL_NOTICE_LIST")
    }
}

/*
 * Full-screen dialog that pages through the items of a WhatsNewData in a ViewPager. newInstance
 * puts the data into the arguments, and onCreate reads it back. onViewCreated then fills in the
 * title and version, the adapter, the page dots and a page listener that relabels the button. The
 * button moves forward one page, and on the last page it calls onFinished and closes the dialog.
 * The callback comes from setListener or from a host that implements WhatsNewCallbacks, and it is
 * cleared in onDetach.
 */
package app.whatsnew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.callador.android.reusable.WebActivity
import databinding.WhatsNewFragmentBinding

class WhatsNewFragment : DialogFragment(), View.OnClickListener, LinkClickListener {

    private var whatsNewData: WhatsNewData? = null

    private var binding: WhatsNewFragmentBinding? = null
    private var listener: WhatsNewCallbacks? = null

    override fun getTheme(): Int {
        return StyleIds.whats_new_layout
    }

    fun setListener(listener: WhatsNewCallbacks?) {
        this.listener = listener
    }

    /**
     * The last index is size minus one, so with three items page 1 shows "next" and page 2 shows
     * "done". With no items the limit is -1, so every position shows "done".
     */
    private fun updateNextButton(position: Int) {

        if (whatsNewData == null) {
            binding?.nextButton?.text = getString(StringIds.done)
            return
        }

        if (position >= (whatsNewData?.items?.size ?: 0) - 1) {
            binding?.nextButton?.text = getString(StringIds.done)
        } else {
            binding?.nextButton?.text = getString(StringIds.next)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WhatsNewCallbacks) {
            listener = context
        }
    }

    /**
     * Only the next button is handled; clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ids.nextButton -> {
                //if whatsnew data is null just dismiss
                if (whatsNewData == null) {
                    dismiss()
                    return
                }

                // This uses the same last-index rule as updateNextButton, so the label shown
                // always matches the action. With no items, currentItem 0 is at least -1, so one
                // press finishes at once.
                if ((binding?.viewPager?.currentItem ?: 0) >= (whatsNewData?.items?.size ?: 0) - 1) {
                    //Finished, dismiss
                    listener?.onFinished()
                    dismiss()
                } else {
                    // Moving forward fires onPageSelected, which updates the button label.
                    binding?.viewPager?.apply{currentItem = currentItem + 1}
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // The cast is to a nullable type, so a missing entry leaves the data null and the
            // dialog acts as a single "done" screen.
            whatsNewData = bundle.getSerializable(DATA_KEY) as WhatsNewData?
        }

        // This fires only if a listener already exists, set either by setListener before attach or
        // by onAttach, which runs before onCreate.
        listener?.onCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.WHATS_NEW_FRAGMENT, container, false)
        return binding?.root
    }

    /**
     * Clearing the listener keeps a detached host from getting onFinished.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment to the binding sends the next button's clicks from the layout to
        // onClick.
        binding?.clickListener = this
        if (whatsNewData != null) {
            binding?.versionText?.text = whatsNewData!!.appVersionName
            binding?.titleText?.text = whatsNewData!!.title
        }

        val pagerAdapter = WhatsNewPagerAdapter(whatsNewData?.items)
        binding?.viewPager?.adapter = pagerAdapter

        pagerAdapter.setListener(this)

        // The label is set here for the first page, because the page listener below reacts only to
        // later page changes.
        val startPosition = binding?.viewPager?.currentItem ?: 0
        updateNextButton(startPosition)

        // Page dots appear only when there is more than one page.
        if ((whatsNewData?.items?.size ?: 0) > 1) {
            binding?.tabLayout?.setupWithViewPager(binding?.viewPager, true)
        }

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                this@WhatsNewFragment.updateNextButton(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding?.viewPager?.setCurrentItem(0)
    }

    override fun onLinkClick(url: String?) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("web_url", url)
        startActivity(intent)
    }

    interface WhatsNewCallbacks {
        fun onCreated()
        fun onFinished()
    }

    companion object {

        /**
         * The same key is used by newInstance to write the data and by onCreate to read it.
         */
        val DATA_KEY = "DATA"

        fun newInstance(whatsNewData: WhatsNewData): WhatsNewFragment {
            val fragment = WhatsNewFragment()
            val args = Bundle()
            args.putSerializable(DATA_KEY, whatsNewData)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Wires each fragment to the application's component through its activity and gives view models
 * the component's factory.
 */
package app.map

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.callador.goldstar.BaseActivityInjector
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of every fragment: hands on the application's component, injects BaseFragment's fields
 * before BaseFragment reads them in onAttach, and creates view models from the component.
 */
abstract class DateUtil : Fragment(), GeneratedComponentManager<Any> {

    /**
     * requireActivity throws while the fragment has no activity, so call this only while attached.
     */
    override fun generatedComponent(): Any =
        (requireActivity().application as GeneratedComponentManager<*>).generatedComponent()

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    /** Fragments with their own injector override one of these three. */
    protected open fun inject() = injectFragment()

    /**
     * The default chain runs inject, then injectFragment, then injectIfNeeded; overriding any link
     * replaces the steps after it.
     */
    protected open fun injectFragment() = injectIfNeeded()

    /**
     * If a fragment isn't a BaseFragment, the cast throws.
     */
    protected open fun injectIfNeeded() {
        (generatedComponent() as BaseActivityInjector).injectBaseFragment(this as BaseFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (generatedComponent() as BaseActivityInjector).viewModelFactory()
}

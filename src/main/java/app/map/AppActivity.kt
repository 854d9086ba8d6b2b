/*
 * Wires each screen to the application's component: injection runs when the context becomes
 * available, and the view model factory comes from the same component.
 */
package app.map

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.callador.goldstar.AppViewModelFactory
import com.callador.goldstar.BaseActivityInjector
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of every screen: hands on the application's component, injects BaseActivity's fields once
 * the context is available, and creates view models from the component.
 */
abstract class AppActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    init {
        // The listener fires within ComponentActivity.onCreate, so injected fields are set before
        // a subclass's onCreate runs past super.
        addOnContextAvailableListener { inject() }
    }

    /**
     * Throws ClassCastException if the application doesn't implement GeneratedComponentManager.
     */
    override fun generatedComponent(): Any =
        (applicationContext as GeneratedComponentManager<*>).generatedComponent()

    /** Screens with their own injector override this or [injectActivity]. */
    protected open fun inject() = injectActivity()

    /**
     * If a subclass isn't a BaseActivity, the cast throws ClassCastException.
     */
    protected open fun injectActivity() {
        (generatedComponent() as BaseActivityInjector).injectBaseActivity(this as BaseActivity)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (generatedComponent() as BaseActivityInjector).viewModelFactory()

    /** Starts the screen's own setup; [onInitialize] runs as its last step. */
    open fun prepareStartup() = onInitialize()

    open fun onInitialize() {}
}

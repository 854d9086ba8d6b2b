/*
 * Supplies a SystemInfo built from its defaults and ignores attach and detach, so the battery
 * level reads -1.
 */
package app.sysinfo

import android.content.Context

class DefaultSystemInfoProvider : SystemInfoProvider {

    override fun onAttach(context: Context) = Unit
    override fun onDetach(context: Context) = Unit

    override fun getSystemInfo(): SystemInfo {
        return  SystemInfo() // default system info
    }

}

/*
 * Stores one version string in an AtomicReference, so each get returns the latest completed set
 * from any thread.
 */
package app.sysinfo

import java.util.concurrent.atomic.AtomicReference

class VersionHolder(initialVersion: String) : VersionStore {
    private val value = AtomicReference<String>(initialVersion)
    
    override fun setVersion(value: String) {
       this.value.set(value) 
    }
    
    override fun getVersion(): String  {
        return value.get()
    }
}

package app.sysinfo

// Nothing to save, nothing to read
class NoOpVersionStore : VersionStore {
    /**
     * Writes are discarded, so getVersion never returns a value passed here.
     */
    override fun setVersion(value: String) = Unit
    
    override fun getVersion(): String = ""
}

/*
 * Launches a Python stub server as a child process at most once per JVM, and rewrites AppConfig's
 * URL settings to point at it. The address lives in the system property stub.server.url, so url
 * returns it without starting anything once set; start is synchronized and rechecks the property,
 * so racing callers launch one process.
 */
package com.callador.goldstar

import app.config.AppConfig
import org.json.JSONObject
import java.io.File

/**
 * Starts stubs/server/server.py once per JVM on a free localhost port and points AppConfig's URL
 * settings at it (stubs/server/urls.json says which path stands for which setting).
 */
object StubServer {
    private val root = File(System.getProperty("project.dir") ?: ".")

    val url: String
        get() = System.getProperty("stub.server.url") ?: start()

    @Synchronized
    private fun start(): String {
        System.getProperty("stub.server.url")?.let { return it }
        val process = ProcessBuilder("python3", File(root, "stubs/server/server.py").path)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // The child's first stdout line must announce the address after a "STUB SERVER " prefix;
        // end of stream before any line fails.
        val first = process.inputStream.bufferedReader().readLine() ?: error("stub server did not start")
        val address = first.removePrefix("STUB SERVER ").trim()
        System.setProperty("stub.server.url", address)
        return address
    }

    /** Sets every AppConfig URL var named in urls.json to this server. */
    fun pointAppConfig() {
        val base = url
        val urls = JSONObject(File(root, "stubs/server/urls.json").readText())
        for (key in urls.keys()) {
            val setter = AppConfig::class.java.methods.firstOrNull {
                // For a key such as fooUrl the setter sought is setFooUrl taking one String; keys
                // with no such setter are skipped.
                it.name == "set" + key.replaceFirstChar { c -> c.uppercase() } && it.parameterTypes.contentEquals(arrayOf(String::class.java))
            } ?: continue
            setter.invoke(AppConfig, base + urls.getString(key))
        }
    }
}

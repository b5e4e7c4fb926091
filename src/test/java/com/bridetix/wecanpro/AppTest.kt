package com.bridetix.wecanpro

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.putAnyObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.squareup.picasso.Downloader
import com.squareup.picasso.Picasso
import java.io.IOException
import java.net.ServerSocket
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app's screens under Robolectric against the backend stand-in, started afresh from its
 * data file for each test; images are not fetched.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val port = ServerSocket(0).use { it.localPort }.also { System.setProperty("wecanpro.host", "http://127.0.0.1:$it") }
    }

    lateinit var backend: Backend
    /** What RxJava could hand to no observer: on a device, each of these ends the app. */
    val crashes = CopyOnWriteArrayList<Throwable>()
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = Backend(port)
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            Picasso.setSingletonInstance(Picasso.Builder(context).downloader(object : Downloader {
                override fun load(request: Request): Response = throw IOException("no image in tests")
                override fun shutdown() {}
            }).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), crashes.toList())
    }

    /** The stored records of the backend whose field has the value, read while it answers none. */
    fun stored(list: String, field: String, value: Any): List<JsonObject> = synchronized(backend) {
        backend.data.getAsJsonArray(list).map { it.asJsonObject.deepCopy() }
            .filter { it.get(field)?.takeIf { v -> !v.isJsonNull }?.asString == value.toString() }
    }

    /** The requests the backend has had so far, as path and query. */
    fun requests(): List<String> = synchronized(backend) { backend.requests.toList() }

    /** Stores the user as a sign-in does, and the competition when one is named. */
    fun signIn(username: String, competitionId: Long? = null): User {
        val record = stored("users", "username", username).single()
        val user = Gson().fromJson(record, User::class.java)
        putAnyObject("user", user, context)
        context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit()
            .putBoolean("isloggedin", true).putString("token", user.token).apply()
        competitionId?.let { putAnyObject("competition", Gson().fromJson(stored("competitions", "id", it).single(), Competition::class.java), context) }
        return user
    }

    /** Lets the main looper run until the condition holds, for at most ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Gives the backend time to answer a request that should change nothing on screen. */
    fun settle() {
        repeat(10) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The view of the list's row, once the list holds that many rows. */
    fun row(list: RecyclerView, position: Int): View {
        waitFor { (list.adapter?.itemCount ?: 0) > position }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}

/*
 * Drives the sign-in, password and avatar screens under Robolectric against the backend that
 * AppTest starts. Each test checks three things: the screen reached, what the app stored in its
 * preferences, and the backend's records through stored. Answers arrive on another thread, so a
 * step that waits on the network uses waitFor with a condition, or settle when success should
 * change nothing on screen. Checks against requests() confirm that passwords never appear in a
 * request path or query.
 */
package com.bridetix.wecanpro

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.sendToken
import com.bridetix.wecanpro.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Signing in and up, a lost password, a new password, a new avatar and the device token. */
class AccountTest : AppTest() {

    /**
     * Runs a fresh LoginActivity up to resumed; a null email presses login, and any email fills
     * the field and presses register.
     */
    private fun login(username: String, password: String, email: String? = null): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.username).setText(username)
        activity.findViewById<EditText>(R.id.password).setText(password)
        email?.let { activity.findViewById<EditText>(R.id.email).setText(it) }
        activity.findViewById<Button>(if (email == null) R.id.login else R.id.register).performClick()
        return activity
    }

    @Test
    fun signInStoresTheUserSendsItsTokenAndOpensTheMainScreen() {
        val activity = login("alice", "secret1")
        // The activity finishes only in openMain, after the answer arrives, so finishing marks a
        // successful sign-in.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val preferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)
        assertTrue(preferences.getBoolean("isloggedin", false))
        assertEquals("tok-alice", preferences.getString("token", null))
        assertEquals("alice", (getAnyObject("user", context) as User).username)
        // The device token goes out in its own request, which can land after the screen has
        // finished, so it gets its own wait.
        waitFor { stored("users", "username", "alice").single().get("tokenAndroid").let { !it.isJsonNull && it.asString == "tok-alice" } }
        // requests() holds only path and query, so the password must travel in the body.
        assertTrue(requests().none { it.contains("secret1") })
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheScreenStays() {
        val activity = login("alice", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.login_error), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A refused sign-in stores no user.
        assertNull(getAnyObject("user", context))
    }

    @Test
    fun aSignedInUserGoesStraightToTheMainScreen() {
        signIn("alice")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No wait is needed: with the flag set by signIn, onCreate finishes during setup without
        // any request.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpCreatesTheUserAndATakenNameIsRefused() {
        // A user named bob already exists, so signing up again under that name is refused and no
        // second record appears.
        val taken = login("bob", "other", "bob2@example.com")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(taken.isFinishing)
        assertEquals(1, stored("users", "username", "bob").size)

        val activity = login("erin", "secret5", "erin@example.com")
        waitFor { activity.isFinishing }
        val erin = stored("users", "username", "erin").single()
        assertEquals("erin@example.com", erin.get("email").asString)
        // The token the app keeps is the one the backend gave the new record.
        assertEquals(erin.get("token").asString, context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString("token", null))
        assertTrue(requests().none { it.contains("secret5") })
    }

    @Test
    fun aLostPasswordIsAskedForAKnownEmail() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.passwordLost).performClick()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(PasswordLostActivity::class.java.name, intent.component!!.className)
        // The same intent starts both attempts; the unknown address is refused and that screen
        // stays open.
        val unknown = Robolectric.buildActivity(PasswordLostActivity::class.java, intent).setup().get()
        unknown.findViewById<EditText>(R.id.emailLost).setText("nobody@example.com")
        unknown.findViewById<Button>(R.id.buttonSend).performClick()
        // settle rather than waitFor, because a refusal changes nothing on screen to wait for.
        settle()
        assertFalse(unknown.isFinishing)
        val known = Robolectric.buildActivity(PasswordLostActivity::class.java, intent).setup().get()
        known.findViewById<EditText>(R.id.emailLost).setText("bob@example.com")
        known.findViewById<Button>(R.id.buttonSend).performClick()
        waitFor { known.isFinishing }
    }

    @Test
    fun aNewPasswordNeedsTheOldOneAndFiveCharacters() {
        signIn("alice")
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        assertEquals("alice", activity.findViewById<TextView>(R.id.usernameChangePassword).text.toString())
        activity.findViewById<EditText>(R.id.oldpassword).setText("secret1")
        activity.findViewById<EditText>(R.id.newPassword).setText("abcd")
        activity.findViewById<Button>(R.id.changePasswordButtonClik).performClick()
        // Checked right after the click without waiting, so four characters are refused before any
        // request is made.
        assertEquals(activity.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.oldpassword).setText("wrong")
        activity.findViewById<EditText>(R.id.newPassword).setText("abcde")
        activity.findViewById<Button>(R.id.changePasswordButtonClik).performClick()
        settle()
        // A wrong old password is refused by the backend and the screen stays open.
        assertFalse(activity.isFinishing)
        activity.findViewById<EditText>(R.id.oldpassword).setText("secret1")
        activity.findViewById<Button>(R.id.changePasswordButtonClik).performClick()
        waitFor { activity.isFinishing }
        assertEquals("abcde", stored("users", "username", "alice").single().get("password").asString)
        // The new password, like the old one, never shows in a request path or query.
        assertTrue(requests().none { it.contains("abcde") })
    }

    @Test
    fun anAvatarIsChosenFromAllOrFromTheMedals() {
        signIn("alice")
        val activity = Robolectric.buildActivity(AvatarActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.myAvatarList)
        // Six avatars in all; the medal button narrows the list to two, and row 1 holds avatar 8.
        waitFor { list.adapter?.itemCount == 6 }
        activity.findViewById<android.view.View>(R.id.floatingMedalAvatarActionButton).performClick()
        waitFor { list.adapter?.itemCount == 2 }
        row(list, 1).performClick()
        waitFor { activity.isFinishing }
        assertEquals(8, (getAnyObject("user", context) as User).avatar)
        assertEquals(8, stored("users", "username", "alice").single().get("avatar").asInt)
        assertEquals("avatar", shadowOf(activity).resultIntent.getStringExtra("origin"))
    }

    @Test
    fun withoutMedalsAllAvatarsShowWithAMessage() {
        signIn("bob")
        val activity = Robolectric.buildActivity(AvatarActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.myAvatarList)
        waitFor { list.adapter?.itemCount == 6 }
        activity.findViewById<android.view.View>(R.id.floatingMedalAvatarActionButton).performClick()
        // With no medals the button shows a message, and the full list of six comes back.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.pas_de_medail_pour_linstant) }
        waitFor { list.adapter?.itemCount == 6 }
        // Under the backend's lock, the same one that stored and requests take, an empty avatars
        // list is added to its data before the second press.
        synchronized(backend) { backend.data.add("avatars", com.google.gson.JsonArray()) }
        activity.findViewById<android.view.View>(R.id.floatingMedalAvatarActionButton).performClick()
        fun loads() = requests().count { it.startsWith("/api/medals/avatars/") }
        waitFor { loads() >= 3 }
        settle()
        // settle, then the count still at three shows that no further load followed.
        assertEquals(3, loads())
    }

    @Test
    fun sendTokenRefreshesTheStoredUser() {
        signIn("bob")
        sendToken("device-7", 2, context)
        // The stored user is refreshed only after the request answers, hence the wait.
        waitFor { (getAnyObject("user", context) as User).tokenAndroid == "device-7" }
        assertEquals("device-7", stored("users", "username", "bob").single().get("tokenAndroid").asString)
    }
}

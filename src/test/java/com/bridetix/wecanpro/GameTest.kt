/*
 * Walks the main screen as a signed-in user: from the groups list into a group's players, then
 * into one player's predictions, with each step waiting for its list to fill from the backend. The
 * helpers players() and predictions() share that path, so every test begins from a known row
 * count. Saving a score is checked three ways: the backend record through stored, the result code
 * ScoreActivity sets, and the row that result redraws. Failures are forced by stopping the
 * backend, after which the tests check that buttons come back and progress bars go away.
 */
package com.bridetix.wecanpro

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.Rencontre
import com.bridetix.wecanpro.dummy.getAnyObject
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** Predictions, the team ranking, a group's messages and the main screen's tabs and menu. */
class GameTest : AppTest() {

    /**
     * Runs MainActivity up to resumed.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The main screen with the players of les-amis, as alice. */
    private fun players(): MainActivity {
        signIn("alice", 1)
        val activity = main()
        // Row 1 of the groups list opens the group whose three players the next wait counts.
        row(activity.findViewById(R.id.myListGroup), 1).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.myRecyclerJouer)?.adapter?.itemCount == 3 }
        return activity
    }

    /** The predictions of the player in the row of les-amis. */
    private fun predictions(activity: MainActivity, position: Int): RecyclerView {
        row(activity.findViewById(R.id.myRecyclerJouer), position).performClick()
        // Six rows in all, phase headers and matches together, as PronosticFragment flattens them.
        waitFor { (activity.findViewById<RecyclerView>(R.id.myListPronotics)?.adapter?.itemCount ?: 0) == 6 }
        return activity.findViewById(R.id.myListPronotics)
    }

    /**
     * Resolves a colour resource to the ARGB int that the card's background colour list returns as
     * its default.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    @Test
    fun aPlayerShowsPredictionsByPhase() {
        val activity = players()
        val list = predictions(activity, 0)
        assertEquals("alice", activity.findViewById<TextView>(R.id.usernameJoueur).text.toString())
        // Row 0 is a phase header with its name and dates; the match rows follow it.
        assertEquals("Groupe A", row(list, 0).findViewById<TextView>(R.id.phaseName).text.toString())
        assertEquals("11/06/2026 - 20/06/2027", row(list, 0).findViewById<TextView>(R.id.datesPhase).text.toString())
        assertEquals("10", row(list, 1).findViewById<TextView>(R.id.points).text.toString())
        assertEquals(color(R.color.colorGagne), row(list, 1).findViewById<CardView>(R.id.cardViewAfter).cardBackgroundColor.defaultColor)
        assertEquals(activity.getString(R.string.deuxieme_mi_temps), row(list, 2).findViewById<TextView>(R.id.points).text.toString())
        assertEquals(activity.getString(R.string.pronostiquer), row(list, 3).findViewById<TextView>(R.id.points).text.toString())
        // Only one of alice's matches carries a prediction, so showCounts gives 1.
        assertEquals("1 pronostic(s)", activity.findViewById<TextView>(R.id.nbPronoByCompetition).text.toString())
    }

    @Test
    fun anotherPlayersPredictionShowsOnlyOnceTheMatchHasBegun() {
        val list = predictions(players(), 1)
        // For another player, the match at row 1 shows the prediction in its losing colour, while
        // the match at row 3 hides it as "-".
        assertEquals("0", row(list, 1).findViewById<TextView>(R.id.pronosticScoreTeamDomicile).text.toString())
        assertEquals(color(R.color.colorPerdu), row(list, 1).findViewById<CardView>(R.id.cardViewAfter).cardBackgroundColor.defaultColor)
        assertEquals("-", row(list, 3).findViewById<TextView>(R.id.pronosticScoreTeamDomicile).text.toString())
    }

    @Test
    fun aSavedPredictionReplacesItsRow() {
        val activity = players()
        val list = predictions(activity, 0)
        // Tapping an open match launches ScoreActivity through scoreLauncher, so the intent is
        // read with peekNextStartedActivityForResult and the screen is built from it by hand.
        row(list, 3).performClick()
        val intent = shadowOf(activity).peekNextStartedActivityForResult().intent
        val score = Robolectric.buildActivity(ScoreActivity::class.java, intent).setup().get()
        assertEquals("Coupe des Nations", score.findViewById<TextView>(R.id.competitionNameLabel).text.toString())
        // Two presses raise the home score to 2, and the away score stays 0.
        score.findViewById<View>(R.id.updateScoreTeamDomicile).performClick()
        score.findViewById<View>(R.id.updateScoreTeamDomicile).performClick()
        score.findViewById<View>(R.id.enregistrer).performClick()
        waitFor { score.isFinishing }
        val saved = stored("pronostics", "userId", 1).single { it.get("rencontreId").asLong == 3L }
        assertEquals(2L, saved.get("scoreTeamDomicile").asLong)
        assertEquals(0L, saved.get("scoreTeamExterieur").asLong)
        // 1 is the only result code that scoreLauncher acts on.
        assertEquals(1, shadowOf(score).resultCode)
        // Robolectric returns no result by itself; receiveResult hands ScoreActivity's result
        // intent to the activity, which passes it on to the fragment's launcher, and idle runs the
        // work that follows.
        shadowOf(activity).receiveResult(intent, 1, shadowOf(score).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", row(list, 3).findViewById<TextView>(R.id.pronosticScoreTeamDomicile).text.toString())
        // The row now shows the new score and the modifier label instead of pronostiquer.
        assertEquals(activity.getString(R.string.modifier), row(list, 3).findViewById<TextView>(R.id.points).text.toString())
    }

    @Test
    fun aLevelScoreWithExtraTimeNeedsAShootOutWinner() {
        signIn("alice", 1)
        // Builds the Rencontre that ScoreActivity reads from the "rencontre" extra out of backend
        // records: match 4 with teams 1 and 3, phase 2 with competition 1, and the given
        // predictions.
        fun open(pronostics: JsonArray) = Robolectric.buildActivity(ScoreActivity::class.java, Intent().putExtra("rencontre",
            Gson().fromJson(stored("rencontres", "id", 4).single().apply {
                add("teamDomicile", stored("teams", "id", 1).single())
                add("teamExterieur", stored("teams", "id", 3).single())
                add("phase", stored("phases", "id", 2).single().apply { add("competition", stored("competitions", "id", 1).single()) })
                add("pronostics", pronostics)
            }, Rencontre::class.java))).setup().get()
        val score = open(JsonArray())
        // With no goals entered the score is level, and the winner choice shows.
        assertEquals(View.VISIBLE, score.findViewById<View>(R.id.teamDomicileWinnerTAB).visibility)
        score.findViewById<View>(R.id.enregistrer).performClick()
        settle()
        assertFalse(score.isFinishing)
        // Saving a level score with no winner chosen stores nothing and keeps the screen open.
        assertTrue(stored("pronostics", "rencontreId", 4).isEmpty())
        score.findViewById<View>(R.id.updateScoreTeamExterieur).performClick()
        // One away goal breaks the tie, and the winner choice hides.
        assertEquals(View.GONE, score.findViewById<View>(R.id.teamDomicileWinnerTAB).visibility)
        score.findViewById<View>(R.id.effacer).performClick()
        score.findViewById<View>(R.id.teamExterieurWinnerTAB).performClick()
        score.findViewById<View>(R.id.enregistrer).performClick()
        waitFor { score.isFinishing }
        // After effacer and a choice of the away side, the save goes through with that flag set.
        assertTrue(stored("pronostics", "rencontreId", 4).single().get("teamExterieurWinnerTAB").asBoolean)
        val saved = JsonArray().apply { add(stored("pronostics", "rencontreId", 4).single()) }
        val again = open(saved)
        again.findViewById<View>(R.id.enregistrer).performClick()
        // Opened again with the saved prediction, the screen saves at once.
        waitFor { again.isFinishing }
        val failed = open(saved)
        // Stopping the backend makes the next save fail.
        backend.stop()
        failed.findViewById<View>(R.id.enregistrer).performClick()
        waitFor { failed.findViewById<View>(R.id.enregistrer).isEnabled }
        // After the failure, the save button is enabled again and the progress bar is hidden.
        assertEquals(View.GONE, failed.findViewById<View>(R.id.progressBarScrore).visibility)
    }

    @Test
    fun theMenuOpensTheRankingOfTheCompetition() {
        signIn("alice", 1)
        val activity = main()
        // Calls the menu handler directly with a fake item instead of opening the menu.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_ranking))
        val ranking = Robolectric.buildActivity(RankingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = ranking.findViewById<RecyclerView>(R.id.recyclerViewRank)
        assertEquals("France", row(list, 0).findViewById<TextView>(R.id.nameCompetitionWidget).text.toString())
        assertEquals(4, list.adapter!!.itemCount)
        // Four ranked rows; the first is France with 3 points.
        assertEquals("3", row(list, 0).findViewById<TextView>(R.id.point).text.toString())
    }

    @Test
    fun theMessagesOfTheShownGroupAreReadAndSent() {
        val activity = players()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_messages))
        val intent = shadowOf(activity).nextStartedActivity
        // The messages screen is opened for the group shown, id 2.
        assertEquals(2L, intent.getLongExtra("groupId", 0))
        val messages = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        val list = messages.findViewById<RecyclerView>(R.id.myListMessage)
        assertEquals("Bienvenue dans le groupe !", row(list, 0).findViewById<TextView>(R.id.description).text.toString())
        waitFor { messages.findViewById<View>(R.id.fab).isEnabled }
        messages.findViewById<EditText>(R.id.message).setText("a")
        messages.findViewById<View>(R.id.fab).performClick()
        settle()
        // A one-letter message is not stored: the group still has its two messages.
        assertEquals(2, stored("messages", "groupID", 2).size)
        messages.findViewById<EditText>(R.id.message).setText("Allez les bleus")
        messages.findViewById<View>(R.id.fab).performClick()
        // A longer message is saved and added as the third row.
        waitFor { list.adapter?.itemCount == 3 }
        assertEquals("Allez les bleus", row(list, 2).findViewById<TextView>(R.id.description).text.toString())
    }

    @Test
    fun aFailedSendKeepsTheTextAndAFailedLoadLeavesSendingOn() {
        val activity = players()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_messages))
        val intent = shadowOf(activity).nextStartedActivity
        val messages = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        waitFor { messages.findViewById<View>(R.id.fab).isEnabled }
        backend.stop()
        messages.findViewById<EditText>(R.id.message).setText("Allez les bleus")
        messages.findViewById<View>(R.id.fab).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.server_error) }
        // A failed send keeps the typed text and hides the progress bar.
        assertEquals("Allez les bleus", messages.findViewById<EditText>(R.id.message).text.toString())
        assertEquals(View.GONE, messages.findViewById<View>(R.id.progressBarMessage).visibility)
        val failed = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        // A new messages screen whose load fails still ends with sending enabled and no progress
        // bar.
        waitFor { failed.findViewById<View>(R.id.fab).isEnabled }
        assertEquals(View.GONE, failed.findViewById<View>(R.id.progressBarMessage).visibility)
    }

    @Test
    fun theProfileShowsTheUserAndOpensItsScreens() {
        signIn("alice", 1)
        val activity = main()
        activity.findViewById<View>(R.id.navigation_profile).performClick()
        // The profile fragment appears after the tab click; its log-out button showing up marks
        // that.
        waitFor { activity.findViewById<View>(R.id.deconnecter) != null }
        assertEquals("alice", activity.findViewById<TextView>(R.id.username_changePassword).text.toString())
        assertEquals("alice@example.com", activity.findViewById<TextView>(R.id.emailChangePassword).text.toString())
        activity.findViewById<View>(R.id.changePasswordButtonClik).performClick()
        assertEquals(ChangePasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.changerAvatar).performClick()
        // The avatar screen is started for a result, which ProfileFragment uses to reload the
        // avatar.
        assertEquals(AvatarActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun logOutClearsTheStoredUserAndOpensTheSignIn() {
        signIn("alice", 1)
        val activity = main()
        activity.findViewById<View>(R.id.navigation_profile).performClick()
        waitFor { activity.findViewById<View>(R.id.deconnecter) != null }
        activity.findViewById<View>(R.id.deconnecter).performClick()
        // Log-out drops both the stored user and the stored competition and starts LoginActivity.
        assertNull(getAnyObject("user", context))
        assertNull(getAnyObject("competition", context) as Competition?)
        assertEquals("com.bridetix.wecanpro.ui.login.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachTabShowsWhatItNames() {
        signIn("alice", 1)
        val activity = main()
        val tabs = mapOf(R.id.navigation_news to NEWS_FRAGMENT, R.id.navigation_more to MORE_FRAGMENT,
            R.id.navigation_notifications to NOTIFICATION_FRAGMENT, R.id.navigation_profile to PROFILE_FRAGMENT,
            R.id.navigation_groups to GROUP_FRAGMENT)
        // Each tab must bring the fragment under its own tag to resumed.
        for ((item, tag) in tabs) {
            activity.findViewById<View>(item).performClick()
            waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        }
        activity.findViewById<View>(R.id.navigation_news).performClick()
        waitFor { activity.findViewById<WebView>(R.id.webView) != null }
        // The news page is the host from the wecanpro.host property that AppTest sets, followed by
        // /news/.
        assertEquals("${System.getProperty("wecanpro.host")}/news/", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        activity.findViewById<View>(R.id.navigation_more).performClick()
        waitFor { activity.findViewById<TextView>(R.id.textView) != null }
        assertEquals(activity.getString(R.string.more_text), activity.findViewById<TextView>(R.id.textView).text.toString())
    }
}

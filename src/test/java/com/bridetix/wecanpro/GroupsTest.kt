/*
 * Drives the group screens under Robolectric against the test backend, then checks both what the
 * screens show and what the backend stored. Most tests sign a user in, build a fresh activity and
 * click rows, buttons and dialog buttons. Because answers arrive asynchronously, they wait on
 * adapter counts, toasts or stored rows rather than asserting at once. Several tests stop the
 * backend part way through to check the failure path: a server_error toast, a hidden progress bar
 * and a screen that stays open. The helpers players and answer chain these steps so a test can
 * start from the players list of les-amis.
 */
package com.bridetix.wecanpro

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.fragments.JoueurFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Competitions, groups, their players and the requests to join them. */
class GroupsTest : AppTest() {

    /**
     * setup moves the activity through create, start and resume, so its views and first requests
     * exist before the test reads them; each call builds a new instance rather than reusing one.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun groups(activity: Activity): RecyclerView = activity.findViewById(R.id.myListGroup)

    /**
     * Reads the nameCompetitionWidget label of the first count rows. The group list, the players
     * list and the search list all bind a view with that id, so the same helper serves each of
     * them.
     */
    private fun names(list: RecyclerView, count: Int) =
        (0 until count).map { row(list, it).findViewById<TextView>(R.id.nameCompetitionWidget).text.toString() }

    /** Answers the dialog on screen with the button. */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Idling the main looper runs the click handler and whatever it posted, so a toast or a
        // follow-up dialog exists before the next assertion or the next answer call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The players screen of alice's group les-amis. */
    private fun players(): MainActivity {
        // Row 1 of the group list is les-amis, because row 0 is the general group. Waiting for
        // three players means the players request has answered before the caller looks at the
        // list.
        signIn("alice", 1)
        val activity = main()
        row(groups(activity), 1).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.myRecyclerJouer)?.adapter?.itemCount == 3 }
        return activity
    }

    @Test
    fun choosingACompetitionStoresItAndJoinsItsGeneralGroup() {
        // Signed in with no competition argument, so the list of competitions is shown; row 1 is
        // Ligue des Clubs.
        signIn("dave")
        val activity = Robolectric.buildActivity(CompetitionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.myCompetitionList)
        assertEquals("Ligue des Clubs", row(list, 1).findViewById<TextView>(R.id.nameCompetition).text.toString())
        row(list, 1).performClick()
        // Waiting for the screen to finish gives the join request time to complete before the
        // stored competition and the joueurs rows are read.
        waitFor { activity.isFinishing }
        assertEquals(2L, (getAnyObject("competition", context) as Competition).id)
        // User 4 must hold exactly one validated membership in group 3, the general group that
        // choosing competition 2 joins.
        assertEquals(1, stored("joueurs", "userId", 4).count { it.get("groupId").asLong == 3L && it.get("isValide").asBoolean })
        assertEquals("competition", shadowOf(activity).resultIntent.getStringExtra("origin"))
        // The row is taken before the backend stops, so only the click's own request fails.
        // Afterwards the stored competition is still 2: a failed choice keeps the earlier one,
        // hides the progress bar and leaves the screen open.
        val again = Robolectric.buildActivity(CompetitionActivity::class.java).setup().get()
        val row = row(again.findViewById(R.id.myCompetitionList), 0)
        backend.stop()
        row.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.server_error) }
        assertEquals(2L, (getAnyObject("competition", context) as Competition).id)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.progressBarCompetition).visibility)
        assertFalse(again.isFinishing)
    }

    @Test
    fun withoutACompetitionTheGroupsWaitForOneAndLoadWhenItComesBack() {
        signIn("dave")
        val activity = main()
        // With no competition, MainActivity starts CompetitionActivity for a result as soon as it
        // is set up; peeking reads that intent without taking it off the queue.
        val intent = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(CompetitionActivity::class.java.name, intent.intent.component!!.className)
        // The sign-in is redone with competition 1 before the result is delivered, so the reload
        // triggered by a result with origin competition finds it and shows one group under the
        // Coupe des Nations label.
        signIn("dave", 1)
        shadowOf(activity).receiveResult(intent.intent, Activity.RESULT_OK, Intent().putExtra("origin", "competition"))
        waitFor { groups(activity).adapter?.itemCount == 1 }
        assertEquals("Coupe des Nations", activity.findViewById<TextView>(R.id.competitionNameLabel).text.toString())
    }

    @Test
    fun theGroupListShowsRankAndPoints() {
        signIn("alice", 1)
        val list = groups(main())
        // Row 0 is the general group and row 1 les-amis. Only les-amis shows the copy button, and
        // its rank is drawn with a superscript suffix, 1ᵉ.
        assertEquals(listOf("general-nations", "les-amis"), names(list, 2))
        assertEquals("1ᵉ", row(list, 1).findViewById<TextView>(R.id.rank).text.toString())
        assertTrue(row(list, 1).findViewById<TextView>(R.id.pointsGroupe).text.startsWith("10"))
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.copier).visibility)
        assertEquals(View.INVISIBLE, row(list, 0).findViewById<View>(R.id.copier).visibility)
    }

    @Test
    fun leavingBeforeTheServerAnswersIsSafe() {
        // Each leave call holds the backend's monitor while it clicks and destroys the screen, so
        // no answer can come back while the screen is alive. The wait on the request path proves
        // the request really went out. settle then lets the late answer reach a destroyed screen,
        // and the test passes if nothing throws.
        signIn("alice", 1)
        /** Makes the request while the backend waits, leaves the screen, then lets the answer come. */
        fun leave(screen: ActivityController<MainActivity>, path: String, request: () -> Unit) {
            synchronized(backend) {
                request()
                shadowOf(Looper.getMainLooper()).idle()
                screen.pause().stop().destroy()
            }
            waitFor { requests().any { it.startsWith(path) } }
            settle()
        }
        // Three screens and three requests in turn: creating a group, loading the players of
        // les-amis, and loading one player's predictions.
        val groups = Robolectric.buildActivity(MainActivity::class.java)
        leave(groups, "/api/groups/add/") {
            groups.setup().get().findViewById<View>(R.id.floattingShareGroupe).performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText).setText("Mon Groupe")
            answer(DialogInterface.BUTTON_POSITIVE)
        }
        val players = Robolectric.buildActivity(MainActivity::class.java)
        // The row is fetched before leave, so only the click runs under the lock.
        val group = row(groups(players.setup().get()), 1)
        leave(players, "/api/joueurs/allSecure/") { group.performClick() }
        val predictions = Robolectric.buildActivity(MainActivity::class.java)
        val activity = predictions.setup().get()
        row(groups(activity), 1).performClick()
        // The players list must be loaded before its first row can be clicked, so this wait
        // happens outside any lock.
        waitFor { activity.findViewById<RecyclerView>(R.id.myRecyclerJouer)?.adapter?.itemCount == 3 }
        val player = row(activity.findViewById(R.id.myRecyclerJouer), 0)
        leave(predictions, "/api/pronostics/") { player.performClick() }
    }

    @Test
    fun theBannerShowsOnlyWhereTheCompetitionTurnsItOn() {
        // Competition 2 turns the banner on and competition 1 leaves it gone; each check builds a
        // new MainActivity after its own sign-in.
        signIn("alice", 2)
        assertEquals(View.VISIBLE, main().findViewById<View>(R.id.adView).visibility)
        signIn("alice", 1)
        assertEquals(View.GONE, main().findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun aGroupIsCreatedWithANameOfFourCharactersOrMore() {
        signIn("alice", 1)
        val activity = main()
        // Waiting for the two existing groups first means a count of three later can only come
        // from the new group.
        waitFor { groups(activity).adapter?.itemCount == 2 }
        activity.findViewById<View>(R.id.floattingShareGroupe).performClick()
        // Three characters are refused with the entry-error toast.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText).setText("abc")
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.group_creation_error_saisie), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.floattingShareGroupe).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText).setText("Mon Groupe")
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { groups(activity).adapter?.itemCount == 3 }
        // The name is stored as mon-groupe from Mon Groupe, lower-cased with the space turned into
        // a hyphen. It belongs to user 1 and starts with a single member.
        val group = stored("groups", "name", "mon-groupe").single()
        assertEquals(1L, group.get("userId").asLong)
        assertEquals(1, stored("joueurs", "groupId", group.get("id").asLong).size)
    }

    @Test
    fun aGroupIsSearchedAndAskedToJoin() {
        signIn("dave", 1)
        val activity = main()
        waitFor { groups(activity).adapter?.itemCount == 1 }
        activity.findViewById<View>(R.id.floatingExitGroupe).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The exit button on the group list opens the search screen with groupIds [2] as an extra;
        // that same intent is reused to build the search screen twice.
        assertEquals(listOf(2), intent.getIntegerArrayListExtra("groupIds"))
        val search = Robolectric.buildActivity(SearchGroupActivity::class.java, intent).setup().get()
        // Three characters are refused before the list is ever given an adapter.
        search.findViewById<EditText>(R.id.nameCompetitionWidget).setText("abc")
        search.findViewById<View>(R.id.search).performClick()
        assertEquals(search.getString(R.string.group_creation_error_saisie), ShadowToast.getTextOfLatestToast())
        assertNull(search.findViewById<RecyclerView>(R.id.myListGroupSearch).adapter)
        // AMIS in upper case finds no rows, while bureau finds one.
        search.findViewById<EditText>(R.id.nameCompetitionWidget).setText("AMIS")
        search.findViewById<View>(R.id.search).performClick()
        settle()
        assertEquals(0, search.findViewById<RecyclerView>(R.id.myListGroupSearch).adapter!!.itemCount)
        search.findViewById<EditText>(R.id.nameCompetitionWidget).setText("bureau")
        search.findViewById<View>(R.id.search).performClick()
        row(search.findViewById(R.id.myListGroupSearch), 0).performClick()
        waitFor { search.isFinishing }
        // The request to join group 4 is stored with isValide false, waiting for the owner to
        // decide.
        assertFalse(stored("joueurs", "userId", 4).single { it.get("groupId").asLong == 4L }.get("isValide").asBoolean)
        // With the backend stopped, the search fails with server_error and the progress bar is
        // hidden again.
        val failed = Robolectric.buildActivity(SearchGroupActivity::class.java, intent).setup().get()
        backend.stop()
        failed.findViewById<EditText>(R.id.nameCompetitionWidget).setText("bureau")
        failed.findViewById<View>(R.id.search).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.server_error) }
        assertEquals(View.INVISIBLE, failed.findViewById<View>(R.id.progressBarSearch).visibility)
    }

    @Test
    fun theOwnerCopiesAGroupIntoAnotherCompetition() {
        signIn("alice", 1)
        val list = groups(main())
        row(list, 1).findViewById<ImageButton>(R.id.copier).performClick()
        // The first positive answer confirms the copy. The next dialog's name field fills with
        // les-amis_clubs once the other competition is found.
        answer(DialogInterface.BUTTON_POSITIVE)
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { dialog.findViewById<EditText>(R.id.editText).text.toString() == "les-amis_clubs" }
        // The second positive answer creates the group in competition 2 with all three players of
        // les-amis.
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.group_cree_succes) }
        val copy = stored("groups", "name", "les-amis_clubs").single()
        assertEquals(2L, copy.get("competitionId").asLong)
        assertEquals(3, stored("joueurs", "groupId", copy.get("id").asLong).size)
        // With the backend stopped, the name lookup fails with server_error and the name field
        // stays empty. Confirming that empty name then gives group_creation_error.
        backend.stop()
        row(list, 1).findViewById<ImageButton>(R.id.copier).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.server_error) }
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(context.getString(R.string.group_creation_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGroupShowsItsPlayersRankedAndSharesItsCode() {
        val activity = players()
        val list = activity.findViewById<RecyclerView>(R.id.myRecyclerJouer)
        // Players are ordered alice, bob, dave. Alice's row shows 10 points and bob's row shows
        // the down arrow.
        assertEquals(listOf("alice", "bob", "dave"), names(list, 3))
        assertEquals("10", row(list, 0).findViewById<TextView>(R.id.point).text.toString())
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.evolutionDown).visibility)
        assertEquals("AMIS42", activity.findViewById<TextView>(R.id.code).text.toString())
        // The share button sends an intent whose EXTRA_TEXT holds the group code AMIS42, the same
        // code shown on screen.
        activity.findViewById<View>(R.id.floattingShareGroupe).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!.contains("AMIS42"))
    }

    @Test
    fun theOwnerLeavesTheGroup() {
        val activity = players()
        activity.findViewById<View>(R.id.floatingExitGroupe).performClick()
        // After the owner confirms, user 1 has no membership left in group 2, and the group list
        // comes back on screen.
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { stored("joueurs", "userId", 1).none { it.get("groupId").asLong == 2L } }
        waitFor { groups(activity) != null }
    }

    @Test
    fun aGroupWithoutOwnerOffersNoExit() {
        // Clears the owner of the group at index 1 of the data before the screen loads; holding
        // the lock keeps the change from racing a backend answer.
        synchronized(backend) { backend.data.getAsJsonArray("groups")[1].asJsonObject.add("userId", com.google.gson.JsonNull.INSTANCE) }
        assertEquals(View.GONE, players().findViewById<View>(R.id.floatingExitGroupe).visibility)
    }

    @Test
    fun onlyTheOwnerExcludesAMemberWithoutPoints() {
        val activity = players()
        val list = activity.findViewById<RecyclerView>(R.id.myRecyclerJouer)
        // Rows 0 and 1 offer no exclusion. Row 2 does, and confirming it removes user 4 from group
        // 2.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById<View>(R.id.excludeUser).visibility)
        assertEquals(View.INVISIBLE, row(list, 1).findViewById<View>(R.id.excludeUser).visibility)
        row(list, 2).findViewById<View>(R.id.excludeUser).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { stored("joueurs", "userId", 4).none { it.get("groupId").asLong == 2L } }
    }

    /**
     * Shared by the accept and refuse tests. It opens the notifications tab, where carol's request
     * is row 0. The list is empty right after the answer, without any wait, while the stored
     * change is awaited by the caller.
     */
    private fun requests(button: Int) {
        signIn("alice", 1)
        val activity = main()
        activity.findViewById<View>(R.id.navigation_notifications).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.myListJoueurNotification) != null }
        val list = activity.findViewById<RecyclerView>(R.id.myListJoueurNotification)
        assertEquals("carol", row(list, 0).findViewById<TextView>(R.id.nameCompetitionWidget).text.toString())
        row(list, 0).performClick()
        answer(button)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun theOwnerAcceptsARequest() {
        requests(DialogInterface.BUTTON_POSITIVE)
        // Carol is user 3; accepting marks her only membership as validated.
        waitFor { stored("joueurs", "userId", 3).single().get("isValide").asBoolean }
    }

    @Test
    fun theOwnerRefusesARequest() {
        requests(DialogInterface.BUTTON_NEGATIVE)
        // Refusing deletes carol's membership altogether.
        waitFor { stored("joueurs", "userId", 3).isEmpty() }
    }
}

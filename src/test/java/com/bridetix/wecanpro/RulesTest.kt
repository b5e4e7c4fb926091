/*
 * Checks model and adapter rules directly rather than through the screens. Models are built by
 * Gson from JSON. That JSON is either assembled by json or copied from the backend's data, so the
 * fields match what the server sends. Pairs then overwrite single fields. Adapters are bound
 * through bind, which attaches them to a bare RecyclerView so one row can be read without any
 * screen. The last test inflates every generated binding against its layout.
 */
package com.bridetix.wecanpro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.adapter.MyJoueurRecyclerViewAdapter
import com.bridetix.wecanpro.adapter.MyRencontreRecyclerViewAdapter
import com.bridetix.wecanpro.databinding.*
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.Phase
import com.bridetix.wecanpro.dummy.Pronostic
import com.bridetix.wecanpro.dummy.Rencontre
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.getToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The rules that the jobs rest on: points, winners, dates, tokens, row labels and layouts. */
class RulesTest : AppTest() {

    /**
     * serializeNulls keeps a pair whose value is null as JSON null, so a pair can clear a field,
     * as status to null does for a match row.
     */
    private fun json(vararg pairs: Pair<String, Any?>): JsonObject =
        GsonBuilder().serializeNulls().create().toJsonTree(mapOf(*pairs)).asJsonObject

    /**
     * Starts from a fixed prediction (id 9, match 5, user 2, score 1 to 0) and lets each pair
     * replace or add a field; add on a JsonObject overwrites an existing key.
     */
    private fun pronostic(vararg pairs: Pair<String, Any?>): Pronostic =
        Gson().fromJson(json("id" to 9, "rencontreId" to 5, "userId" to 2, "scoreTeamDomicile" to 1, "scoreTeamExterieur" to 0).apply {
            json(*pairs).entrySet().forEach { add(it.key, it.value) }
        }, Pronostic::class.java)

    /** A match of the data file, as the backend sends it, with its fields changed. */
    private fun rencontre(id: Long, vararg pairs: Pair<String, Any?>): Rencontre {
        // deepCopy keeps changes off the backend's stored match. The two teams are embedded and
        // the predictions emptied before the pairs override anything.
        val r = stored("rencontres", "id", id).single().deepCopy()
        r.add("teamDomicile", stored("teams", "id", r.get("teamDomicileId").asLong).single())
        r.add("teamExterieur", stored("teams", "id", r.get("teamExterieurId").asLong).single())
        r.add("pronostics", com.google.gson.JsonArray())
        json(*pairs).entrySet().forEach { r.add(it.key, it.value) }
        return Gson().fromJson(r, Rencontre::class.java)
    }

    @Test
    fun pointDetailsListOnlyWhatWasWonAndAlwaysTheTotal() {
        // pointsJouer 2 is listed, while pointsVictoire 0 and pointsTab -1 are both left out. The
        // total line appears even when it is 0, but a prediction with no point field gets no total
        // line at all.
        val details = pronostic("point" to 0, "pointsJouer" to 2, "pointsVictoire" to 0, "pointsTab" to -1).getDetailsPoint(context)
        assertTrue(details.contains(context.getString(R.string.point_jouer) + "2"))
        assertFalse(details.contains(context.getString(R.string.point_victoire)))
        assertFalse(details.contains(context.getString(R.string.point_tab)))
        assertTrue(details.contains(context.getString(R.string.points_totals) + "0"))
        assertFalse(pronostic().getDetailsPoint(context).contains(context.getString(R.string.points_totals)))
        // toString builds a query string in fixed field order, with both shoot-out flags false
        // when they are not set.
        assertEquals("?rencontreId=5&userId=2&scoreTeamDomicile=1&scoreTeamExterieur=0&pronosticId=9" +
                "&isTeamDomicileWinnerTAB=false&isTeamExterieurWinnerTAB=false", pronostic().toString())
    }

    @Test
    fun aNewPredictionNamesTheShootOutWinnerItIsGiven() {
        val r = rencontre(4)
        // The fifth argument picks the shoot-out winner: true marks the home side, false the away
        // side, and null neither. A new prediction gets id 0.
        assertTrue(Pronostic(4, r, 1, 1, true, 2).teamDomicileWinnerTAB)
        assertTrue(Pronostic(4, r, 1, 1, false, 2).teamExterieurWinnerTAB)
        val none = Pronostic(4, r, 1, 1, null, 2)
        assertFalse(none.teamDomicileWinnerTAB || none.teamExterieurWinnerTAB)
        assertEquals(0L, none.id)
    }

    @Test
    fun theWinnerIsFoundOnlyByASavedPredictionWithTheSameWinners() {
        val r = rencontre(1)
        // A prediction with teamDomicileWinner true finds the winner only while its id is
        // non-zero. The same prediction with id 0 does not, and neither does one with false.
        assertFalse(r.isFoundWinner())
        r.pronostics = arrayListOf(pronostic("teamDomicileWinner" to true))
        assertTrue(r.isFoundWinner())
        r.pronostics = arrayListOf(pronostic("teamDomicileWinner" to false))
        assertFalse(r.isFoundWinner())
        r.pronostics = arrayListOf(pronostic("id" to 0, "teamDomicileWinner" to true))
        assertFalse(r.isFoundWinner())
        // r still equals a fresh copy of match 1 even though its predictions changed and the copy
        // has a home score of 7, so equality does not rest on those two fields.
        assertEquals(rencontre(1, "scoreTeamDomicile" to 7), r)
    }

    @Test
    fun theShootOutLineShowsOnlyWhenAGoalWasScored() {
        val tab = context.getString(R.string.resultat_tab)
        // A shoot-out of 0 : 0 and no shoot-out both omit the line. With 4 : 3 the line is added
        // after the 2 : 1 score, with two spaces after the label.
        assertFalse(rencontre(1, "scoreTeamDomicileTAB" to 0, "scoreTeamExterieurTAB" to 0).detailResultatsRencontres(context).contains(tab))
        assertFalse(rencontre(1).detailResultatsRencontres(context).contains(tab))
        val detail = rencontre(1, "scoreTeamDomicileTAB" to 4, "scoreTeamExterieurTAB" to 3).detailResultatsRencontres(context)
        assertTrue(detail.contains("2 : 1"))
        assertTrue(detail.contains("$tab  4 : 3"))
    }

    @Test
    fun aPhaseSpansItsFirstAndLastMatchOrNothing() {
        val phase = Gson().fromJson(stored("phases", "id", 1).single().deepCopy().apply { add("competition", stored("competitions", "id", 1).single()) }, Phase::class.java)
        // An empty match list gives an empty string. Given matches 3, 2 and 1, the result puts the
        // later date first, so the span is not sorted by date.
        assertEquals("", phase.copy(rencontres = listOf()).getDatesRencontre())
        assertEquals("20/06/2027 - 11/06/2026", phase.copy(rencontres = listOf(rencontre(3), rencontre(2), rencontre(1))).getDatesRencontre())
    }

    @Test
    fun theDeviceTokenComesFirstAndOnlyUserAndCompetitionAreReadBack() {
        val preferences = context.getSharedPreferences("rules", Context.MODE_PRIVATE)
        // With only token set it is returned, and once tokenAndroid is set that value wins. After
        // sign-in the group key still reads back null.
        assertNull(getToken(preferences))
        preferences.edit().putString("token", "web").commit()
        assertEquals("web", getToken(preferences))
        preferences.edit().putString("tokenAndroid", "device").commit()
        assertEquals("device", getToken(preferences))
        signIn("alice", 1)
        assertNull(getAnyObject("group", context))
    }

    private fun bind(adapter: RecyclerView.Adapter<*>, position: Int): View {
        // A LinearLayoutManager is needed for row to lay out and bind the requested position.
        val list = RecyclerView(context).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context) }
        list.adapter = adapter
        return row(list, position)
    }

    @Test
    fun aMatchRowSaysWhereTheMatchStands() {
        // A launcher registered on a created FragmentActivity satisfies the adapter's constructor;
        // its callback does nothing.
        val launcher = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
            .registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {}
        // Row 0 has no status, row 1 is postponed, row 2 is match 1 as stored, and row 3 has
        // isHalfTimeSend false. Each label is read from the points view.
        val rows = listOf(rencontre(2, "status" to null), rencontre(2, "status" to "POSTPONED"), rencontre(1), rencontre(2, "isHalfTimeSend" to false))
        fun label(isMy: Boolean, position: Int) =
            bind(MyRencontreRecyclerViewAdapter(rows, null, context, isMy, launcher), position).findViewById<TextView>(R.id.points).text.toString()
        assertEquals(context.getString(R.string.encours), label(true, 0))
        assertEquals(context.getString(R.string.postponed), label(true, 1))
        // For the stored match 1 the glyph depends on the isMy flag, one for true and another for
        // false, and the card is painted colorPasJoue.
        assertEquals("\uD83D\uDE22", label(true, 2))
        assertEquals("\uD83D\uDE06", label(false, 2))
        assertEquals(context.getString(R.string.premier_mi_temps), label(true, 3))
        val ended = bind(MyRencontreRecyclerViewAdapter(rows, null, context, true, launcher), 2)
        assertEquals(context.getColor(R.color.colorPasJoue),
            ended.findViewById<androidx.cardview.widget.CardView>(R.id.cardViewAfter).cardBackgroundColor.defaultColor)
    }

    @Test
    fun aPlayerRowShowsMedalsArrowsAndNoExclusionOfThemselves() {
        signIn("alice", 1)
        // The group is owned by user 1, the signed-in user, so rows of other users show the
        // exclusion button and the owner's own row does not.
        val group = json("id" to 2, "name" to "les-amis", "userId" to 1, "competitionId" to 1, "groupeGeneral" to false)
        fun joueur(userId: Long, points: Long, evolution: Long) = Gson().fromJson(json("points" to points, "evolution" to evolution,
            "position" to 1, "isValide" to true).apply {
            add("user", stored("users", "id", userId).single())
            add("group", group)
        }, Joueur::class.java)
        // Users 1 to 4 all have 0 points and evolutions of 0, 3, -2 and 0, and every one of them
        // is given position 1.
        val players = arrayListOf(joueur(1, 0, 0), joueur(2, 0, 3), joueur(3, 0, -2), joueur(4, 0, 0))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fun player(position: Int) = bind(MyJoueurRecyclerViewAdapter(players, null, context, activity), position)
        assertEquals(View.VISIBLE, player(0).findViewById<View>(R.id.imagePosition).visibility)
        // An evolution of 0 shows a dash with neither arrow, 3 shows the up arrow and -2 the down
        // arrow.
        assertEquals("-", player(0).findViewById<TextView>(R.id.evolution).text.toString())
        assertEquals(View.INVISIBLE, player(0).findViewById<View>(R.id.evolutionUp).visibility)
        assertEquals(View.INVISIBLE, player(0).findViewById<View>(R.id.excludeUser).visibility)
        assertEquals(View.VISIBLE, player(1).findViewById<View>(R.id.evolutionUp).visibility)
        assertEquals(View.VISIBLE, player(1).findViewById<View>(R.id.excludeUser).visibility)
        assertEquals(View.VISIBLE, player(2).findViewById<View>(R.id.evolutionDown).visibility)
        // Row 3 shows position 4 with no medal, although its stored position is 1, so the label
        // follows the row index plus one.
        assertEquals("4", player(3).findViewById<TextView>(R.id.position).text.toString())
        assertEquals(View.INVISIBLE, player(3).findViewById<View>(R.id.imagePosition).visibility)
    }

    @Test
    fun everyBindingFindsTheViewsOfItsLayout() {
        // Inflating a generated binding throws if a view it expects is missing from the layout.
        // The test passes only if all nineteen bindings inflate, using an activity's inflater so
        // the layouts resolve their theme.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val parent = FrameLayout(context)
        listOf<(LayoutInflater) -> Any>(
            { ContentScoreBinding.inflate(it, parent, false) }, { FragmentAvatarBinding.inflate(it, parent, false) },
            { FragmentAvatarListBinding.inflate(it, parent, false) }, { FragmentCompetitionBinding.inflate(it, parent, false) },
            { FragmentCompetitionListBinding.inflate(it, parent, false) }, { FragmentGroupBinding.inflate(it, parent, false) },
            { FragmentGroupListBinding.inflate(it, parent, false) }, { FragmentJoueurBinding.inflate(it, parent, false) },
            { FragmentJoueurListBinding.inflate(it, parent, false) }, { FragmentMoreBinding.inflate(it, parent, false) },
            { FragmentNewsBinding.inflate(it, parent, false) }, { FragmentNotificationBinding.inflate(it, parent, false) },
            { FragmentNotificationListBinding.inflate(it, parent, false) }, { FragmentProfileBinding.inflate(it, parent, false) },
            { FragmentPronosticAfterBinding.inflate(it, parent, false) }, { FragmentPronosticBeforeBinding.inflate(it, parent, false) },
            { FragmentPronosticListBinding.inflate(it, parent, false) }, { FragmentPronosticPhaseBinding.inflate(it, parent, false) },
            { FragmentRankBinding.inflate(it, parent, false) }
        ).forEach { it(inflater) }
    }
}

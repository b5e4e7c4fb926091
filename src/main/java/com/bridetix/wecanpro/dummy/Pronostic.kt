package com.bridetix.wecanpro.dummy

import android.content.Context
import com.bridetix.wecanpro.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data class modelisant le model de pronositics recuperé de l'API REST ansi que d'autre valeurs supplementaire
 *
 */
data class Pronostic(
    /** unique identifiant of the pronostic*/
    @Expose @SerializedName("id") val id: Long,
    /** the rencontre's ID for the pronostic*/
    @Expose @SerializedName("rencontreId") val rencontreId: Long,
    /** the rencontre linked to the current pronostic */
    val rencontre: Rencontre?,
    /** [Long] : the score of the HOME team selected by the user*/
    @Expose @SerializedName("scoreTeamDomicile") var scoreTeamDomicile: Long,
    /** [Long] : the score of the AWAY team selected by the user*/
    @Expose @SerializedName("scoreTeamExterieur") var scoreTeamExterieur: Long,
    /** [Long] : the points the user scored for this pronostic*/
    val point: Long?,
    /** [Long] : the ID of the user (the one who made this pronostic) */
    @Expose @SerializedName("userId") val userId: Long,
    /** the user object of the user who made this pronostic */
    val user: User?,
    /** [Boolean] : Did the home team qualified for next round */
    @Expose @SerializedName("teamDomicileWinner") val teamDomicileWinner: Boolean,
    /** [Boolean] : Did the away team qualified for next round */
    @Expose @SerializedName("teamExterieurWinner") val teamExterieurWinner: Boolean,
    /** [Boolean] :  Is the Home team has won on penalties */
    @Expose @SerializedName("teamDomicileWinnerTAB") val teamDomicileWinnerTAB: Boolean,
    /** [Boolean] : Is the Away team has won on penalties */
    @Expose @SerializedName("teamExterieurWinnerTAB") val teamExterieurWinnerTAB: Boolean,
    /** the points given to the user for the score after 120 minutes */
    val pointsScrore120Mn: Long?,
    /** the last date of modification for the pronostic*/
    val modified: String?,
    /** the creation date of the pronostic */
    val created: String?,
    /** [Long] : the points given to the user if this pronostic (of clustch match) was correct about TAB */
    val pointsTab: Long?,
    /** [Long] : the points given to the user if this pronostic was correct about Big score  */
    val pointsGrosScore: Long?,
    /** [Long] : the consolation points given to the user */
    val pointsConsolation: Long?,
    /** [Long] : the points given to the user if this pronostic was correct about Average goal*/
    val pointsGoalAverage: Long?,
    /** [Long] : the points given to the user if this pronositc was correct about the exact score */
    val pointsScoreExcat: Long?,
    /**[Long] : the points given to the user if this pronostic was correct about the winner */
    val pointsVictoire: Long?,
    /**[Long] : the points given to the user for playing this pronostic */
    val pointsJouer: Long?,
    /** the points given to the user if this pronostic was correct about a draw (barrage match)*/
    val pointDrawExact: Long?,
    /** the points given to the user if this pronostic was correct about high Risks*/
    val pointRisque: Long?,
    /** [Boolean] : Did the current user allowed to make prediction on this match*/
    val modifiable: Boolean?
) : Serializable {

    /** a new prediction of the user for a match; a null [winnerAfterProlongation] names no shoot-out winner */
    constructor(idRencontre: Long, rencontre: Rencontre?, scoreTeamDomicile: Long, scoreTeamExterieur: Long, winnerAfterProlongation: Boolean?, idUser: Long) :
            this(0, idRencontre, rencontre, scoreTeamDomicile, scoreTeamExterieur, null, idUser, null, false, false, winnerAfterProlongation == true,
                winnerAfterProlongation == false, null, null, null, null, null, null, null, null, null, null, null, null, null)

    /** return the pronostic as param to send to API
     * #param for user-userId
     * #param for match-rencontreId
     * #param for home team score- scoreTeamDomicile
     * #param for away team score- scoreTeamExterieur
     * #param for the pronositc's id- pronosticId
     * #param for is he home team has won on penalties- isTeamDomicileWinnerTAB
     * #param for is he away team has won on penalties - isTeamExterieurWinnerTAB
     */
    override fun toString(): String {
        // Overrides the data class toString, so logging this object prints this query string
        // rather than the field list. Keys are the API's parameter names, not the field names: id
        // goes out as pronosticId and the TAB flags gain an "is" prefix. Every value is a number
        // or a boolean and is not URL-encoded. Example: id 9, rencontreId 5, userId 2, score 1-0,
        // no TAB gives
        // "?rencontreId=5&userId=2&scoreTeamDomicile=1&scoreTeamExterieur=0&pronosticId=9&isTeamDomicileWinnerTAB=false&isTeamExterieurWinnerTAB=false".
        return "?rencontreId=$rencontreId&userId=$userId&scoreTeamDomicile=$scoreTeamDomicile" +
                "&scoreTeamExterieur=$scoreTeamExterieur&pronosticId=$id" +
                "&isTeamDomicileWinnerTAB=$teamDomicileWinnerTAB&isTeamExterieurWinnerTAB=$teamExterieurWinnerTAB"
    }

    /** Return all detailed informations about points, that the user scored while predicting on current match
     *
     */
    fun getDetailsPoint(context: Context): String {
        val buffer = StringBuffer()
        // The header is always written, so the result is never empty, even when no line of points
        // follows.
        buffer.append("\n\n Details Points :")
        // The elvis binds tighter than the comparison, so a null value counts as 0. A line is
        // shown only for a category worth more than zero; null, zero and negative values are left
        // out. The same rule applies to each category below.
        if (pointsJouer ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_jouer)}$pointsJouer")
        if (pointsVictoire ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_victoire)}$pointsVictoire")
        if (pointsGoalAverage ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_goal_average)}$pointsGoalAverage")
        if (pointsScoreExcat ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_score_exacte)}$pointsScoreExcat")
        if (pointsTab ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_tab)}$pointsTab")
        if (pointsScrore120Mn ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_score_120mn)}$pointsScrore120Mn")
        if (pointsConsolation ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_consolation)}$pointsConsolation")
        if (pointsGrosScore ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_gros_score)}$pointsGrosScore")
        if (pointRisque ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_points_riquer)}$pointRisque")
        if (pointDrawExact ?: 0 > 0)
            buffer.append("\n - ${context.resources.getString(R.string.point_draw_exact)}$pointDrawExact")
        // The total is shown whenever it is non-null, even when it is zero, unlike the categories
        // above.
        point?.let {
            buffer.append("\n\n - ${context.resources.getString(R.string.points_totals)}$point")
        }

        return buffer.toString()
    }
}

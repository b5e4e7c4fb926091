/*
 * Models one match between a home team and an away team, along with its scores, winner flags,
 * prediction tallies and the predictions attached to it. It is Serializable, so it can be written
 * out as a whole. Equality and hashing use only the id, not the other fields. Two helpers read the
 * scores and the predictions: one builds a localized score summary, and the other checks whether
 * the first prediction picked the right outcome.
 */
package com.bridetix.wecanpro.dummy

import android.content.Context
import com.bridetix.wecanpro.R
import java.io.Serializable

data class Rencontre (
        val id: Long,
        val teamDomicileId: Long,
        val teamDomicile: Team,
        val teamExterieurId: Long,
        val teamExterieur: Team,
        val phaseId: Long,
        var phase: Phase?,
        val isProlongationEnabled: Boolean,
        val scoreTeamDomicile: Long?,
        val scoreTeamExterieur: Long?,
        val scoreTeamDomicileTAB: Long?,
        val scoreTeamExterieurTAB: Long?,
        val date: String,
        val isEnd: Boolean,
        val isBegin: Boolean,
        val teamDomicileWinnerTAB: Boolean?,
        val teamExterieurWinnerTAB: Boolean?,
        val teamDomicileWinner: Boolean,
        val teamExterieurWinner: Boolean,
        val created: String,
        val modified: String,
        val nbTotalDomWinner: Int,
        val nbTotalExtWinner: Int,
        val nbTotalNull: Int,
        val pourcentageNbTotalDomWinner: String,
        val pourcentageNbTotalExtWinner: String,
        val pourcentageNbTotalNull: String,
        val nbTotalPronostics: Int,
        var pronostics: ArrayList<Pronostic>,
        val status: String?,
        val isHalfTimeSend: Boolean?) : Serializable{
    /**
     * Overrides the data-class default and prints only the two teams, the regular-time score and
     * the winner flags.
     */
    override fun toString(): String {
        return "Rencontre(teamDomicile=$teamDomicile, teamExterieur=$teamExterieur, scoreTeamDomicile=$scoreTeamDomicile, scoreTeamExterieur=$scoreTeamExterieur, teamDomicileWinner=$teamDomicileWinner, teamExterieurWinner=$teamExterieurWinner)"
    }
    fun detailResultatsRencontres(context: Context):String{
        var  buffer = StringBuffer("")

        // If a score is still null, the string template prints the word null in its place.
        buffer.append("\n"+context.resources.getString(R.string.resultat_officiel)+"  $scoreTeamDomicile : $scoreTeamExterieur")

        // The shootout line is added only when both shootout scores are present and at least one
        // is positive. For example, 4 : 3 adds a line, while 0 : 0 or a null score adds nothing.
        if(scoreTeamDomicileTAB!=null && scoreTeamExterieurTAB!=null){
            // Both values are vals, so after the null check above they smart-cast to Long for this
            // comparison.
            if( scoreTeamDomicileTAB > 0 ||  scoreTeamExterieurTAB > 0 )
                buffer.append("\n "+context.resources.getString(R.string.resultat_tab)+"  "+scoreTeamDomicileTAB+" : "+scoreTeamExterieurTAB)

        }
        return buffer.toString()
    }

    /**
     * Two instances with the same id are equal even if their scores, flags or predictions differ,
     * which also matters for list lookups and removals.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Rencontre) {
            return this.id == other.id
        }
        return false
    }

    /**
     * Hashes the id alone, so it stays consistent with equals.
     */
    override fun hashCode(): Int {

        return id.hashCode()

    }
    /**
     * Only the first prediction is checked. It counts only if its id is nonzero and both of its
     * winner flags equal this match's flags. For example, a draw stored as false/false matches a
     * prediction of false/false.
     */
    fun isFoundWinner(): Boolean {
        return pronostics.isNotEmpty() && pronostics.get(0).id.toInt() != 0 && pronostics.get(0).teamDomicileWinner == teamDomicileWinner && pronostics.get(0).teamExterieurWinner == teamExterieurWinner
    }
}

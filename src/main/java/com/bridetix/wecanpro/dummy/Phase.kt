/*
 * A serializable competition phase that Gson fills from JSON. It holds its rencontres and can
 * render the span of their dates as a day-range string.
 */
package com.bridetix.wecanpro.dummy

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat

data class Phase(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String,
        @SerializedName("competitionId") val competitionId: Long,
        @SerializedName("competition") val competition: Competition,
        @SerializedName("isAllerRetour") val isAllerRetour: Boolean,
        @SerializedName("created") val created: String,
        @SerializedName("modified") val modified: String,
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("rencontres") val rencontres: List<Rencontre>
) : Serializable {

    /**
     * If a rencontre date cannot be parsed by simpleDateFormat, the ParseException goes to the
     * caller.
     */
    @Throws(ParseException::class)
    fun getDatesRencontre(): String {
        // With no rencontres the result is an empty string, not a range.
        return if (rencontres.isNotEmpty()) {
            // The ends of the range follow list order, so a phase with one rencontre shows the
            // same day twice.
            val firstDate = simpleDateFormat.parse(rencontres.first().date)
            val secondDate = simpleDateFormat.parse(rencontres.last().date)
            // Both ends are reformatted to day/month/year, joined by " - ".
            val dayFormat = SimpleDateFormat("dd/MM/yyyy")
            "${firstDate?.let { dayFormat.format(it) }} - ${secondDate?.let { dayFormat.format(it) }}"
        } else ""
    }

}

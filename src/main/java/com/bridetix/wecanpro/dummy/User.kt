/*
 * Serializable record of a user account: id, username and email are required, while tokens,
 * counters, flags and timestamps may be null. Only avatar is declared var, so it alone can change
 * after construction, and data-class equality and hashCode still include it. isAdmin and
 * nbPredicts are strings, not boolean or number.
 */
package com.bridetix.wecanpro.dummy

import java.io.Serializable

data class User(
        val id: Long,
        val username: String,
        val email: String,
        val token: String?,
        val tokenAndroid: String?,
        val isAdmin: String,
        val nbPredicts: String?,
        val clearUsername: String?,
        val nbPredictsExactly:Int?,
        val isFan: Boolean?,
        val nbCompetitions: Int?,
        var avatar: Int?,
        val created: String? = null,
        val modified: String? = null
) : Serializable {

    /**
     * Prints all fourteen properties in declaration order, tokens included.
     */
    override fun toString(): String {
        return "User(id=$id, username=$username, email=$email, token=$token, tokenAndroid=$tokenAndroid, isAdmin=$isAdmin, nbPredicts=$nbPredicts, clearUsername=$clearUsername, nbPredictsExactly=$nbPredictsExactly, isFan=$isFan, nbCompetitions=$nbCompetitions, avatar=$avatar, created=$created, modified=$modified)"
    }
}

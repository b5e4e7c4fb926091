/*
 * Holds a team's id, name, optional url and slug; toString prints only the name.
 */
package com.bridetix.wecanpro.dummy

import java.io.Serializable

data class Team(
        val id: Long,
        val name: String,
        val url: String? = null,
        val slug: String
) : Serializable {
    override fun toString(): String {
        return "Team(name='$name')"
    }
}

/*
 * Links a user to a group with validation flags, points and timestamps, while position and
 * evolution are var so they can change after construction.
 */
package com.bridetix.wecanpro.dummy

import java.io.Serializable

data class Joueur (val userGroupPk: UserGroupPk, val isValide: Boolean, val isMajOk:Boolean,
                   val points: Long, val created: String, val modified: String,
                   val group: Group, val user: User,
                   var position: Long, var evolution: Long) : Serializable

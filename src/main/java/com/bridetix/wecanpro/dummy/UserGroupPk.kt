/*
 * Pairs a user id with a group id; data-class equality compares both.
 */
package com.bridetix.wecanpro.dummy

import java.io.Serializable

data class UserGroupPk(
        val userId: Long,
        val groupId: Long
): Serializable {
    override fun toString(): String {
        return "UserGroupPk(userId=$userId, groupId=$groupId)"
    }
}

/*
 * Holds one message posted to a group by a user.
 */
package com.bridetix.wecanpro.dummy

data class Message (val group: Group, val user: User, val id:Long, val userID:Long,
                   val groupID:Long, val description:String, val created:String, val modified:Any?=null)

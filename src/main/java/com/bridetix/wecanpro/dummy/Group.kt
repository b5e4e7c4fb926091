/*
 * Holds one group within a competition as a Serializable value, with nullable fields for code,
 * rank, points and timestamps.
 */
package com.bridetix.wecanpro.dummy

import java.io.Serializable

data class Group (val id:Long, val name:String, val code:String?, val userId:Long?=null
                  , val competitionId:Long, val rank:Int?, val nbPoints:Int?, val created:String?=null,
                  val modified:String?=null, val isForFans:Boolean?, val groupeGeneral:Boolean, val competition: Competition) : Serializable

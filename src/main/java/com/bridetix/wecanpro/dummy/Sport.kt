package com.bridetix.wecanpro.dummy

import java.io.Serializable

/**
 * Serializable data pair holding a sport's id and name.
 */
data class Sport(val id: Long, val name: String):Serializable{

}

/*
 * Holds one competition as a Serializable value; url, nbUsers and isPubBannerActivated can be
 * null.
 */
package com.bridetix.wecanpro.dummy

import java.io.Serializable

data class Competition(
        val id: Long,
        val name: String,
        val slug: String,
        val url: String?,
        val nbUsers: Long?,
        val isPubBannerActivated: Boolean?
) : Serializable

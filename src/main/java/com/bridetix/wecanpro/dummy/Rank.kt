/*
 * Immutable data holder for one team's row in a standings table: its rank, points, match results
 * and goal totals.
 */
package com.bridetix.wecanpro.dummy

data class Rank (
        val team: Team,
        val position: Long,
        val point: Long,
        val nbMatchDay: Long,
        val goalScored: Long,
        val goalConceded:Long,
        val nbWin: Long,
        val nbLose: Long,
        val nbDraw: Long,
        val goalDifference: Long
)

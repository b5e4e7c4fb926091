/*
 * Binds a list of Rank entries to standings rows, one row per team, showing its name, flag and
 * match statistics. The caller's progress bar is made visible as soon as the adapter is built, and
 * this class does not change it afterwards. Each bind copies the values of mValues[position] into
 * views that the holder found once, when it was created.
 */
package com.bridetix.wecanpro.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.Rank
import com.squareup.picasso.Picasso

class MyRankRecyclerViewAdapter(private val mValues: List<Rank>, progressBarRank: ProgressBar) : RecyclerView.Adapter<MyRankRecyclerViewAdapter.ViewHolder>() {

    init {
        progressBarRank.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_rank, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.name.text = item.team.name
        // Formatting with %s passes each statistic to setText as its plain string form, so point
        // 12 shows as "12"; an Int handed to setText directly would be taken as a string resource
        // id.
        holder.point.text = String.format("%s", item.point)
        holder.nbMatchDay.text = String.format("%s", item.nbMatchDay)
        holder.position.text = String.format("%s", item.position)
        holder.goalScored.text = String.format("%s", item.goalScored)
        holder.goalConceded.text = String.format("%s", item.goalConceded)
        holder.nbWin.text = String.format("%s", item.nbWin)
        holder.nbLose.text = String.format("%s", item.nbLose)
        holder.nbDraw.text = String.format("%s", item.nbDraw)
        holder.goalDifference.text = String.format("%s", item.goalDifference)
        // Picasso fetches the team image from item.team.url and sets it on the flag view once it
        // has loaded, without holding up the bind.
        Picasso.get().load(item.team.url).into(holder.flag)
        // The tag only makes the Rank reachable from the view; no click listener is attached to
        // these rows.
        holder.mView.tag = item
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Each view is looked up once per holder, so rebinding a recycled row skips findViewById.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val point: TextView = mView.findViewById(R.id.point)
        val nbMatchDay: TextView = mView.findViewById(R.id.nbMatchDay)
        val position: TextView = mView.findViewById(R.id.position)
        val goalScored: TextView = mView.findViewById(R.id.goalScored)
        val goalConceded: TextView = mView.findViewById(R.id.goalConceded)
        val nbWin: TextView = mView.findViewById(R.id.nbWin)
        val nbLose: TextView = mView.findViewById(R.id.nbLose)
        val nbDraw: TextView = mView.findViewById(R.id.nbDraw)
        val goalDifference: TextView = mView.findViewById(R.id.goalDifference)
        val name: TextView = mView.findViewById(R.id.nameCompetitionWidget)
        val flag: ImageView = mView.findViewById(R.id.flagTeam)

        override fun toString(): String {
            return super.toString() + " '" + name.text + "'"
        }
    }
}

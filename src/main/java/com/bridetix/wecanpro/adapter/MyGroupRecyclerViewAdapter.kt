/*
 * Binds a list of Group items to rows built from the fragment_group layout. One shared click
 * listener reads the bound Group from the row's tag and passes it to the optional listener. Each
 * bind reads the stored user to decide whether the copy button shows. That button opens a
 * confirmation dialog that calls doDuplicateGroup on yes. Rank and points show only when the group
 * has a rank.
 */
package com.bridetix.wecanpro.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.doDuplicateGroup
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.fragments.GroupFragment

class MyGroupRecyclerViewAdapter(
    private val mValues: List<Group>,
    private val mListener: GroupFragment.OnListFragmentInteractionListener?,
    private val context: Context

) : RecyclerView.Adapter<MyGroupRecyclerViewAdapter.ViewHolder>() {
    /**
     * Replaced with a new builder on every copy click and only read inside that click handler.
     */
    var builder: AlertDialog.Builder? = null

    private val mOnClickListener: View.OnClickListener

    init {
        // Created once and shared by every row, so it depends on onBindViewHolder having put the
        // row's Group in the view tag.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Group
            mListener?.onListFragmentInteraction(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mBottom.setOnClickListener {
            // The click listener is replaced on each bind, so the captured item is the row's
            // current Group even after the holder is recycled.
            builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder!!.setMessage(context.getString(R.string.warning_copy, item.name))
                .setTitle(context.getString(R.string.warning_title_copy, item.name))
            builder!!.setCancelable(true)
                .setPositiveButton(context.getString(R.string.yes)) { dialog, _ ->
                    doDuplicateGroup(item, context)

                }
                .setNegativeButton(context.getString(R.string.no)) { dialog, _ ->
                    //  Action for 'NO' Button
                    dialog.cancel()
                }
            //Creating dialog box
            val alert = builder!!.create()
            alert.show()
        }
        // Requires a User stored under "user"; any other value, or none, makes the cast throw. The
        // copy button shows only for the group's owner, and INVISIBLE keeps its space so the row
        // layout does not shift.
        val user = getAnyObject("user", context) as User
        if (user.id == item.userId) {
            holder.mBottom.visibility = View.VISIBLE

        } else {
            holder.mBottom.visibility = View.INVISIBLE
        }
        holder.mContentView.text = item.name
        // Rank is hidden by default so a recycled holder does not show a previous group's rank.
        // With rank 3 the text becomes 3 followed by the nieme string.
        holder.mRank.visibility = View.GONE
        val nieme = context.getString(R.string.nieme)
        if (item.rank != null) {
            holder.mRank.text = "${item.rank}$nieme"
            holder.mRank.visibility = View.VISIBLE
            holder.mPointsGroup.text = "${item.nbPoints}\uD83C\uDFAF"
            holder.mPointsGroup.visibility = View.VISIBLE
        } else holder.mPointsGroup.visibility = View.INVISIBLE
        // General or fan groups get a larger, bold name; others get the layout's size back.
        if (item.groupeGeneral || item.isForFans == true) holder.mContentView.run {
            textSize = 20f
            typeface = Typeface.DEFAULT_BOLD
        } else holder.mContentView.run {
            textSize = 14f
            typeface = Typeface.DEFAULT
        }
        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mBottom : ImageButton = mView.findViewById(R.id.copier)
        val mRank: TextView = mView.findViewById(R.id.rank)
        val mPointsGroup: TextView = mView.findViewById(R.id.pointsGroupe)
        val mContentView: TextView = mView.findViewById(R.id.nameCompetitionWidget)



        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}

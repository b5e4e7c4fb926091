/*
 * Lists pending player requests, one row per Joueur with its group name and username, and turns a
 * tap on a row into an accept-or-refuse dialog. onBindViewHolder stores each Joueur as the row
 * view's tag and attaches the single click listener built in init, which reads that tag back to
 * know which request was tapped. Either dialog button calls activeUserOrNot with the group and
 * user ids, asks the adapter attached to the fragment's list to redraw, and then notifies
 * mListener, if present, with the chosen Joueur.
 */
package com.bridetix.wecanpro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.activeUserOrNot
import com.bridetix.wecanpro.fragments.NotificationFragment

class MyNotificationRecyclerViewAdapter(
    private val mValues: List<Joueur>
    , private val mListener: NotificationFragment.OnListFragmentInteractionListener?,
    private val context: Context?,
    private val notificationFragment: NotificationFragment)
    : RecyclerView.Adapter<MyNotificationRecyclerViewAdapter.ViewHolder>() {

    /**
     * Built once in init and shared by every row, so the tapped row is known only through the view
     * tag set in onBindViewHolder.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Joueur
            // context must be non-null when a row is tapped, or the click throws; the dialog title
            // is filled with the user's username and the group's name.
            val builder = AlertDialog.Builder(context!!,R.style.MyDialogTheme)
            builder.setTitle(context.resources.getString(R.string.ajouter_joueur_dans_votre_groupe,item.user.username,item.group.name))

            builder.setPositiveButton(context.resources.getString(R.string.valider)) { dialog, which ->
                activeUserOrNot(item.group.id,item.user.id,true,context,"validerOuRefuser")
                // The fragment's view must still exist when a button is pressed, since view!!
                // throws otherwise.
                val lv : RecyclerView = notificationFragment.view!!.findViewById<RecyclerView>(R.id.myListJoueurNotification)
                (lv.adapter!!).notifyDataSetChanged()
                mListener?.onListFragmentInteraction(item)
            }

            builder.setNegativeButton(context.resources.getString(R.string.refuser)) { dialog, which ->
                activeUserOrNot(item.group.id,item.user.id,false,context,"validerOuRefuser")
                val lv : RecyclerView = notificationFragment.view!!.findViewById<RecyclerView>(R.id.myListJoueurNotification)
                (lv.adapter!!).notifyDataSetChanged()
                mListener?.onListFragmentInteraction(item)
            }

            builder.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_notification, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mGroupName.text = item.group.name
        holder.mContentView.text = item.user.username

        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mGroupName: TextView = mView.findViewById(R.id.point)
        val mContentView: TextView = mView.findViewById(R.id.nameCompetitionWidget)

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}

/*
 * Shows a ranked list of Joueur entries from the fragment_joueur layout, where the row number
 * comes from the list position, so the list must already be in ranking order. Each bind resets
 * every view that a recycled holder may have changed: the evolution arrows and number, the exclude
 * button and the medal image size. The stored user decides whether the exclude button appears, and
 * confirming its dialog calls activeUserOrNot for that member. A single click listener shared by
 * all rows passes the Joueur kept in the row tag to the optional listener, and avatars load
 * through Picasso.
 */
package com.bridetix.wecanpro.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.activeUserOrNot
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.fragments.JoueurFragment
import com.squareup.picasso.Picasso

class MyJoueurRecyclerViewAdapter(
    private val mValues: ArrayList<Joueur>,
    private val mListener: JoueurFragment.OnListJoueurFragmentInteractionListener?,
    private val context: Context?,
    private val activity: FragmentActivity
) : RecyclerView.Adapter<MyJoueurRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener

    init {
        // Shared by every row and reads the Joueur that onBindViewHolder stores in the row tag.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Joueur
            mListener?.onListJoueurFragmentInteraction(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_joueur, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Requires a non-null context and a User stored under "user", otherwise this line throws;
        // the user is read again on every bind.
        val user = getAnyObject("user", context!!) as User

        val item = mValues[position]
        holder.point.text = item.points.toString()
        holder.username.text = item.user.username
        // Position 0 shows 1 and position 9 shows 10, whatever the points are.
        holder.position.text = (position + 1).toString()
        Log.d("Position", (position + 1).toString())
        // Both arrow images are set on each bind; only their visibility changes below.
        holder.evolutionUp.setImageResource(R.drawable.ic_up)
        holder.evolutionDown.setImageResource(R.drawable.ic_down)
        holder.evolution.text = item.evolution.toString()
        // All three evolution views are hidden first, then switched on by sign, so a recycled
        // holder keeps nothing from its previous row. A negative value shows the down arrow and a
        // positive one the up arrow. The number appears when its integer part is not zero,
        // otherwise "-" does. A non-zero value between -1 and 1 therefore shows an arrow with "-".
        holder.evolutionDown.visibility = View.INVISIBLE
        holder.evolutionUp.visibility = View.INVISIBLE
        holder.evolution.visibility = View.INVISIBLE
        if (item.evolution < 0) holder.evolutionDown.visibility = View.VISIBLE
        if (item.evolution > 0) holder.evolutionUp.visibility = View.VISIBLE
        if (item.evolution.toInt() != 0) holder.evolution.visibility = View.VISIBLE
        if (item.evolution.toInt() == 0) holder.evolution.run { text = "-"; visibility = View.VISIBLE }
        holder.userExcludeUser.visibility = View.INVISIBLE
        // Only the group owner may exclude another member who has no points yet
        if (item.points.toInt() == 0 && user.id == item.group.userId && item.user.id != user.id)
            holder.userExcludeUser.visibility = View.VISIBLE

        // A new listener is set on each bind, so the lambda captures this row's Joueur. The dialog
        // has only a confirm button, which passes false and "quitter" to activeUserOrNot for this
        // group and member; closing the dialog any other way does nothing.
        holder.userExcludeUser.setOnClickListener() {
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder.setTitle(
                context.resources.getString(
                    R.string.avertissement_exclure_group,
                    item.user.clearUsername, item.group.name
                )
            )
            builder.setPositiveButton(
                context.resources.getString(R.string.valider)
            ) { dialog, which ->
                activeUserOrNot(
                    item.group.id, item.user.id, false, context, "quitter"
                )
            }

            builder.show()

        }
        // The first three rows show a medal image in place of the number. Ranks 1 and 2 set the
        // image to 150 and 100 pixels square, and the other rows get the layout's size back.
        holder.imagePosition.layoutParams = holder.imagePosition.layoutParams.apply {
            // Reset before the position check. A holder that showed rank 1 at 150 pixels and is
            // rebound at position 5 first goes back to medalSize, and position 2 keeps that size
            // with the third medal.
            width = holder.medalSize
            height = holder.medalSize
        }
        // Positions 0 to 2 hide the number and show a medal; the else branch hides the image so a
        // recycled top-three holder loses its medal.
        if (position <= 2) {
            holder.position.visibility = View.INVISIBLE
            holder.imagePosition.visibility = View.VISIBLE
            when (position) {
                0 -> {
                    holder.imagePosition.setImageResource(R.drawable.p_1)
                    val layoutParams: ViewGroup.LayoutParams = holder.imagePosition.layoutParams
                    layoutParams.width = 150
                    layoutParams.height = 150
                    holder.imagePosition.layoutParams = layoutParams
                }
                1 -> {
                    holder.imagePosition.setImageResource(R.drawable.p_2)
                    val layoutParams: ViewGroup.LayoutParams = holder.imagePosition.layoutParams
                    layoutParams.width = 100
                    layoutParams.height = 100
                    holder.imagePosition.layoutParams = layoutParams
                }
                2 -> {
                    holder.imagePosition.setImageResource(R.drawable.p_3)
                }
            }
        } else {
            holder.position.visibility = View.VISIBLE
            holder.imagePosition.visibility = View.INVISIBLE
        }
        val url =
            "https://app.example/img/avatars/avataaars${item.user.avatar}.png"
        // Prints the avatar address, built from the user's avatar value, to standard output on
        // each bind before Picasso loads it into the avatar view.
        println(url)
        Picasso.get().load(url).into(holder.avatar)

        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val position: TextView = mView.findViewById(R.id.position)
        val avatar: ImageView = mView.findViewById(R.id.avatarProfile)
        val imagePosition: ImageView = mView.findViewById(R.id.imagePosition)
        /**
         * Read once when the holder is built, before any bind changes the params, so it keeps the
         * layout's own width and is the reset size for every later bind.
         */
        val medalSize = imagePosition.layoutParams.width
        val point: TextView = mView.findViewById(R.id.point)
        var username: TextView = mView.findViewById(R.id.nameCompetitionWidget)
        var evolution: TextView = mView.findViewById(R.id.evolution)
        var evolutionUp: ImageView = mView.findViewById(R.id.evolutionUp)
        var evolutionDown: ImageView = mView.findViewById(R.id.evolutionDown)
        var userExcludeUser: ImageButton = mView.findViewById(R.id.excludeUser)

    }
}

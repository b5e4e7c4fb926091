/*
 * Shows a mixed list of matches (Rencontre) and phase headers (Phase) in a RecyclerView, giving
 * each row one of three layouts. getItemViewType sorts each element into a type,
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder casts both
 * the item and the holder back to the matching classes before filling in the views. Match rows
 * keep their Rencontre as the view tag and all share one click listener, which opens the score
 * screen through the supplied launcher and then notifies the fragment listener. Binding a match
 * row calls context!!, so context must be non-null by the time any match row is bound.
 */
package com.bridetix.wecanpro.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.ScoreActivity
import com.bridetix.wecanpro.dummy.Phase
import com.bridetix.wecanpro.dummy.Rencontre
import com.bridetix.wecanpro.dummy.Status
import com.bridetix.wecanpro.dummy.simpleDateFormat
import com.bridetix.wecanpro.fragments.PronosticFragment
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat

/**
 * mValues may hold only Rencontre and Phase objects, because anything that is not a Rencontre is
 * later cast to Phase. isMy only decides which emoji an ended match with no prediction shows, and
 * startActivityForResult is the launcher every match-row click goes through.
 */
class MyRencontreRecyclerViewAdapter(
    private val mValues: List<Any>,
    private val mListener: PronosticFragment.OnListFragmentInteractionListener?,
    private val context: Context?, private val isMy: Boolean,
    private val startActivityForResult: ActivityResultLauncher<Intent>,
) : RecyclerView.Adapter<MyRencontreRecyclerViewAdapter.ViewHolder>() {

    /**
     * One listener instance is built in init and reused by every match row, so it can't capture a
     * row; it takes the match from the clicked view's tag instead.
     */
    private val mOnClickListener: View.OnClickListener

    /**
     * These values come out of getItemViewType and are switched on in both onCreateViewHolder and
     * onBindViewHolder, so all three places must agree on them.
     */
    companion object {
        const val ITEM_AFTER = 0
        const val ITEM_BEFORE = 1
        const val ITEM_PHASE = 2
    }

    // Matches that have already begun use the "after" layout, upcoming ones the "before" layout
    override fun getItemViewType(position: Int): Int {
        val item = mValues[position]
        if (item is Rencontre) {
            if (item.isBegin) return ITEM_AFTER
            return ITEM_BEFORE
        }
        // Every element that is not a Rencontre falls through to the phase type, and
        // onBindViewHolder then casts it to Phase.
        return ITEM_PHASE
    }

    init {
        // The listener is only attached to match rows, and it reads the Rencontre that
        // onBindViewHolder stored as the row's tag. The score screen is launched before the
        // fragment listener is told.
        mOnClickListener = View.OnClickListener { v ->
            val rencontre = v.tag as Rencontre
            val intent = Intent(context, ScoreActivity::class.java)
            intent.putExtra("rencontre", rencontre)
            startActivityForResult.launch(intent)
            mListener?.onListFragmentInteraction(rencontre)
        }
    }

    /**
     * The else branch covers ITEM_PHASE and any other value, so an unknown type still gets a phase
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            ITEM_AFTER -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_pronostic_after, parent, false)
                return ViewHolderAfter(view)
            }
            ITEM_BEFORE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_pronostic_before, parent, false)
                return ViewHolderBefore(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_pronostic_phase, parent, false)
                return ViewHolderPhase(view)
            }
        }
    }

    /**
     * The type is worked out again from the position rather than read from the holder, and each
     * branch casts the holder to the subclass that onCreateViewHolder made for that same type.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_AFTER -> {
                val rencontre = mValues[position] as Rencontre
                val viewHolderAfter = holder as ViewHolderAfter
                // Picasso loads the flag images asynchronously into the ImageViews, so the text
                // below is set before the images arrive.
                Picasso.get().load(rencontre.teamDomicile.url).into(viewHolderAfter.flagTeamDomicile)
                Picasso.get().load(rencontre.teamExterieur.url)
                    .into(viewHolderAfter.flagTeamExterieur)
                viewHolderAfter.teamDomicile.setText(rencontre.teamDomicile.slug)
                viewHolderAfter.teamExterieur.setText(rencontre.teamExterieur.slug)
                // A null home score means no score is known yet, so the progress bar is hidden.
                // Once a home score exists, the bar is shown and its indeterminate drawable is
                // tinted colorGagne or colorPerdu according to isFoundWinner(). The away score
                // plays no part in this choice.
                if (rencontre.scoreTeamDomicile == null) {
                    viewHolderAfter.rencontreScoreTeamDomicile.setText(" -")
                    viewHolderAfter.mView.findViewById<ProgressBar>(R.id.inProgressBar)
                        .setVisibility(View.INVISIBLE)
                } else {
                    viewHolderAfter.rencontreScoreTeamDomicile.setText(
                        rencontre.scoreTeamDomicile.toString()
                    )
                    viewHolderAfter.mView.findViewById<ProgressBar>(R.id.inProgressBar).visibility =
                        View.VISIBLE
                    if (rencontre.isFoundWinner()) {
                        // The tint is applied only from Lollipop upwards, so on older versions the
                        // bar keeps its default look.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val drawable: Drawable =
                                viewHolderAfter.mView.findViewById<ProgressBar>(R.id.inProgressBar).indeterminateDrawable
                            DrawableCompat.setTint(
                                drawable,
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.colorGagne
                                )
                            )
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val drawable: Drawable =
                                viewHolderAfter.mView.findViewById<ProgressBar>(R.id.inProgressBar).indeterminateDrawable
                            DrawableCompat.setTint(
                                drawable,
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.colorPerdu
                                )
                            )
                        }
                    }
                }
                if (rencontre.scoreTeamExterieur == null) {
                    viewHolderAfter.rencontreScoreTeamExterieur.setText("- ")
                } else {
                    viewHolderAfter.rencontreScoreTeamExterieur.setText(
                        rencontre.scoreTeamExterieur.toString()
                    )
                }

                // Every binding first resets the card to colorPending, so a recycled view never
                // keeps the colour of the match it showed before; the branches below may then
                // overwrite it.
                holder.mView.findViewById<CardView>(R.id.cardViewAfter)
                    .setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPending))
                // While the match has not ended, the label shows its state; after it ends, the
                // label shows a prediction result or placeholder instead.
                if (!rencontre.isEnd) {
                    // The half label defaults to the first half. isHalfTimeSend is nullable, so
                    // comparing it with == true treats null as false.
                    var mi_temps =
                        context!!.resources.getString(R.string.premier_mi_temps)
                    if (rencontre.isHalfTimeSend == true) {
                        mi_temps =
                            context!!.resources.getString(R.string.deuxieme_mi_temps)
                    }
                    // status is a String matched against the enum constant names, so only exact
                    // names match. A string that matches none of them sets no text in this block.
                    rencontre.status?.let {
                        when (it) {
                            Status.POSTPONED.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.postponed
                                    )
                                )
                            }
                            Status.IN_PLAY.name -> {
                                // Only IN_PLAY shows the half-time text worked out above; every
                                // other known status maps to its own string resource.
                                viewHolderAfter.point.setText(mi_temps)
                            }
                            Status.SCHEDULED.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.scheduled
                                    )
                                )
                            }
                            Status.SUSPENDED.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.suspended
                                    )
                                )
                            }
                            Status.CANCELLED.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.cancelled
                                    )
                                )
                            }
                            Status.LIVE.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.live
                                    )
                                )
                            }
                            Status.PAUSED.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.paused
                                    )
                                )
                            }
                            Status.FINISHED.name -> {
                                viewHolderAfter.point.setText(
                                    context!!.resources.getString(
                                        R.string.finished
                                    )
                                )
                            }
                        }
                    }
                    // A null status skips the let block above, so it gets the generic in-progress
                    // label here.
                    if (rencontre.status == null) {
                        viewHolderAfter.point.setText(
                            context!!.resources.getString(
                                R.string.encours
                            )
                        )
                    }
                } else {
                    // Once the match has ended the bar is always hidden, whatever the score branch
                    // above did.
                    viewHolderAfter.mView.findViewById<ProgressBar>(R.id.inProgressBar)
                        .setVisibility(View.INVISIBLE)
                    // If a prediction exists, the calcule_encours label set here stays only until
                    // a non-null point from the first prediction replaces it further down.
                    if (rencontre.pronostics.isNotEmpty()) {
                        viewHolderAfter.point.setText(
                            context!!.resources.getString(
                                R.string.calcule_encours
                            )
                        )
                    } else {
                        // With no prediction on an ended match, isMy picks between two fixed emoji
                        // strings for the label.
                        if (isMy) {
                            viewHolderAfter.point.setText("\uD83D\uDE22")
                        } else {
                            viewHolderAfter.point.setText("\uD83D\uDE06")
                        }
                    }
                }

                // With no prediction, both score slots show dashes. Both branches below give
                // colorPasJoue, so an ended match with a home score gets that colour whatever its
                // status; any other case keeps colorPending.
                if (rencontre.pronostics.isEmpty()) {
                    viewHolderAfter.pronosticScoreTeamDomicile.text = " -"
                    viewHolderAfter.pronosticScoreTeamExterieur.text = "- "
                    if (rencontre.scoreTeamDomicile != null
                        && !rencontre.status.isNullOrBlank()
                        && rencontre.isEnd
                    ) {
                        holder.mView.findViewById<CardView>(R.id.cardViewAfter)
                            .setCardBackgroundColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.colorPasJoue
                                )
                            )
                    } else if (rencontre.scoreTeamDomicile != null && rencontre.isEnd) {
                        holder.mView.findViewById<CardView>(R.id.cardViewAfter)
                            .setCardBackgroundColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.colorPasJoue
                                )
                            )
                    }
                } else {
                    // Only the first element of pronostics is shown, both here and for the points
                    // and card colour below.
                    viewHolderAfter.pronosticScoreTeamDomicile.text = rencontre.pronostics[0].scoreTeamDomicile.toString()
                    viewHolderAfter.pronosticScoreTeamExterieur.text = rencontre.pronostics[0].scoreTeamExterieur.toString()
                    // A null point leaves the label and the colorPending card as already set. Zero
                    // points gives colorPasJoue. For example, point 3 with pointsVictoire 1 gives
                    // colorGagne, and point 2 with pointsVictoire 0 gives colorPerdu;
                    // pointsVictoire must be non-null whenever point is non-zero.
                    if (rencontre.pronostics[0].point != null) {
                        viewHolderAfter.point.text = rencontre.pronostics[0].point.toString()
                        if (rencontre.pronostics[0].point!!.toInt() == 0) {
                            holder.mView.findViewById<CardView>(R.id.cardViewAfter)
                                .setCardBackgroundColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.colorPasJoue
                                    )
                                )
                        }
                        // Otherwise the card is colorGagne when pointsVictoire > 0, colorPerdu
                        // when not.
                        else if (rencontre.pronostics[0].pointsVictoire!!.toInt() > 0) {
                            holder.mView.findViewById<CardView>(R.id.cardViewAfter)
                                .setCardBackgroundColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.colorGagne
                                    )
                                )
                        } else {
                            holder.mView.findViewById<CardView>(R.id.cardViewAfter)
                                .setCardBackgroundColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.colorPerdu
                                    )
                                )
                        }
                    }
                }
                // The tag is set again on every bind because views are recycled, and the shared
                // click listener reads this tag to know which match was tapped.
                holder.mView.setTag(rencontre)
                holder.mView.setOnClickListener(mOnClickListener)
            }
            ITEM_BEFORE -> {
                // Upcoming matches have no result yet, so this row shows only the teams, any
                // existing prediction, the kickoff time and an action label.
                val rencontre = mValues[position] as Rencontre
                val viewHolderBefore = holder as ViewHolderBefore
                Picasso.get().load(rencontre.teamDomicile.url).into(viewHolderBefore.flagTeamDomicile)
                Picasso.get().load(rencontre.teamExterieur.url)
                    .into(viewHolderBefore.flagTeamExterieur)
                viewHolderBefore.teamDomicile.setText(rencontre.teamDomicile.slug)
                viewHolderBefore.teamExterieur.setText(rencontre.teamExterieur.slug)


                if (rencontre.pronostics.isNotEmpty())
                {
                    viewHolderBefore.pronosticScoreTeamDomicile.setText(rencontre.pronostics[0].scoreTeamDomicile.toString())
                    viewHolderBefore.pronosticScoreTeamExterieur.setText(rencontre.pronostics[0].scoreTeamExterieur.toString())
                } else {
                    viewHolderBefore.pronosticScoreTeamDomicile.setText("-")
                    viewHolderBefore.pronosticScoreTeamExterieur.setText("-")
                }
                // Upcoming cards always use colorNew; unlike the after branch, no other colour is
                // applied afterwards.
                holder.mView.findViewById<CardView>(R.id.cardViewBefore)
                    .setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorNew))
                // rencontre.date is parsed with the shared simpleDateFormat and reformatted as
                // day, short month and time in the default locale; a string that doesn't parse
                // makes SimpleDateFormat.parse throw ParseException.
                viewHolderBefore.dateRencontre.setText(
                    SimpleDateFormat("dd MMM HH:mm").format(
                        simpleDateFormat.parse(
                            rencontre.date
                        )
                    )
                )
                // The label offers pronostiquer when there is no prediction yet and modifier when
                // one exists, matching whichever screen the click opens.
                if (rencontre.pronostics.isEmpty()) {
                    viewHolderBefore.point.setText(
                        context!!.resources.getString(
                            R.string.pronostiquer
                        )
                    )
                } else {
                    viewHolderBefore.point.setText(
                        context!!.resources.getString(
                            R.string.modifier
                        )
                    )
                }


                holder.mView.setTag(rencontre)
                holder.mView.setOnClickListener(mOnClickListener)
            }
            ITEM_PHASE -> {
                // Phase rows get no tag and no click listener. Holders are kept per view type, so
                // a phase row never reuses a match row's listener.
                val phase = mValues[position] as Phase
                val viewHolderPhase = holder as ViewHolderPhase
                viewHolderPhase.phaseName.setText(phase.name)
                // The date range text comes from Phase.getDatesRencontre(), and this is the only
                // other field a header shows.
                viewHolderPhase.datesPhase.setText(phase.getDatesRencontre())
            }
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * This base type lets onCreateViewHolder return any of the three holders, and onBindViewHolder
     * casts back to the specific one.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Child views are looked up once when the holder is created, so binding reads these fields
     * instead of searching the tree for them.
     */
    inner class ViewHolderAfter(val mView: View) : ViewHolder(mView) {
        val flagTeamDomicile: ImageView
        val flagTeamExterieur: ImageView
        val teamDomicile: TextView
        val teamExterieur: TextView
        val pronosticScoreTeamDomicile: TextView
        val pronosticScoreTeamExterieur: TextView
        val rencontreScoreTeamDomicile: TextView
        val rencontreScoreTeamExterieur: TextView
        val point: TextView
        val inProgressBar: ProgressBar

        init {
            flagTeamDomicile = mView.findViewById(R.id.flagTeamDomicile)
            flagTeamExterieur = mView.findViewById(R.id.flagTeamExterieur)
            teamDomicile = mView.findViewById(R.id.teamDomicile)
            teamExterieur = mView.findViewById(R.id.teamExterieur)
            pronosticScoreTeamDomicile = mView.findViewById(R.id.pronosticScoreTeamDomicile)
            pronosticScoreTeamExterieur = mView.findViewById(R.id.pronosticScoreTeamExterieur)
            rencontreScoreTeamDomicile = mView.findViewById(R.id.rencontreScoreTeamDomicile)
            rencontreScoreTeamExterieur = mView.findViewById(R.id.rencontreScoreTeamExterieur)
            point = mView.findViewById(R.id.points)
            inProgressBar = mView.findViewById(R.id.inProgressBar)
        }
    }

    /**
     * The date view is found by the id dateRenconte exactly as it is spelled here, and the layout
     * must use that same id.
     */
    inner class ViewHolderBefore(val mView: View) : ViewHolder(mView) {
        val flagTeamDomicile: ImageView
        val flagTeamExterieur: ImageView
        val teamDomicile: TextView
        val teamExterieur: TextView
        val pronosticScoreTeamDomicile: TextView
        val pronosticScoreTeamExterieur: TextView
        val dateRencontre: TextView
        val point: TextView

        init {
            flagTeamDomicile = mView.findViewById(R.id.flagTeamDomicile)
            flagTeamExterieur = mView.findViewById(R.id.flagTeamExterieur)
            teamDomicile = mView.findViewById(R.id.teamDomicile)
            teamExterieur = mView.findViewById(R.id.teamExterieur)
            pronosticScoreTeamDomicile = mView.findViewById(R.id.pronosticScoreTeamDomicile)
            pronosticScoreTeamExterieur = mView.findViewById(R.id.pronosticScoreTeamExterieur)
            dateRencontre = mView.findViewById(R.id.dateRenconte)
            point = mView.findViewById(R.id.points)
        }
    }

    /**
     * Phase rows hold just two text views, a name and a date range, with no images or click
     * handling.
     */
    inner class ViewHolderPhase(val mView: View) : ViewHolder(mView) {
        val phaseName: TextView
        val datesPhase: TextView

        init {
            phaseName = mView.findViewById(R.id.phaseName)
            datesPhase = mView.findViewById(R.id.datesPhase)
        }
    }

}

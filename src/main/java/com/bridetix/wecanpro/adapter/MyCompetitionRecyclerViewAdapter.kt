/*
 * Binds competitions to rows that show the name, user count and logo, and handles a tap by joining
 * the user to that competition's default group on the server. A single click listener built in
 * init gets the competition from the tapped row's tag and the user from storage. It then shows the
 * progress bar passed in, notifies the listener and starts the request. The competition is stored
 * under "competition" only after the request completes, so code reading that key, such as
 * SearchGroupActivity's search, sees the new choice only once the server has accepted the join.
 */
package com.bridetix.wecanpro.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.CompetitionActivity
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.putAnyObject
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Lists competitions. Tapping one adds the user to its default group, then stores it and finishes
 * CompetitionActivity with RESULT_OK.
 */
class MyCompetitionRecyclerViewAdapter(private val mValues: ArrayList<Competition>,private val applicationContext: Context,private val listener: CompetitionActivity.OnListActivityInteractionListener?, val competitionActivity: CompetitionActivity, progressBarCompetition: ProgressBar) :
    RecyclerView.Adapter<MyCompetitionRecyclerViewAdapter.ViewHolder>() {

    /**
     * One listener serves all rows; the row's Competition arrives through the view tag set in
     * onBindViewHolder.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            // Remember the chosen competition and join its default group
            val competition = v.tag as Competition
            val user = getAnyObject("user",
                    applicationContext) as User
            // The progress bar is hidden when the request ends.
            progressBarCompetition.visibility = View.VISIBLE
            // The listener is told before the request starts, so it hears of the tap even when the
            // join later fails.
            listener?.onListActivityInteractionListener(competition)

            println("$HOST/api/groups/addUserTodefaultGroupForCompetition/")

            // Connect and read timeouts are both TIMES_OUT seconds; a request that runs past
            // either ends in onError.
            var client = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

            val retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("$HOST/api/groups/addUserTodefaultGroupForCompetition/")
                    .build()
            val service = retrofit.create(INetworkAPI::class.java)
            // The request runs on the IO scheduler and its callbacks on the main thread, where the
            // progress bar, toast and finish calls must run.
            service.addUserToDefaultGroupForCompetition(competition.id, user.id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object : DisposableObserver<Group>() {
                override fun onNext(it: Group) {
                    Log.e("groupedapter", it.name)
                }

                // The stored competition stays as it was, and the screen stays open.
                override fun onError(e: Throwable) {
                    Log.e("groupedapter", e.message.toString())
                    progressBarCompetition.visibility = View.INVISIBLE
                    Toast.makeText(applicationContext, applicationContext.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    // Storing the competition here rather than at the tap keeps the saved
                    // competition in step with the group the server just joined.
                    putAnyObject("competition", competition, applicationContext)
                    competitionActivity.intent.putExtra("origin", "competition")
                    // The activity's own intent goes back as the result, with origin set to
                    // "competition" so the caller can tell which picker answered.
                    competitionActivity.setResult(Activity.RESULT_OK, competitionActivity.intent)
                    progressBarCompetition.visibility = View.INVISIBLE
                    competitionActivity.finish()
                }
            })



        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_competition, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues.get(position)
        holder.mName.text = item.name
        // A count of 12 shows "12 WCPer(s)". A null count clears the text, which matters because a
        // recycled holder would otherwise keep the previous row's count.
        if (item.nbUsers != null) holder.mNbUser.text = item.nbUsers.toString() + " WCPer(s)"  else holder.mNbUser.text = ""
        Picasso.get().load(item.url).into(holder.mImageView)


        with(holder.mView) {
            // The tag carries the whole Competition object to the shared click listener.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mName: TextView = mView.findViewById(R.id.nameCompetition)
        val mImageView: ImageView = mView.findViewById(R.id.logoCompetition)
        val mNbUser: TextView = mView.findViewById(R.id.nbUsers)

        /**
         * Appends the bound competition name in quotes to the default holder description, for
         * logging and debugging.
         */
        override fun toString(): String {
            return super.toString() + " '" + mName.text + "'"
        }
    }
}

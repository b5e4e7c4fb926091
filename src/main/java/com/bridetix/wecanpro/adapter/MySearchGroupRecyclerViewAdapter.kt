/*
 * Lists groups by name and sends a request to join the tapped group. Each row carries its Group in
 * the view tag, which the shared click listener built in init reads back. On a tap the listener
 * loads the stored user, builds a Retrofit client and calls addUserToGroup with the group and user
 * ids. Success shows a confirmation, returns RESULT_OK to the caller with origin set to "groupe"
 * and closes SearchGroupActivity; failure only shows a short server-error toast and leaves the
 * activity open.
 */
package com.bridetix.wecanpro.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.SearchGroupActivity
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MySearchGroupRecyclerViewAdapter(
    private val mValues: List<Group>, internal val searchGroupActivity: SearchGroupActivity
    , internal val context: Context
) : RecyclerView.Adapter<MySearchGroupRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Group
            // The stored "user" object must be a User; a null or any other value makes this cast
            // throw before a request is sent.
            val user = getAnyObject("user", context) as User

            // A new client is built on each tap, and TIMES_OUT is read in seconds for both the
            // connect and the read timeout.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

            // Gson turns the response body into a Joueur and the RxJava2 adapter lets the call
            // return an observable; the base URL is built from HOST.
            val retrofit : Retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("$HOST/api/joueurs/add/")
                .build()
            println(retrofit.toString())
            val rest : INetworkAPI = retrofit.create(INetworkAPI::class.java)
            // The request runs on the IO scheduler. observeOn delivers callbacks on the main
            // thread, where Toasts and finish() must run.
            rest.addUserToGroup(item.id,user.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Joueur>(){
                    // The extra is written into the activity's own intent before that intent goes
                    // to setResult, so the caller receives it together with RESULT_OK.
                    override fun onNext(joueur: Joueur) {

                        Toast.makeText(searchGroupActivity,searchGroupActivity.resources.getString(R.string.demande_envoyer_admin_group),Toast.LENGTH_LONG).show()
                        searchGroupActivity.intent.putExtra("origin","groupe")
                        searchGroupActivity.setResult(Activity.RESULT_OK, searchGroupActivity.intent)
                        searchGroupActivity.finish()

                    }

                    // Any network, timeout or parsing failure ends here, and the user stays on the
                    // search screen and can tap again.
                    override fun onError(e: Throwable) {
                        Toast.makeText(context,context.resources.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                    }

                    // Nothing is left to do after the single response, since onNext handles it
                    // all.
                    override fun onComplete() {
                    }

                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_group, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mContentView.text = item.name

        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        val mContentView: TextView = mView.findViewById(R.id.nameCompetitionWidget)

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}

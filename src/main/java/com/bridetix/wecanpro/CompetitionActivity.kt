/*
 * Lists every competition from the server in a vertical list. The request is made once, in
 * onCreate. onNext stores the result in allCompetition, and onComplete builds the adapter from it,
 * passing the listener, this activity and the progress bar. On error a toast is shown and no
 * adapter is set, so the list stays empty. Activity results are passed on to every fragment.
 */
package com.bridetix.wecanpro

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.adapter.MyCompetitionRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CompetitionActivity : AppCompatActivity() {

    /**
     * Filled by onNext. It starts empty, so a request that completes without emitting shows an
     * empty list.
     */
    var allCompetition = ArrayList<Competition>()
    /**
     * Passed to the adapter built in onComplete.
     */
    var listener: OnListActivityInteractionListener? = null

    /**
     * Callback type for that listener; it receives one competition.
     */
    interface OnListActivityInteractionListener{
        fun onListActivityInteractionListener(item: Competition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_competition)

        val myCompetitionList = findViewById<RecyclerView>(R.id.myCompetitionList)
        myCompetitionList.layoutManager = LinearLayoutManager(applicationContext)

        // The base URL ends in a slash, which Retrofit requires to resolve the interface's
        // relative paths.
        println("$HOST/api/competitions/")
        val client = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

        val retrofit = Retrofit.Builder()
                .client(client)
                .addConverterFactory( GsonConverterFactory.create(GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl( "$HOST/api/competitions/")
                .build()

        val data_api = retrofit.create( INetworkAPI::class.java )

        // Network work runs on io and results arrive on the main thread, where the adapter is set.
        data_api.getAllCompetitions()
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribeWith(object : DisposableObserver<List<Competition>>() {
                    override fun onNext( result: List<Competition> ) {
                        allCompetition = result as ArrayList<Competition>}
                    override fun onError(e: Throwable) {
                        Log.e( "competition", e.message.toString() )
                        Toast.makeText(applicationContext, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                    }
                    override fun onComplete() {
                        // The progress bar goes to the adapter together with the list and the
                        // listener.
                        myCompetitionList.adapter = MyCompetitionRecyclerViewAdapter(allCompetition, applicationContext, listener, this@CompetitionActivity, findViewById<ProgressBar>(R.id.progressBarCompetition))
                    }
                } )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes each result on to all fragments the fragment manager currently holds.
        supportFragmentManager.fragments.forEach { fragment -> fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}

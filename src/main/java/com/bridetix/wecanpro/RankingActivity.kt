/*
 * Shows the ranking of the competition stored under "competition", loading it from the server when
 * the screen opens. onCreate builds a Retrofit client whose base URL holds the competition id,
 * then requests the ranks on the io scheduler and receives them on the main thread. onNext stores
 * the list in ranks, and onComplete hands that list and the progress bar to the adapter.
 */
package com.bridetix.wecanpro

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.adapter.MyRankRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Rank
import com.bridetix.wecanpro.dummy.TIMES_OUT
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

class RankingActivity : AppCompatActivity() {
    /**
     * Holds the list from onNext until onComplete builds the adapter from it, and stays empty
     * until then.
     */
    private var ranks: List<Rank> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)
        val myCompetitionList: RecyclerView = findViewById(R.id.recyclerViewRank)
        myCompetitionList.layoutManager = LinearLayoutManager(applicationContext)
        // The cast throws if nothing is stored under "competition" or the stored object is not a
        // Competition.
        val competition : Competition = getAnyObject("competition",applicationContext) as Competition
        findViewById<TextView>(R.id.competitionNameLabel).text = "Classement " + competition.name
        // The id goes into the path, followed by the trailing slash that Retrofit requires at the
        // end of a base URL; for id 7 the base is HOST followed by /api/competitions/ranking/7/.
        val baseUrl = "$HOST/api/competitions/ranking/" + competition.id + "/"
        println(baseUrl)
        val okHttpClient = OkHttpClient.Builder().connectTimeout(TIMES_OUT, TimeUnit.SECONDS).readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()
        var retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
        retrofit.create(INetworkAPI::class.java)
            .getAllRanks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object :  DisposableObserver<List<Rank>>() {
                override fun onError( e: Throwable) {
                    Toast.makeText(applicationContext,applicationContext.resources.getString(R.string.server_error),Toast.LENGTH_SHORT).show()
                    // On failure the list gets no adapter; INVISIBLE hides the bar but keeps its
                    // space in the layout.
                    findViewById<ProgressBar>(R.id.progressBarRank).visibility = View.INVISIBLE
                }

                override fun onComplete() {
                    // The adapter also receives the progress bar, which is hidden on the next line
                    // in any case.
                    myCompetitionList.adapter = MyRankRecyclerViewAdapter(ranks, findViewById(R.id.progressBarRank))
                    findViewById<ProgressBar>(R.id.progressBarRank).visibility = View.INVISIBLE
                }

                override fun onNext(it: List<Rank>) {
                    ranks = it
                }
            })
    }
}

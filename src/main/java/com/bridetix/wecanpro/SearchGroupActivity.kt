/*
 * Searches the server for groups of the stored competition whose names match the typed text, and
 * lists the results. onCreate wires the search button, which checks the input and then calls
 * searchGroup. searchGroup reads the stored user and competition and sends them with the text and
 * the launching intent's groupIds list. It keeps the emitted list in groups until the request
 * completes, when that list becomes the adapter's data. The progress bar is shown when a request
 * starts and hidden on completion or error, and results from started activities are passed on to
 * each attached fragment.
 */
package com.bridetix.wecanpro

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.adapter.MySearchGroupRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SearchGroupActivity : AppCompatActivity() {
    /**
     * Written by onNext and read by onComplete, so it holds the last list the server emitted for
     * the current search; it stays null until a search has emitted.
     */
    private var groups: List<Group>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_group)

        val mRecyclerView = findViewById<RecyclerView>(R.id.myListGroupSearch)
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        val search = findViewById<Button>(R.id.search)
        search.setOnClickListener {
            // Accepts text of at least four characters that is not all whitespace: "ab" and "    "
            // show the error toast, while "abcd" starts a search. The field is read fresh on each
            // click.
            if(!findViewById<EditText>(R.id.nameCompetitionWidget).text.toString().isBlank() &&
                findViewById<EditText>(R.id.nameCompetitionWidget).text.toString().length >= 4)
                searchGroup(mRecyclerView)
            else
                Toast.makeText(
                        this,
                        resources.getString(R.string.group_creation_error_saisie),
                        Toast.LENGTH_SHORT).show()
        }
    }

    private fun searchGroup(mRecyclerView: RecyclerView){

        findViewById<ProgressBar>(R.id.progressBarSearch).visibility = View.VISIBLE
        val user = getAnyObject("user", this.applicationContext) as User
        val competition = getAnyObject("competition", this.applicationContext) as Competition
        // The request is only sent when the launching intent carries a groupIds integer list;
        // otherwise the search sends nothing.
        if (intent != null && intent.getIntegerArrayListExtra("groupIds") != null) {
            val groupIds = intent.getIntegerArrayListExtra("groupIds")!!
            val groupIdsList = groupIds.toList()

            // A new Retrofit client is built for every search, with Gson reading the JSON response
            // and the RxJava 2 adapter making the call return an Observable.
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("$HOST/api/groups/search/")
                    .build()
            println(retrofit.toString())
            val service = retrofit.create(INetworkAPI::class.java)
            // The request runs on the IO scheduler and its callbacks run on the main thread, which
            // the view and toast updates in them require.
            service.searchGroups(competition.id, findViewById<EditText>(R.id.nameCompetitionWidget).text.toString(), user.id, groupIdsList).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object : DisposableObserver<List<Group>>() {
                override fun onNext(it: List<Group>) {
                    groups = it
                }

                override fun onError(e: Throwable) {
                    Log.e("GroupSearch", e.message.toString())
                    findViewById<ProgressBar>(R.id.progressBarSearch).visibility = View.INVISIBLE
                    Toast.makeText(applicationContext, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    // The adapter is replaced rather than updated, so each search shows only its
                    // own results.
                    mRecyclerView.adapter = MySearchGroupRecyclerViewAdapter(groups!!, this@SearchGroupActivity, applicationContext)
                    findViewById<ProgressBar>(R.id.progressBarSearch).visibility = View.INVISIBLE
                }
            })

        }
    }

    /**
     * Forwards every result to each fragment attached to this activity, so a fragment that started
     * an activity itself receives the reply.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Callback contract for a tapped Group in the result list.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Group)
    }
}

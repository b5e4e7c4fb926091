/*
 * Shows the signed-in user's groups for the stored competition, and lets the user create a group,
 * open a group search, or switch competition. onCreateView reads the stored user and competition.
 * With no user it calls deconnectMe. With no competition it starts CompetitionActivity. Otherwise
 * it wires the buttons, shows the ad banner and calls loadGroups, which fetches the groups over
 * Retrofit and RxJava and fills the RecyclerView. Each request is kept in disposables and
 * cancelled in onDestroyView. onActivityResult rebuilds the view by detaching and reattaching the
 * fragment, which runs onCreateView again with the newly stored competition.
 */
package com.bridetix.wecanpro.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridetix.wecanpro.CompetitionActivity
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.SearchGroupActivity
import com.bridetix.wecanpro.adapter.MyGroupRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.COMPETITION_ACTIVITY_REQUEST_CODE
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.deconnectMe
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.putAnyObject
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The host activity must implement OnListFragmentInteractionListener, or onAttach throws.
 */
class GroupFragment : Fragment() {

    /**
     * Replaced in onCreate when arguments exist; getInt gives 0 if the bundle lacks
     * ARG_COLUMN_COUNT.
     */
    private var columnCount = 1
    /**
     * Set in onAttach and cleared in onDetach; handed to every adapter that loadGroups creates.
     */
    var listener: OnListFragmentInteractionListener? = null
    private var competition: Competition?=null
    private var user: User?=null
    /**
     * Assigned in onCreateView before anything reads it.
     */
    lateinit var mAdView : AdView
    /**
     * Holds the group the server returned on the last successful creation.
     */
    var group:Group?=null
    // The requests of the current view; cleared when the view is destroyed.
    private val disposables = CompositeDisposable()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }



    /**
     * Each branch leaves the view half built. With no user, or with no competition, the list,
     * buttons and banner are left unset and the view is returned as inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_group_list, container, false)
        // Always stays empty. loadGroups reassigns only its own local copy, so this list only
        // serves as the start value for each call.
        val groups = ArrayList<Group>()

        val mRecyclerView = view.findViewById<RecyclerView>(R.id.myListGroup)
        mAdView = view.findViewById(R.id.adView)
        with(mRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())


        }
         user = getAnyObject("user",requireContext()) as User?
        if(user==null){
            deconnectMe(requireContext())
        }else {
            competition = getAnyObject("competition",requireContext()) as Competition?
            if(competition==null) {
                val intent = Intent(activity, CompetitionActivity::class.java)
                startActivityForResult(intent,COMPETITION_ACTIVITY_REQUEST_CODE)
            }else{
                loadGroups(groups, mRecyclerView,view)
                view.findViewById<FloatingActionButton>(R.id.floatingChangeCompetition).setOnClickListener {
                    var intent = Intent(activity, CompetitionActivity::class.java)
                    startActivityForResult(intent,COMPETITION_ACTIVITY_REQUEST_CODE)
                }
                view.findViewById<FloatingActionButton>(R.id.floattingShareGroupe).setOnClickListener {
                    val builder = AlertDialog.Builder(requireContext(),R.style.MyDialogTheme)
                    val inflater = layoutInflater
                    builder.setTitle(resources.getString(R.string.creation_groupe))
                    val dialogLayout = inflater.inflate(R.layout.alert_dialog_with_edittext, null)
                    val editText  = dialogLayout.findViewById<EditText>(R.id.editText)
                    builder.setView(dialogLayout)
                    builder.setPositiveButton(resources.getString(R.string.creer)) { dialogInterface, i ->
                        val groupName = editText.text.toString().replace(" ", "-").lowercase(Locale.getDefault())
                        Toast.makeText(context, groupName, Toast.LENGTH_SHORT).show()

                        // The length test also covers the empty case. "ab c" becomes "ab-c" and
                        // passes at 4 characters, while "abc" is refused.
                        if(groupName.isEmpty() || groupName.length < 4){
                            Toast.makeText(context,requireContext().resources.getString(R.string.group_creation_error_saisie) , Toast.LENGTH_SHORT).show()
                        }else{
                            val url = "$HOST/api/groups/add/";
                            println(url);
                            // Built without the OkHttpClient that loadGroups uses, so the
                            // TIMES_OUT timeouts do not apply to this request.
                            val retrofit = Retrofit.Builder()
                                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .baseUrl(url)
                                .build()
                            val api = retrofit.create(INetworkAPI::class.java)
                            // Both are read again from storage at click time, since loadGroups can
                            // overwrite the stored competition with the one taken from the first
                            // loaded group.
                            val userConnected = getAnyObject("user",requireContext()) as User
                            val competition = getAnyObject("competition",requireContext()) as Competition
                            api.createGroupe(competition.id, groupName,userConnected.id.toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : DisposableObserver<Group>() {
                                    override fun onNext(group: Group) {
                                        this@GroupFragment.group = group
                                    }

                                    override fun onError(e: Throwable) {
                                        Toast.makeText(context, requireContext().resources.getString(R.string.group_creation_error) , Toast.LENGTH_SHORT).show()
                                    }

                                    // After a successful creation the whole list is fetched again,
                                    // so the new group appears through a fresh adapter.
                                    override fun onComplete() {
                                        Toast.makeText(context, requireContext().resources.getString(R.string.group_cree_succes), Toast.LENGTH_SHORT).show()
                                        loadGroups(groups, mRecyclerView,view)

                                    }
                                }).also { disposables.add(it) }
                        }
                    }
                    builder.show()

                }
                // The banner stays hidden unless the flag is exactly true; a null flag counts as
                // off.
                mAdView.visibility = View.GONE
                // Not null here, because this branch is reached only after the stored competition
                // was found.
                if (competition!!.isPubBannerActivated == true) {
                    MobileAds.initialize(requireContext()) {}

                    val adRequest = AdRequest.Builder().build()
                    mAdView.visibility = View.VISIBLE
                    mAdView.loadAd(adRequest)
                    mAdView.adListener =
                        object : AdListener() {
                            // Each ad callback only writes its event name to the debug log.
                            override fun onAdClicked() {
                                Log.d(JoueurFragment.TAG, "onAdClicked")
                            }

                            override fun onAdClosed() {
                                Log.d(JoueurFragment.TAG, "onAdClosed")
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                Log.d(JoueurFragment.TAG, "onAdFailedToLoad")
                            }

                            override fun onAdImpression() {
                                Log.d(JoueurFragment.TAG, "onAdImpression")
                            }

                            override fun onAdLoaded() {
                                Log.d(JoueurFragment.TAG, "onAdLoaded")
                            }

                            override fun onAdOpened() {
                                Log.d(JoueurFragment.TAG, "onAdOpened")
                            }
                        }
                }
            }

        }

        return view
    }




    /**
     * Shows the progress bar, rereads the stored competition and requests its groups for the
     * current user. When the list arrives, it installs a new adapter, enables the exit button and
     * stores the competition of the first group. If no competition is stored, it starts
     * CompetitionActivity instead, and the progress bar stays visible.
     */
    fun loadGroups(groups: List<Group>, mRecyclerView: RecyclerView,view: View) {
        // A local var lets onNext replace the list, so the exit button's click handler, which runs
        // later, sees the loaded groups rather than the argument.
        var groups = groups
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBarGroup)
        progressBar.visibility = View.VISIBLE
        var competition = getAnyObject("competition",requireContext()) as Competition?
        if(competition==null) {
            val intent = Intent(activity, CompetitionActivity::class.java)
            startActivityForResult(intent,COMPETITION_ACTIVITY_REQUEST_CODE)
        }else {
            view.findViewById<TextView>(R.id.competitionNameLabel).text = competition.name
            // The same TIMES_OUT, in seconds, bounds both the connection and each read.
            val okHttpClient = OkHttpClient.Builder().connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .build()
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("$HOST/api/groups/")
                .build()
            println(retrofit.toString())
            val api = retrofit.create(INetworkAPI::class.java)
            // user was set to a non-null value in onCreateView before loadGroups can be reached.
            val allGroups = api.getAllGroups(competition.id, this@GroupFragment.user!!.id)
            val floatingExitGroupe =
                view.findViewById<FloatingActionButton>(R.id.floatingExitGroupe)
            // Stays disabled until onNext has filled groups, so a click never sends ids from a
            // list that was never loaded.
            floatingExitGroupe.isEnabled = false
            floatingExitGroupe.setOnClickListener {


                val intent = Intent(activity, SearchGroupActivity::class.java)
               var listIds = ArrayList<Int>()
                // Collects the id of each loaded group, converted with toInt; groups with ids 3
                // and 7 give [3, 7] under the "groupIds" extra.
                for (group in groups){
                    listIds.add(group.id.toInt())
                }
                intent.putIntegerArrayListExtra("groupIds",listIds)
                startActivity(intent)
            }
            // Swapping observeOn and subscribeOn changes nothing here. The request still runs on
            // the io scheduler, and results are still delivered on the main thread.
            allGroups
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableObserver<List<Group>>() {
                    override fun onNext(loadedGroups: List<Group>) {
                        groups = loadedGroups
                        with(mRecyclerView) {
                            // A new adapter replaces the old one on each load, rather than
                            // updating it in place.
                            adapter =
                                MyGroupRecyclerViewAdapter(loadedGroups,listener,requireContext())
                            progressBar.visibility=View.INVISIBLE
                            floatingExitGroupe.isEnabled=true
                            // an empty list has no group to take the competition from
                            if (groups.isNotEmpty()) {
                                // Overwrites the stored competition with the first group's
                                // competition, which later readers such as the create dialog pick
                                // up.
                                competition = groups.first().competition
                                putAnyObject("competition",competition!!, requireContext())
                            }
                        }
                    }

                    // The exit button stays disabled, as no group ids were loaded.
                    override fun onError(e: Throwable) {
                        // Logs the text of the error, which is "null" when the throwable has no
                        // message.
                        Log.e("Groupe",e.message.toString())
                        progressBar.visibility=View.INVISIBLE
                        Toast.makeText(context, requireContext().resources.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                    }
                }).also { disposables.add(it) }

        }



    }

    /**
     * Back from CompetitionActivity, the view is made again, so the groups of the competition now
     * stored are loaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result carrying origin "competition" triggers a rebuild; other results and a null
        // intent are ignored.
        if (data?.getStringExtra("origin") == "competition") {
            // commitNow runs each transaction at once. The detach runs onDestroyView, cancelling
            // pending requests, and the attach runs onCreateView with the stored competition.
            parentFragmentManager.beginTransaction().detach(this).commitNow()
            parentFragmentManager.beginTransaction().attach(this).commitNow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the pending requests so their callbacks cannot touch the destroyed view,
        // yet it leaves the container usable when the view is created again.
        disposables.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing fast here keeps listener from ever being null while the fragment is attached.
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Implemented by the host activity and handed to MyGroupRecyclerViewAdapter.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Group?)
    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
            GroupFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}

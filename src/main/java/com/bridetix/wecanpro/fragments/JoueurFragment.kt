/*
 * Shows the players of one group as a list ranked by points, along with actions on that group.
 * onCreate takes the group from the fragment arguments. onCreateView then sets up the header, the
 * buttons and an optional banner ad, and fetches the group's players through Retrofit with RxJava;
 * the RecyclerView is filled when that request completes. The pending request is held in
 * disposables and cleared in onDestroyView. The host activity supplies the item listener at attach
 * time and loses it at detach. For groups without an owner, the ranked list is also stored in the
 * MyProperties singleton, and the next view creation shows it from there before the fresh result
 * arrives.
 */
package com.bridetix.wecanpro.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.adapter.MyJoueurRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.MyProperties
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.activeUserOrNot
import com.bridetix.wecanpro.dummy.doDuplicateGroup
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.getToken
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * [JoueurFragment.OnListJoueurFragmentInteractionListener] interface.
 */
class JoueurFragment : Fragment() {
    /**
     * Last player list received from the server; for owned groups it is replaced by the sorted
     * copy once the request completes.
     */
    var joueurs: ArrayList<Joueur> = ArrayList()
    private var columnCount = 1
    var listener: OnListJoueurFragmentInteractionListener? = null
    /**
     * Read from the "group" argument in onCreate; onCreateView dereferences it with !! throughout,
     * so it must be set before the view is created.
     */
    var group: Group? = null
    /**
     * The logged-in user's entry in the ranked list, or null if absent; it is assigned only for
     * groups whose userId is null.
     */
    var myJoueur: Joueur? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdView: AdView
    // The requests of the current view; cleared when the view is destroyed.
    private val disposables = CompositeDisposable()
    /**
     * Runs before onCreateView, so group is available there; getInt returns 0 if the column count
     * key is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            group = it.getSerializable("group") as Group?
        }
    }

    /**
     * The toolbar's up arrow (android.R.id.home) acts as the back action; other items go to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_joueur_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.myRecyclerJouer)
        val groupName = view.findViewById<TextView>(R.id.group_joueur)
        mAdView = view.findViewById(R.id.adView)
        val code = view.findViewById<TextView>(R.id.code)
        val floatingActionButton =
            view.findViewById<FloatingActionButton>(R.id.floattingShareGroupe)
        val floatingExitGroup = view.findViewById<FloatingActionButton>(R.id.floatingExitGroupe)
        val loadingBar = view.findViewById<ProgressBar>(R.id.loading)
        loadingBar.animate()
        code.text = group!!.code
        // A group without a code hides the code label instead of showing an empty one.
        if (group!!.code == null) {
            code.visibility = View.GONE
        }
        groupName.text = group!!.name
        val sharedPreferences = requireActivity().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)
        // The stored "user" object must exist and be a User, or this cast throws; its id drives
        // the owner checks below.
        val userLoggedIn = getAnyObject("user", requireContext()) as User
        val myId = userLoggedIn.id
        val token = getToken(sharedPreferences)
        val duplicateBtn = view.findViewById<FloatingActionButton>(R.id.floatingCopyActionButton)
        // Only the group's owner sees the copy button; INVISIBLE rather than GONE keeps its space
        // in the layout.
        duplicateBtn.visibility =
            if (userLoggedIn.id == group!!.userId) View.VISIBLE else View.INVISIBLE
        // doDuplicateGroup runs only after the user confirms with the positive button; the
        // negative button just cancels the dialog.
        duplicateBtn.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
            builder.setMessage(requireContext().getString(R.string.warning_copy, group!!.name))
            builder.setTitle(requireContext().getString(R.string.warning_title_copy, group!!.name))
            builder.setCancelable(true).setPositiveButton(
                requireContext().getString(R.string.yes)
            ) { dialog, which -> doDuplicateGroup(group!!, requireContext()) }
                .setNegativeButton(
                    requireContext().getString(R.string.no)
                ) { dialog, which -> dialog.cancel() }
            val alertdialog = builder.create()
            alertdialog.show()
        }
        // The exit button stays only for non-general, non-fan groups owned by the logged-in user;
        // a group without an owner hides it.
        if (group!!.groupeGeneral) {
            floatingExitGroup.visibility = View.GONE
        } else {
            if (group!!.isForFans == true) {
                floatingExitGroup.visibility = View.GONE
            } else if (myId != group!!.userId) {
                floatingExitGroup.visibility = View.GONE
            }
        }
        // The click listener is set even when the button is hidden; deleteUserFromGroup asks for
        // confirmation before doing anything.
        floatingExitGroup.setOnClickListener { deleteUserFromGroup(myId, group!!) }
        // Without a code there is nothing to share, so the button is disabled.
        floatingActionButton.isEnabled = group!!.code != null
        // Sends the formatted invitation text through ACTION_SEND to any app that accepts plain
        // text.
        floatingActionButton.setOnClickListener {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            val shareBody: String =
                requireActivity().resources.getString(R.string.partager_mon_group, group!!.code)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            sharingIntent.type = "text/plain"
            startActivity(sharingIntent)
        }
        // Retrofit rejects a base URL that does not end in '/', so the trailing slash is required;
        // the group id and token are passed to getAllJoueursForGroup.
        val url = "$HOST/api/joueurs/allSecure/"
        println(url)
        // Both the connect and read timeouts use TIMES_OUT seconds; a server slower than that ends
        // in onError.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
            .readTimeout(TIMES_OUT, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .baseUrl(url)
            .build()
        val api = retrofit.create(INetworkAPI::class.java)
        // A null or blank token is sent as "-" (for example, "  " becomes "-"), so the call always
        // receives a non-empty string.
        val myToken = if (token == null || token.isBlank()) "-" else token
        // Nothing is sent until subscribeWith below; the Observable only describes the request.
        var allJoueurs: Observable<List<Joueur>> = api.getAllJoueursForGroup(group!!.id, myToken)

        // Created once per view, so the single onComplete fills it without duplicates.
        val allJoueurForGroupView = ArrayList<Joueur>()
        // For groups with no owner, the list cached in MyProperties is shown right away while the
        // fresh one loads.
        if (group!!.userId == null) {
            recyclerView.adapter = MyJoueurRecyclerViewAdapter(
                MyProperties.getInstance().joueurs, listener, context, requireActivity()
            )
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // lets them touch views.
        allJoueurs.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<List<Joueur>>() {
                // Keeps the raw list; sorting and display wait for onComplete.
                override fun onNext(joueurList: List<Joueur>) {
                    joueurs = joueurList as ArrayList<Joueur>
                }

                // RxJava calls either onError or onComplete, never both, so after a failure the
                // earlier adapter, if any, remains.
                override fun onError(e: Throwable) {
                    Log.e(TAG, e.message.toString())
                    loadingBar.visibility = View.GONE
                    Toast.makeText(context, requireContext().getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }

                // Runs once after onNext. sortedBy orders points ascending and reversed flips that
                // order, so points 3, 10, 7 become 10, 7, 3, and players with equal points end up
                // in the reverse of their received order.
                override fun onComplete() {
                    // highest points first
                    allJoueurForGroupView.addAll(joueurs.sortedBy { it.points }.reversed())
                    // Ownerless groups also publish the ranking to the shared MyProperties
                    // singleton, which the next onCreateView reads, and look up the user's own
                    // entry.
                    if (group!!.userId == null) {
                        recyclerView.adapter = MyJoueurRecyclerViewAdapter(
                            allJoueurForGroupView,
                            listener,
                            context,
                            requireActivity()
                        )
                        MyProperties.getInstance().joueurs = allJoueurForGroupView
                        // First player whose user id equals the logged-in id, or null when the
                        // user is not in the list.
                        myJoueur = allJoueurForGroupView.stream()
                            .filter { joueur: Joueur -> joueur.user.id == myId }.findFirst()
                            .orElse(null)
                    } else {
                        recyclerView.adapter = MyJoueurRecyclerViewAdapter(
                            allJoueurForGroupView,
                            listener,
                            context,
                            requireActivity()
                        )
                        // Owned groups only replace joueurs; myJoueur keeps its previous value.
                        joueurs = allJoueurForGroupView
                    }
                    loadingBar.visibility = View.GONE
                }
            }).also { disposables.add(it) }

        // The banner stays hidden unless the group's competition enables it; because of == true, a
        // null flag counts as disabled.
        mAdView.visibility = View.GONE
        if (group!!.competition.isPubBannerActivated == true) {
            // The initialization callback is empty; the ad request is built and loaded right
            // after.
            MobileAds.initialize(requireContext()) { }
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView.visibility = View.VISIBLE
            mAdView.loadAd(adRequest)
            // Every callback of this listener only logs the ad event under TAG.
            mAdView.setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    Log.d(TAG, "onAdClicked")
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.d(TAG, "onAdClosed")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.d(TAG, "onAdFailedToLoad")
                }

                override fun onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    Log.d(TAG, "onAdImpression")
                }

                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.d(TAG, "onAdLoaded")
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.d(TAG, "onAdOpened")
                }
            })
        }
        return view
    }

    /**
     * Disposes the pending request so its callbacks never touch the views of a destroyed layout;
     * clear, unlike dispose, leaves the container usable when the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * Asks for confirmation first. On "valider" it calls activeUserOrNot with false and "quitter"
     * for this user and group, then pops the back stack to leave this screen; without confirmation
     * nothing happens.
     */
    fun deleteUserFromGroup(userId: Long, group: Group) {
        val alert = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
        alert.setTitle(
            requireContext().resources.getString(R.string.avertissement_quitter_group, group.name)
        )
        alert.setPositiveButton(requireContext().resources.getString(R.string.valider)) { dialog, which ->
            activeUserOrNot(group.id, userId, false, requireContext(), "quitter")
            requireActivity().supportFragmentManager.popBackStack()
        }
        alert.show()
    }

    /**
     * Throws at attach time if the host does not implement the listener, so listener is non-null
     * from attach until detach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListJoueurFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    /**
     * Dropping the reference keeps the detached fragment from holding on to its activity.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnListJoueurFragmentInteractionListener {
        /**
         * item is nullable, so implementations must handle a null player.
         */
        fun onListJoueurFragmentInteraction(item: Joueur?)
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int): JoueurFragment {
            val fragment = JoueurFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }

        /**
         * Tag for this fragment's log lines.
         */
        val TAG = "Joueur"
    }
}

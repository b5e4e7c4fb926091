/*
 * Shows one player, passed as the "joueur" argument, above that player's predictions. The request
 * returns phases, which onNext flattens into items as each phase row followed by its matches. The
 * adapter reads that same list, and showCounts derives both totals from it, so every change to
 * items is followed by a notify and a recount. Requests are kept in disposables and cleared with
 * the view.
 */
package com.bridetix.wecanpro.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.adapter.MyRencontreRecyclerViewAdapter
import com.bridetix.wecanpro.databinding.FragmentPronosticListBinding
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.NIEME
import com.bridetix.wecanpro.dummy.Phase
import com.bridetix.wecanpro.dummy.Rencontre
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A player's header and predictions, phase by phase, for the competition of the player's group.
 * Tapping a match opens ScoreActivity; the match it sends back replaces its row.
 */
class PronosticFragment : Fragment() {
    var listener: OnListFragmentInteractionListener? = null
    /**
     * Mixed list of Phase and Rencontre objects in display order: phase A with matches 1 and 2,
     * then phase B with match 3, gives [A, 1, 2, B, 3].
     */
    private val items = ArrayList<Any>()
    private var binding: FragmentPronosticListBinding? = null
    // The requests of the current view; cleared when the view is destroyed.
    private val disposables = CompositeDisposable()

    /**
     * Registered as a field because registerForActivityResult must run before the fragment is
     * created; only result code 1 counts as a saved match.
     */
    private val scoreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1) {
            val rencontre = result.data!!.getSerializableExtra("rencontre") as Rencontre
            // Found through Rencontre's equals; the returned match must equal a row already in
            // items, or indexOf gives -1 and the assignment throws.
            val index = items.indexOf(rencontre)
            items[index] = rencontre
            // Only that row is redrawn, then both totals are recounted, since a new prediction
            // changes them.
            binding?.myListPronotics?.adapter?.notifyItemChanged(index)
            showCounts()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPronosticListBinding.inflate(inflater, container, false)
        this.binding = binding
        val joueur = requireArguments().getSerializable("joueur") as Joueur
        // True when the player is the signed-in user; sent both to the request and to the adapter.
        val isMy = (getAnyObject("user", requireContext()) as User).id == joueur.user.id
        binding.usernameJoueur.text = joueur.user.username
        binding.groupeName.text = joueur.group.name
        binding.rankByCompetition.text = "${joueur.position}$NIEME"
        Picasso.get().load("https://app.example/img/avatars/avataaars${joueur.user.avatar}.png").into(binding.avatarJoueur)
        // Hidden by default and shown only when the competition's flag is exactly true, so null
        // behaves as false.
        binding.adView.visibility = View.GONE
        if (joueur.group.competition.isPubBannerActivated == true) {
            MobileAds.initialize(requireContext()) {}
            binding.adView.visibility = View.VISIBLE
            binding.adView.loadAd(AdRequest.Builder().build())
        }
        binding.myListPronotics.adapter = MyRencontreRecyclerViewAdapter(items, listener, context, isMy, scoreLauncher)
        println("$HOST/api/pronostics/")
        // Retrofit needs the trailing '/' on the base URL; the subscription is added to
        // disposables so onDestroyView can stop it.
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("$HOST/api/pronostics/")
            .build()
            .create(INetworkAPI::class.java)
            .getAllPronostics(joueur.group.competitionId, joueur.user.id, isMy)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<Phase>>() {
                override fun onNext(phases: List<Phase>) {
                    items.clear()
                    phases.forEach { phase ->
                        items.add(phase)
                        // Each match gets a reference to its phase, so code holding only the match
                        // can reach the phase.
                        phase.rencontres.forEach { it.phase = phase }
                        items.addAll(phase.rencontres)
                    }
                    binding.myListPronotics.adapter?.notifyDataSetChanged()
                    showCounts()
                    // The loading indicator is hidden on success and on error alike.
                    binding.loadindPronostics.visibility = View.GONE
                }

                override fun onError(e: Throwable) {
                    Log.e("Pronostic", e.message.toString())
                    binding.loadindPronostics.visibility = View.GONE
                    // A failure leaves items as they were and shows a short message.
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                }
            }).also { disposables.add(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, not dispose: it cancels a pending request so its callbacks don't touch a
        // destroyed view, and it keeps the container usable for the next view, whereas a disposed
        // one would cancel every later add at once.
        disposables.clear()
    }

    /** The predictions made, and the matches not begun that are left to predict. */
    private fun showCounts() {
        // Counts only match rows. For example, three matches, one predicted, one begun without a
        // prediction and one not begun without a prediction, give 1 prediction made and 1 left.
        val rencontres = items.filterIsInstance<Rencontre>()
        binding?.nbPronoByCompetition?.text = getString(R.string.nb_pronostics, rencontres.count { it.pronostics.isNotEmpty() })
        binding?.restOfMatchToPredict?.text =
            getString(R.string.reste_a_pronostiquer, rencontres.count { !it.isBegin && !it.isEnd && it.pronostics.isEmpty() })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Rencontre?)
    }
}

/*
 * Fetches, once per view creation, the players returned for the stored user's id and shows them
 * through MyNotificationRecyclerViewAdapter, which is handed the same joueurs list, the host
 * listener and this fragment. The host must implement OnListFragmentInteractionListener: onAttach
 * sets listener before onCreateView builds the adapter, and onDetach drops it. The response
 * replaces the list's contents in place on the main thread, so the adapter shows them without
 * being rebuilt.
 */
package com.bridetix.wecanpro.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bridetix.wecanpro.adapter.MyNotificationRecyclerViewAdapter
import com.bridetix.wecanpro.databinding.FragmentNotificationListBinding
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Lists the requests to join the groups of the signed-in user; a tap accepts or refuses one.
 */
class NotificationFragment : Fragment() {
    var listener: OnListFragmentInteractionListener? = null
    /**
     * The adapter holds this very list, so onNext clears and refills it rather than building a new
     * one.
     */
    val joueurs = ArrayList<Joueur>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNotificationListBinding.inflate(inflater, container, false)
        val adapter = MyNotificationRecyclerViewAdapter(joueurs, listener, context, this)
        binding.myListJoueurNotification.adapter = adapter
        // The non-null cast throws if nothing of type User is stored under "user", so this screen
        // needs a signed-in user.
        val user = getAnyObject("user", requireContext()) as User
        println("$HOST/api/joueurs/notifications/")
        // Retrofit needs a base URL ending in '/', which this path does; the request runs on the
        // io scheduler and its result comes back on the main thread, where views may be touched.
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("$HOST/api/joueurs/notifications/")
            .build()
            .create(INetworkAPI::class.java)
            .getAllJoueursForNotification(user.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<Joueur>>() {
                override fun onNext(joueurList: List<Joueur>) {
                    joueurs.clear()
                    joueurs.addAll(joueurList)
                    adapter.notifyDataSetChanged()
                }

                // Only logs; the list stays as it was, which is empty on a first load.
                override fun onError(e: Throwable) {
                    Log.e("Notification", e.message.toString())
                }

                override fun onComplete() {
                }
            })
        return binding.root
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
        fun onListFragmentInteraction(item: Joueur?)
    }
}

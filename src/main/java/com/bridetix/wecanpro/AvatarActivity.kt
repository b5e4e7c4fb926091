/*
 * Shows avatar images in a three-column grid, filled either with every avatar or with those tied
 * to the stored user's medals, each list fetched from the server through Retrofit and RxJava. Both
 * loaders write into the shared avatars field from onNext and only pass it to updateAvatars in
 * onComplete, so an error leaves the grid as it was. A medal request that yields nothing falls
 * back to the full list. Each subscription is kept in disposables and disposed in onDestroy, so no
 * callback reaches the views after the screen is gone.
 */
package com.bridetix.wecanpro

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.adapter.MyAvatarRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AvatarActivity : AppCompatActivity(){

    /**
     * Last list received from either request. onComplete reads it, so a request that emits nothing
     * reuses the previous list.
     */
    private var avatars : ArrayList<String> = ArrayList()
    /**
     * Handed to every adapter that updateAvatars builds.
     */
    private var listener: OnListAvatarActivityInteractionListener? = null
    // The requests of this screen; disposed when it is destroyed.
    private val disposables = CompositeDisposable()

    /**
     * Callback type for that listener; it receives one avatar string.
     */
    interface OnListAvatarActivityInteractionListener{
        fun onListAvatarActivityInteractionListener(item: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar)

        val myAvatarList = findViewById<RecyclerView>(R.id.myAvatarList)
        myAvatarList.layoutManager = GridLayoutManager(this,3)

        // First load at startup; the two buttons below reload the grid from either source.
        loadAllAvatars(myAvatarList)

        findViewById<FloatingActionButton>(R.id.floatingAllAvatarActionButton).setOnClickListener {
            loadAllAvatars(myAvatarList)
        }

        findViewById<FloatingActionButton>(R.id.floatingMedalAvatarActionButton).setOnClickListener {
            loadAvatarsByMedal(myAvatarList)
        }
    }

    /**
     * Builds a fresh client and Retrofit instance on each call. The base URL ends in a slash,
     * which Retrofit requires to resolve the interface's relative paths.
     */
    private fun loadAllAvatars(myAvatarList: RecyclerView) {
        println("$HOST/api/medals/avatars/")
        val client = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

        val retrofit = Retrofit.Builder()
                .client(client)
                .addConverterFactory( GsonConverterFactory.create(GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl( "$HOST/api/medals/avatars/")
                .build()

        val data_api = retrofit.create( INetworkAPI::class.java )

        // Network work runs on the io scheduler and results are delivered on the main thread,
        // because the observer touches views.
        data_api.getAllAvatar()
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribeWith(object : DisposableObserver<ArrayList<String>>() {
                    override fun onNext( result: ArrayList<String> ) {
                        avatars = result
                    }
                    override fun onError(e: Throwable) {
                        Log.e( "Avatar", e.message.toString() )
                    }

                    override fun onComplete() {
                        // The empty check keeps this path from handing updateAvatars nothing,
                        // which would call loadAllAvatars again and repeat the request.
                        if (avatars.isNotEmpty()) updateAvatars(myAvatarList, avatars)
                    }
                } ).also { disposables.add(it) }
    }

    private fun loadAvatarsByMedal(myAvatarList: RecyclerView) {
        println("$HOST/api/medals/")
        // The stored object must be a User, or the cast throws. Its id selects the medal avatars.
        val user = getAnyObject( "user", applicationContext ) as User
        val client = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

        val retrofit = Retrofit.Builder()
                .client(client)
                .addConverterFactory( GsonConverterFactory.create(GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl( "$HOST/api/medals/")
                .build()

        val data_api = retrofit.create( INetworkAPI::class.java )

        data_api.getAllMedalAvatar(user.id)
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribeWith(object : DisposableObserver<ArrayList<String>>() {
                    override fun onNext( result: ArrayList<String> ) {
                        avatars = result
                    }
                    override fun onError(e: Throwable) {
                        Log.e( "Avatar", e.message.toString() )
                    }

                    override fun onComplete() {
                        // There is no empty check here, because an empty medal list is what
                        // triggers the fallback in updateAvatars.
                        updateAvatars(myAvatarList, avatars)
                    }
                } ).also { disposables.add(it) }
    }

    /**
     * A non-empty list becomes the grid. An empty one shows a message and falls back to loading
     * all avatars, whose result comes back here when it holds any.
     */
    private fun updateAvatars(myAvatarList: RecyclerView, list: ArrayList<String>){
        if (list.size > 0) {
            myAvatarList.adapter = MyAvatarRecyclerViewAdapter(list, applicationContext, listener, this)
        } else{
            Toast.makeText(applicationContext,R.string.pas_de_medail_pour_linstant, Toast.LENGTH_LONG).show()
            // This costs at most one extra request, since loadAllAvatars only comes back here with
            // a non-empty list.
            loadAllAvatars(myAvatarList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight.
        disposables.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes each result on to every fragment the fragment manager currently holds.
        supportFragmentManager.fragments.forEach { fragment -> fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}

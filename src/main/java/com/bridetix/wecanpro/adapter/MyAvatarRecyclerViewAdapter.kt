/*
 * Shows the selectable avatar images in a list and saves the one the user taps. Each row's view is
 * tagged with its avatar string. A single click listener shared by all rows reads that tag, writes
 * the number into shared preferences and into the stored user, tells the listener, and then sends
 * it to the server. When the server call completes, AvatarActivity is finished with RESULT_OK and
 * an origin extra of "avatar"; on error only a log line is written and the screen stays open.
 */
package com.bridetix.wecanpro.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.AvatarActivity
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.HOST_AVATAR
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.putAnyObject
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.observers.DisposableObserver
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MyAvatarRecyclerViewAdapter(private val mValues: ArrayList<String>,private val applicationContext: Context,private val listener: AvatarActivity.OnListAvatarActivityInteractionListener?, val avatarActivity: AvatarActivity) :
    RecyclerView.Adapter<MyAvatarRecyclerViewAdapter.ViewHolder>() {

    /**
     * Created once in init and reused by every bound row; the tapped row identifies itself through
     * its view tag.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            // Store the chosen avatar locally, then push it to the server
            val avatar = v.tag as String
            val user = getAnyObject("user",
                    applicationContext) as User
            val sharedPreferences = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            // The tag must be a decimal integer string because it is parsed here and again below;
            // "7" stores 7, while a non-numeric tag throws before either local copy is written.
            edit.putInt("avatar", Integer.parseInt(avatar))
            user.avatar = Integer.parseInt(avatar)
            putAnyObject("user", user, applicationContext)
            // Both local copies are written before the request, so they keep the new avatar even
            // if the server update fails.
            edit.apply()
            listener?.onListAvatarActivityInteractionListener(avatar)

            println("$HOST/api/users/update/")

            val client = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

            val retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("$HOST/api/users/update/")
                    .build()
            val service = retrofit.create(INetworkAPI::class.java)
            // Sends the user id and the new avatar number; work runs on the IO scheduler and
            // callbacks on the main thread, so the activity can be finished from onComplete.
            service.updateUser(user.id, Integer.parseInt(avatar)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object : DisposableObserver<User>() {
                override fun onNext(it: User) {
                    Log.e("avatar", "update avatar ok")
                }

                override fun onError(e: Throwable) {
                    Log.e("avatar", e.message.toString())
                }

                override fun onComplete() {
                    // The activity's own intent is reused as the result, with origin telling the
                    // caller which screen produced it.
                    avatarActivity.intent.putExtra("origin", "avatar")
                    avatarActivity.setResult(Activity.RESULT_OK, avatarActivity.intent)
                    avatarActivity.finish()
                }
            })

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_avatar, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues.get(position)
        // Builds the image address from the avatar string: for example, item "12" gives
        // HOST_AVATAR followed by "avataaars12.png".
        val urlImage = HOST_AVATAR + "avataaars" + item + ".png"
        println(urlImage)
        // The tag and click listener are set inside the same try, so if starting the load throws,
        // the exception is printed and that row is not made clickable.
        try {
            Picasso.get().load(urlImage).into(holder.imageAvatar)
            with(holder.mView) {
                tag = item
                setOnClickListener(mOnClickListener)
            }
        } catch (e: Exception) {
            println(e)
        }

    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val imageAvatar: ImageView = mView.findViewById(R.id.imageView)
    }
}

/*
 * Shows the messages of one group and lets the user post to it, reloading the list from the server
 * after each post. onCreate reads the group id and name from the intent and the user and token
 * from storage, then starts searchMessage; the send button calls sendMessage, and a successful
 * send calls searchMessage again. Each request builds its own Retrofit client, runs on the io
 * scheduler and reports on the main thread. Both requests are kept in the shared
 * CompositeDisposable so onDestroy can cancel them. The progress bar and send button are switched
 * on and off across these callbacks, and the messages field carries each loaded list into the
 * adapter.
 */
package com.bridetix.wecanpro

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.adapter.MyMessageRecyclerViewAdapter
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Message
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.getToken
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MessageActivity : AppCompatActivity() {
    /**
     * Each load replaces this list with the server's instead of appending to it; the adapter built
     * in searchMessage's onComplete wraps whatever list is held at that moment.
     */
    var messages: ArrayList<Message> = ArrayList<Message>()
    // The requests of this screen; disposed when it is destroyed.
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        setSupportActionBar(findViewById(R.id.toolbar))
        val sharedPreferences: SharedPreferences = getSharedPreferences(SHARED_PREF, MODE_PRIVATE)
        // The cast throws if nothing is stored under "user" or the stored object is not a User, so
        // one must be saved before this screen opens.
        val user: User = getAnyObject("user",applicationContext) as User
        val token: String? = getToken(sharedPreferences)
        val mRecyclerView: RecyclerView = findViewById(R.id.myListMessage)
        // Without a groupId extra this is 0, and both requests are made for group 0.
        val groupId: Long = intent.getLongExtra("groupId",0L)
        val groupName:String? = intent.getStringExtra("groupName")
        this.setTitle(groupName)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        searchMessage(mRecyclerView,groupId)
        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener { view ->
            if (findViewById<EditText>(R.id.message).editableText.toString().length > 1){
                // sendMessage's onNext or onError hides this progress bar again.
                findViewById<ProgressBar>(R.id.progressBarMessage).visibility = View.VISIBLE
                // token is force-unwrapped, so a missing token throws here.
                sendMessage(mRecyclerView,groupId,user.id,token!!,findViewById<EditText>(R.id.message))

            }else{
                Snackbar.make(view,getString(R.string.empty_message), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show()
                // A sent text is cleared only once the server has it.
                findViewById<EditText>(R.id.message).editableText.clear()
            }
        }

    }

    /**
     * Shows the progress bar and disables the send button. Both are restored when the load ends.
     */
    private fun searchMessage(mRecyclerView: RecyclerView, groupId: Long) {
        findViewById<ProgressBar>(R.id.progressBarMessage).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab).isEnabled = false;
        // Connecting and reading each time out after TIMES_OUT seconds.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(TIMES_OUT, TimeUnit.SECONDS).readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()
        var retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("$HOST/api/messages/all/")
            .build()
        println(retrofit.toString())
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn delivers every callback on the main thread, so the callbacks can touch views.
        retrofit.create(INetworkAPI::class.java)
            .getAllMessageByGroupId(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<List<Message>>() {
                override fun onError( e: Throwable) {
                    Log.e("Message",e.message.toString())
                    findViewById<ProgressBar>(R.id.progressBarMessage).visibility = View.GONE
                    findViewById<FloatingActionButton>(R.id.fab).isEnabled = true;
                    Toast.makeText(applicationContext, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }
                // A successful Retrofit observable emits one onNext and then onComplete, so the
                // list stored in onNext is ready here; with 5 messages the view scrolls to index
                // 4, the last one.
                override fun onComplete() {
                    mRecyclerView.adapter =
                        MyMessageRecyclerViewAdapter(
                            messages,
                            applicationContext
                        )
                    mRecyclerView.scrollToPosition(messages.size-1)
                    findViewById<ProgressBar>(R.id.progressBarMessage).visibility = View.GONE
                    findViewById<FloatingActionButton>(R.id.fab).isEnabled = true;
                }
                override fun onNext(it: List<Message>) {
                    // The cast needs the emitted list to be an ArrayList, because the field is
                    // declared as one.
                    this@MessageActivity.messages = it as ArrayList
                }
            }).also { disposables.add(it) }
    }

    private fun sendMessage( mRecyclerView: RecyclerView,groupId: Long, userId: Long, token: String, message: EditText) {
        // The button stays enabled while the send is in flight; onNext disables it, and the reload
        // started there enables it again in its onComplete or onError.
        findViewById<FloatingActionButton>(R.id.fab).isEnabled = true;
        val okHttpClient = OkHttpClient.Builder().connectTimeout(TIMES_OUT, TimeUnit.SECONDS).readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()
        var retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("$HOST/api/messages/add/")
            .build()
        println(retrofit.toString())
        // The text is read when the call is built, so edits made while the request runs are not
        // sent.
        retrofit.create(INetworkAPI::class.java)
            .getSendMessageByGroupIdAndUserIdAndToken(groupId,userId,token, message.editableText.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<Message>() {
                // The typed text stays, to be sent again.
                override fun onError( e: Throwable) {
                    Log.e("Message",e.message.toString())
                    findViewById<ProgressBar>(R.id.progressBarMessage).visibility = View.GONE
                    Toast.makeText(applicationContext, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }
                override fun onComplete() {
                }
                override fun onNext(it: Message) {
                    // The reload runs asynchronously, so the scroll two lines down still uses the
                    // list from the earlier load.
                    searchMessage(mRecyclerView,groupId)
                    message.editableText.clear()
                    mRecyclerView.scrollToPosition(messages.size-1)
                    findViewById<FloatingActionButton>(R.id.fab).isEnabled = false;
                    findViewById<ProgressBar>(R.id.progressBarMessage).visibility = View.GONE
                }
            }).also { disposables.add(it) }
    }

    override fun onDestroy() {
        // Disposing keeps pending callbacks, which call findViewById on this screen, from running
        // after it is destroyed.
        super.onDestroy()
        disposables.dispose()
    }
}

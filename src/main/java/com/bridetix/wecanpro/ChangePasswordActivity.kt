/*
 * Lets the stored user change their password. The screen shows the user's username and email,
 * checks both typed passwords locally, and then sends the old and new ones with the user id to the
 * server. A success reply shows a message and closes the screen. A failure shows a server error
 * and leaves the screen open.
 */
package com.bridetix.wecanpro

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.User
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

class ChangePasswordActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        // The cast fails if no User is stored under "user". The screen needs that object for the
        // display here and for the id later.
        val user = getAnyObject( "user", applicationContext) as User
        findViewById<TextView>(R.id.usernameChangePassword).text = user.username
        findViewById<TextView>(R.id.emailChangePassword).text = user.email

        findViewById<Button>(R.id.changePasswordButtonClik).setOnClickListener {
            // Each field needs more than four characters: "abcd" (4) gets the invalid message and
            // "abcde" (5) passes. The two values are not compared with each other.
            if (findViewById<EditText>(R.id.oldpassword).text.toString().length > 4 && findViewById<EditText>(R.id.newPassword).text.toString().length > 4) {
                val oldPassword = findViewById<EditText>(R.id.oldpassword).text.toString()
                val newPassword = findViewById<EditText>(R.id.newPassword).text.toString()
                // The application context is used for the toasts shown from the reply, which
                // arrives after this click handler has returned.
                changePassword(oldPassword, newPassword, applicationContext)
            } else {
                Toast.makeText(applicationContext, getString(R.string.invalid_password), Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun changePassword(oldPassword: String, newPassword: String, context: Context){
        println("$HOST/api/user/changePasswordByUserId/")
        // Read again here, so the id sent is the one stored at the time of the request.
        val user = getAnyObject( "user", context) as User
        val client = OkHttpClient.Builder()
                .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
                .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()
        val retrofit = Retrofit.Builder()
                .client(client)
                .addConverterFactory( GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl( "$HOST/api/user/changePasswordByUserId/")
                .build()
        val data_api = retrofit.create( INetworkAPI::class.java )
        // Runs on the io scheduler, and the reply is delivered on the main thread, where the toast
        // and finish happen.
        data_api.changePassword(user.id, oldPassword, newPassword)
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribeWith(object : DisposableObserver<String>() {
                    override fun onNext( result: String ) {
                        Toast.makeText(context, getString(R.string.password_changed), Toast.LENGTH_LONG).show()
                        // Success is handled on the first emitted value, so onComplete has nothing
                        // left to do.
                        finish()
                    }
                    // On failure the screen stays open with the fields as typed.
                    override fun onError(e: Throwable) {
                        Log.e( "update password", e.message.toString() )
                        Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                    }
                    override fun onComplete() {}

                } )
    }
}

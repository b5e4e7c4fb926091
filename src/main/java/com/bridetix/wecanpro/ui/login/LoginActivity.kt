/*
 * Decides at start between skipping to MainActivity and showing the form, then sends the login or
 * register request through a Retrofit client built per endpoint. Both requests yield a User and
 * share connect, which on success saves the user, saves and sends its token and moves on to the
 * main screen. Every path to the main screen goes through openMain, so this screen never stays
 * beneath it.
 */
package com.bridetix.wecanpro.ui.login

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bridetix.wecanpro.MainActivity
import com.bridetix.wecanpro.PasswordLostActivity
import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getToken
import com.bridetix.wecanpro.dummy.sendTokenWithUser
import com.bridetix.wecanpro.dummy.updateUserShareToSharePreference
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The launcher: signs in with username and password, or signs up with an e-mail too. A user
 * already signed in goes straight on to the main screen.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferences = getSharedPreferences(SHARED_PREF, MODE_PRIVATE)
        // The flag is read before setContentView, so a signed-in user never sees the form; the
        // return stops the rest of onCreate from running.
        if (sharedPreferences.getBoolean("isloggedin", false)) {
            openMain()
            return
        }
        setContentView(R.layout.activity_login)
        val username = findViewById<EditText>(R.id.username)
        val password = findViewById<EditText>(R.id.password)
        findViewById<Button>(R.id.login).setOnClickListener {
            // The fields are read at click time, not when the listener is set.
            connect(api("$HOST/api/users/login/").loginUser(username.text.toString(), password.text.toString()), sharedPreferences)
        }
        findViewById<Button>(R.id.register).setOnClickListener {
            // Only sign-up reads the email field.
            val email = findViewById<EditText>(R.id.email).text.toString()
            connect(api("$HOST/api/users/register/").registerUser(username.text.toString(), password.text.toString(), email), sharedPreferences)
        }
        findViewById<TextView>(R.id.passwordLost).setOnClickListener {
            startActivity(Intent(this, PasswordLostActivity::class.java))
        }
    }

    /**
     * Builds a new client for each call; the URL already carries the endpoint's path and ends in
     * '/', as Retrofit requires of a base URL.
     */
    private fun api(url: String): INetworkAPI {
        println(url)
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(url)
            .build()
            .create(INetworkAPI::class.java)
    }

    /**
     * Stores the user that the backend accepts, with its token, sends the token and opens the main
     * screen; a refusal shows a message and the screen stays.
     */
    private fun connect(call: Observable<User>, sharedPreferences: SharedPreferences) {
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<User>() {
                override fun onNext(user: User) {
                    updateUserShareToSharePreference(user, sharedPreferences, this@LoginActivity)
                    // Stored before the token is sent; apply updates the in-memory preferences at
                    // once, so a read of "token" right after sees the new value.
                    sharedPreferences.edit().putString("token", user.token).apply()
                    sendTokenWithUser(getToken(sharedPreferences), user.id, sharedPreferences, this@LoginActivity)
                    // openMain runs without waiting for the token request to answer.
                    openMain()
                }

                // Any failure, a refused password or no connection alike, gets the same message,
                // and the form keeps its text.
                override fun onError(e: Throwable) {
                    Log.e("Login", e.message.toString())
                    Toast.makeText(this@LoginActivity, R.string.login_error, Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                }
            })
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish keeps this screen off the back stack, so Back from the main screen doesn't return
        // here.
        finish()
    }
}

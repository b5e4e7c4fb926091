/*
 * Takes an email address and asks the server to reset the password for it, then closes the screen
 * once the server answers. The send button calls resetPassword, which builds a Retrofit client for
 * the reset endpoint, runs the request on the io scheduler and handles the result on the main
 * thread. onCreate also changes the layout weights of the form and its container when the screen
 * height divided by the display density is 850 or less.
 */
package com.bridetix.wecanpro

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.TIMES_OUT
import com.bridetix.wecanpro.dummy.getScreenHeight
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class PasswordLostActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_lost)
        findViewById<TextView>(R.id.titlePasswordLost).text = getString(R.string.your_password_for_recovery)
        findViewById<EditText>(R.id.emailLost).hint = "exemple@domaine.com"
        // The field starts empty each time the screen is created, so only the hint shows.
        findViewById<EditText>(R.id.emailLost).text.clear()
        // The toast appears on every click, whatever the request's outcome. A successful response
        // shows it again; a failed one says so.
        findViewById<Button>(R.id.buttonSend).setOnClickListener {
            resetPassword(findViewById<EditText>(R.id.emailLost).text.toString())
            Toast.makeText(applicationContext,R.string.verifier_votre_email,Toast.LENGTH_LONG).show()
        }

        val density = resources.displayMetrics.density
        // For a screen height of 1600 at density 2.0, height is 800, so the weights below change;
        // at 1800 it is 900, and the layout keeps the weights it was given.
        val height = getScreenHeight(this) / density
        val layoutSignIn = findViewById<ConstraintLayout>(R.id.linearLayoutLogin)
        val linearLayoutConnexion = findViewById<LinearLayout>(R.id.linearLayoutConnexion)
        if (height <= 850){
            // The casts need both views to have LinearLayout parameters. The weights are set on
            // the existing parameter objects, here in onCreate before the first layout pass.
            val params = linearLayoutConnexion
                .layoutParams as LinearLayout.LayoutParams
            params.weight = 3f
            val paramsSignIn = layoutSignIn
                .layoutParams as LinearLayout.LayoutParams
            paramsSignIn.weight = 8f

        }
    }
    /**
     * The email goes to passwordLost unchanged, even when it is empty. The subscription is not
     * stored, so the request runs to its end even if the screen closes first.
     */
    private  fun resetPassword(email: String){
        val baseUrl = "$HOST/api/user/resetPassword/"
        println(baseUrl)
        val okHttpClient = OkHttpClient.Builder().connectTimeout(TIMES_OUT, TimeUnit.SECONDS).readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()
        var retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
        retrofit.create(INetworkAPI::class.java)
            .passwordLost(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object :  DisposableObserver<String>() {
                override fun onError( e: Throwable) {
                    Log.e("Password",e.message.toString())
                    Toast.makeText(applicationContext,R.string.server_error,Toast.LENGTH_LONG).show()
                }

                override fun onComplete() {
                }

                override fun onNext(it: String) {
                    Toast.makeText(applicationContext,R.string.verifier_votre_email,Toast.LENGTH_LONG).show()
                    // The screen closes only on success; after an error the user stays here and
                    // can press send again.
                    finish()
                }
            })
    }
}

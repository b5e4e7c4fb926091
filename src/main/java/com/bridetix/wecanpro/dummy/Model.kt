/*
 * Shared helpers for the app: configuration constants, Retrofit calls to the backend, JSON storage
 * of the current user and competition in shared preferences, a group-copy dialog and a
 * screen-height measurement. Each network helper builds its own Retrofit service on a base URL
 * made from HOST. It runs the request on the IO scheduler and handles the result on the main
 * thread, where it shows toasts or writes to preferences. putAnyObject and getAnyObject share the
 * SHARED_PREF file under the keys "user" and "competition". The token helpers write "user",
 * deconnectMe clears both keys, and doDuplicateGroup reads both, so both must be stored before
 * that dialog opens.
 */
package com.bridetix.wecanpro.dummy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.ui.login.LoginActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The backend; the system property wecanpro.host points it at another server. */
val HOST: String = System.getProperty("wecanpro.host") ?: "https://backend.example"
const val HOST_AVATAR = "https://media.example/img/avatars/"


/**
 * Request codes. The derived ones work out to 6 for search, 9 for avatar and 4 for competition, so
 * the six values 4 to 9 are all distinct.
 */
const val CREATE_GROUP_ACTIVITY_REQUEST_CODE = 8
const val JOIN_GROUP_ACTIVITY_REQUEST_CODE = 7
const val SEARCH_GROUP_ACTIVITY_REQUEST_CODE = JOIN_GROUP_ACTIVITY_REQUEST_CODE - 1
const val AVATAR_ACTIVITY_REQUEST_CODE = CREATE_GROUP_ACTIVITY_REQUEST_CODE + 1
const val SCORE_ACTIVITY_REQUEST_CODE = 5
const val COMPETITION_ACTIVITY_REQUEST_CODE = SCORE_ACTIVITY_REQUEST_CODE - 1
const val ADMOB_ID_APP = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX"
const val ADMOB_ID_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
const val ADMOB_ID_ADS_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
const val ADMOB_ID_ADS_WITH_REWARD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
/**
 * Name of the private preferences file used by putAnyObject, getAnyObject and deconnectMe.
 */
const val SHARED_PREF = "sharedPreferences"

const val NIEME = "ᵉ"
/**
 * Formats with milliseconds and a numeric zone offset such as +0100, using the default locale
 * because none is passed.
 */
val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
/**
 * Counted in seconds and used for both the connect and read timeouts of the OkHttp clients built
 * below. activeUserOrNot and the duplicate request build Retrofit without such a client.
 */
const val TIMES_OUT = 100L

/**
 * Prefers the value under "tokenAndroid" and falls back to "token" only when the first is absent.
 * It returns null when neither key exists.
 */
fun getToken(sharedPreferences: SharedPreferences): String? {
    return (sharedPreferences.getString("tokenAndroid",
        null) ?: sharedPreferences.getString("token",
        null))
}

/**
 * Sets the logged-in flag on the preferences passed in, then stores the user as JSON in the
 * SHARED_PREF file through putAnyObject, which may be a different file from the one passed in.
 */
fun updateUserShareToSharePreference(
    user: User,
    sharedPreferences: SharedPreferences,
    context: Context
) {
    sharedPreferences.edit().apply {
        putBoolean("isloggedin", true)
        apply()
    }.also {
        putAnyObject("user", user, context)
    }
}


fun activeUserOrNot(groupId: Long, userId: Long, isValide: Boolean, context: Context, origin: String) {
    println("$HOST/api/joueurs/valider/")
    // Retrofit resolves relative endpoint paths against this base URL, which ends in a slash as
    // Retrofit requires. No custom OkHttp client is set, so the library's default timeouts apply.
    val webService = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("$HOST/api/joueurs/valider/")
        .build()
        .create(INetworkAPI::class.java)

    webService.validerUserToGroup(groupId, userId, isValide, origin)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableObserver<Joueur>() {
            override fun onComplete() {
            }

            // The message depends on isValide and is filled with the player's clearUsername and
            // group name taken from the response.
            override fun onNext(joueur: Joueur) {
                Toast.makeText(
                    context,
                    context.resources.getString(if (isValide) R.string.joueur_valide_avec_succes else R.string.joueur_exclu_avec_succes, joueur.user.clearUsername, joueur.group.name),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // The same exclusion-problem message is shown whether the call was meant to validate
            // or to exclude the player.
            override fun onError(e: Throwable) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.probleme_exclusion_du_joueur),
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
}

/**
 * Sends the token with the platform "android" and the default locale's language code, e.g. "fr"
 * for a French locale. On success it both sets the logged-in flag and stores the returned user.
 */
fun sendTokenWithUser(
    token: String?,
    userId: Long,
    sharedPreferences: SharedPreferences,
    context: Context
) {
   println("$HOST/api/users/updateToken/")

    val client = OkHttpClient.Builder()
        .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
        .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

    val webService = Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("$HOST/api/users/updateToken/")
        .build()
        .create(INetworkAPI::class.java)
    print(token)
    print(userId)
    // An empty token sends nothing and leaves preferences unchanged.
    if (token!!.isNotEmpty()) {
        webService
            .updateUserToken(
                userId,
                token,
                "android",Locale.getDefault().language
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<User>() {
                override fun onComplete() {
                }

                override fun onNext(user: User) {

                    Log.d("tokenAndroid", token)
                    //update user to sharepreference
                    updateUserShareToSharePreference(user, sharedPreferences, context)
                }

                // Failures here are only logged, whereas sendToken shows a toast.
                override fun onError(e: Throwable) {
                    Log.e("User",e.message.toString())
                }
            })

    }
}

/**
 * Sends the same request as sendTokenWithUser, but on success it stores only the user and leaves
 * the logged-in flag untouched.
 */
fun sendToken(
    token: String?,
    userId: Long,
    context: Context
) {
    println("$HOST/api/users/updateToken/")

    val client = OkHttpClient.Builder()
        .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
        .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()

    val webService = Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("$HOST/api/users/updateToken/")
        .build()
        .create(INetworkAPI::class.java)
    print(token)
    print(userId)
    if (token!!.isNotEmpty()) {
        webService
            .updateUserToken(
                userId,
                token,
                "android",Locale.getDefault().language
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<User>() {
                override fun onComplete() {
                }
                override fun onNext(user: User) {
                    Log.d("user token", user.username)
                    putAnyObject("user", user, context)
                   }

                override fun onError(e: Throwable) {
                    Toast.makeText(context, context.resources.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }
            })

    }
}


/**
 * Stores any object as JSON in the shared preferences
 */
fun putAnyObject(key: String, item: Any, context: Context) {
    val editor =
        context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit()
    // A default Gson serializes the object, so the stored JSON follows the object's field names.
    // apply then writes the change asynchronously.
    editor.putString(key, Gson().toJson(item))
    editor.apply()
}

/**
 * Only "user" and "competition" are decoded, into User and Competition. Any other key prints a
 * message and yields null. A missing key makes getString return null, which Gson turns into a null
 * result, so callers that cast need the object stored first.
 */
fun getAnyObject(key: String,context: Context): Any? {
    return when (key) {
        "user" -> Gson().fromJson(context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(key, null), User::class.java)
        "competition" -> Gson().fromJson(context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(key, null), Competition::class.java)
        else -> {
            print(key+  " not implemented")
            null
        }
    }
}


/**
 * Removes the login flag and the stored user and competition in one edit, then opens
 * LoginActivity.
 */
fun deconnectMe(context: Context) {
    val editor = context
        .getSharedPreferences(
            SHARED_PREF,
            Context.MODE_PRIVATE
        )
        .edit()
    editor.remove("isloggedin")
    editor.remove("user")
    editor.remove("competition")
    editor.apply()
    context.startActivity(Intent(context, LoginActivity::class.java))

}


/**
 * Shows a dialog that copies a group into another competition. The competition list loads
 * asynchronously after the dialog is built, choosing an entry rewrites the suggested name, and
 * confirming sends the duplicate request.
 */
fun doDuplicateGroup(item: Group, context: Context) {

        // Backs the spinner. The adapter built in onNext maps from this list, so spinner positions
        // index straight into it in onItemSelected.
        val allCompetition = ArrayList<Competition>()

        // Assigned only by the spinner's selection callback; null until the competition list has
        // loaded.
        var selectedCompetition: Competition? = null
        val mAlertDialog = AlertDialog.Builder(context, R.style.MyDialogTheme)

        val inflater = LayoutInflater.from(context)
        mAlertDialog.setTitle(context.resources.getString(R.string.copy))
        val view =
            inflater.inflate(
                R.layout.alert_dialog_with_edittext_with_competition_list,
                null
            )

        val spinner = view.findViewById<Spinner>(R.id.spinner)

        val editText = view.findViewById<EditText>(R.id.editText)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View,
                position: Int,
                id: Long
            ) {

                selectedCompetition = allCompetition[position]
                // Suggests the group name plus the lowercased slug, e.g. a group "Cup" with slug
                // "L1" gives "Cup_l1". This replaces whatever the user had typed.
                editText.setText("${item.name}_${selectedCompetition!!.slug.lowercase(Locale.getDefault())}")

            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }

        }

        println("$HOST/api/competitions/")

        val client = OkHttpClient.Builder()
            .connectTimeout(TIMES_OUT, TimeUnit.SECONDS)
            .readTimeout(TIMES_OUT, TimeUnit.SECONDS).build()


        val webService = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("$HOST/api/competitions/")
            .build()
            .create(INetworkAPI::class.java)

        // Only builds the Observable; no request is made until subscribeWith below.
        val allCompetitions = webService.getAllCompetitions()


        /* ici on recuper la competition avec laquelle le user marche, et on l'enleve de la liste */

        val competition = getAnyObject("competition", context) as Competition
        // A competition must already be stored under "competition", because the read above is cast
        // to a non-null Competition. Entries with its id are filtered out in onNext.
        allCompetitions.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<Competition>>() {
                override fun onComplete() {
                }

                override fun onNext(competitionList: List<Competition>) {
                    val competitions = arrayListOf<Competition>()
                    competitionList.forEach {
                        if (it.id != competition.id)
                            competitions.add(it)
                    }
                    // addAll appends to the list, and the spinner names are then mapped from the
                    // whole list, so adapter positions match allCompetition indices.
                    allCompetition.addAll(competitions)
                    val competitionNames = allCompetition.map { competition ->
                        "${context.getString(R.string.vers)} -> ${competition.name}"
                    }
                    val competitionAdapter =
                        ArrayAdapter(
                            context,
                            android.R.layout.simple_spinner_item,
                            competitionNames
                        )
                    spinner.adapter = competitionAdapter

                }

                override fun onError(e: Throwable) {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.server_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })

        // Starts as the plain group name and stays that way until a competition is selected.
        editText.setText(item.name)
        mAlertDialog.setView(view)
        mAlertDialog.setPositiveButton(
            context.resources.getString(R.string.copy)
        ) { dialog, which ->

            Toast.makeText(
                context,
                editText.text.toString().replace(" ", "-").lowercase(Locale.getDefault()),
                Toast.LENGTH_SHORT
            ).show()

            // Spaces become hyphens and everything is lowercased, e.g. "Team A" becomes "team-a".
            // The toast above shows this same value.
            val newGroupName = editText.text.toString().replace(" ", "-").lowercase(
                Locale.getDefault()
            )

            // Without a loaded competition to copy into, nothing is sent. The name is checked after
            // normalization; "abc" is rejected, "my-cup" passes.
            if (selectedCompetition == null) {
                Toast.makeText(context, context.resources.getString(R.string.group_creation_error), Toast.LENGTH_SHORT).show()
            } else if (newGroupName.isNotEmpty() && newGroupName.length >= 4) {

                println("$HOST/api/groups/duplicate/")
                val webService = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("$HOST/api/groups/duplicate/")
                    .build()
                    .create(INetworkAPI::class.java)

                // A user must already be stored under "user". Its id is sent as a string together
                // with the target competition id, the source group id and the new name.
                val user = getAnyObject("user", context) as User
                webService.duplicateGroup(
                    selectedCompetition!!.id,
                    item.id,
                    newGroupName,
                    user.id.toString()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<Group>() {
                        override fun onComplete() {

                        }

                        override fun onNext(group: Group) {
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.group_cree_succes),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onError(e: Throwable) {
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.group_creation_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.group_creation_error_saisie),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }
        // The dialog appears before the competition list arrives. Until then the spinner is empty,
        // and confirming shows the creation error.
        mAlertDialog.show()

}


/**
 * From API 30 the result is the window bounds minus the top and bottom system bar insets, e.g.
 * 2400 - (96 + 48) = 2256. Older versions return the display-metrics height with no inset
 * subtracted.
 */
fun getScreenHeight(activity: Activity): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        val insetsHeight = insets.top + insets.bottom

        windowMetrics.bounds.height() - insetsHeight

    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(
            displayMetrics
        )
        displayMetrics.heightPixels
    }
}

fun isConnectedToServer(){

}

/*
 * Shows one match passed in the intent and lets the user enter a predicted score for it, then
 * saves that prediction over the network and hands the updated match back to the caller. onCreate
 * reads the stored competition and the intent's match, calls loadRencontre to fill the views and
 * attach the listeners, then shows the ad banner if the competition turns it on. The listeners in
 * loadRencontre share the same local score and tie-break variables, so the plus, clear and switch
 * taps feed straight into the save request. updateScore redraws the two scores and decides whether
 * the tie-break switches are visible. A successful save sets a result and finishes; onDestroy
 * disposes any request still pending.
 */
package com.bridetix.wecanpro

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.bridetix.wecanpro.dummy.Competition
import com.bridetix.wecanpro.dummy.HOST
import com.bridetix.wecanpro.dummy.INetworkAPI
import com.bridetix.wecanpro.dummy.Pronostic
import com.bridetix.wecanpro.dummy.Rencontre
import com.bridetix.wecanpro.dummy.SHARED_PREF
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.getAnyObject
import com.bridetix.wecanpro.dummy.simpleDateFormat
import com.bridetix.wecanpro.fragments.JoueurFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ScoreActivity : AppCompatActivity() {

    private lateinit var mAdView: AdView
    /**
     * Must be set in onCreate before loadRencontre runs, because loadRencontre dereferences it
     * with !!.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    var index = -1
    // The requests of this screen; disposed when it is destroyed.
    private val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        setContentView(R.layout.activity_score)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! depends on setSupportActionBar just above having installed the toolbar as the
        // action bar.
        supportActionBar!!.hide()

        mAdView = findViewById(R.id.adView)

        // Both casts throw if the stored object or the intent extra is missing or of another type,
        // so the caller must store a Competition and pass a Rencontre.
        val competition = getAnyObject(
                    key = "competition",
                    context = applicationContext
            ) as Competition
        val rencontre = intent.getSerializableExtra("rencontre") as Rencontre

        // Runs before the ad setup; it uses only the match, not the competition.
        loadRencontre(rencontre)


        // Load advertismenet bannière
        mAdView.visibility = View.GONE
        // The comparison with true treats a null flag as off, so the banner stays GONE unless the
        // flag is true.
        if(competition.isPubBannerActivated==true) {
            MobileAds.initialize(applicationContext) {}
            val adRequest = AdRequest.Builder().build()
            mAdView.visibility = View.VISIBLE
            mAdView.loadAd(adRequest)

            // Each callback only logs, using the tag from JoueurFragment.
            mAdView.setAdListener(object : AdListener() {
                override fun onAdClicked() { Log.d(JoueurFragment.TAG, "onAdClicked") }

                override fun onAdClosed() { Log.d(JoueurFragment.TAG, "onAdClosed") }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(JoueurFragment.TAG, "onAdFailedToLoad")
                }

                override fun onAdImpression() { Log.d(JoueurFragment.TAG, "onAdImpression") }

                override fun onAdLoaded() { Log.d(JoueurFragment.TAG, "onAdLoaded") }

                override fun onAdOpened() { Log.d(JoueurFragment.TAG, "onAdOpened") }
            })
        }




    }

    /**
     * Fills every view from the match and attaches all listeners. The score and tie-break values
     * live in local vars captured by the lambdas, so an increment in one listener is what the save
     * listener later sends.
     */
    private fun loadRencontre(rencontre: Rencontre){

        val mSharedPreferences =
                getSharedPreferences(SHARED_PREF, MODE_PRIVATE)

        val user = getAnyObject(
                key = "user",
                context = applicationContext
        ) as User
        // Missing token gives an empty string, which is then sent as is.
        var token = mSharedPreferences.getString("token","")

        // Both scores start at zero and are replaced only when the match already holds a
        // prediction.
        var scoreDom: Long = 0
        var scoreExt: Long = 0

        // Taken from a stored pronostic, then changed only by the two switch click listeners.
        var scoreDomWinnerTab: Boolean = false
        var scoreExtWinnerTab: Boolean = false

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"Score")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"Prononostique")
        // The content type is the two team names joined, for example "Home vs Away".
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,rencontre.teamDomicile.name+" vs "+rencontre.teamExterieur.name)
        mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)


        findViewById<TextView>(R.id.competitionNameLabel).text = rencontre.phase!!.competition.name
        findViewById<TextView>(R.id.phaseName).text = rencontre.phase!!.name


        val date = simpleDateFormat.parse(rencontre.date)

        // Date and time are shown in the device's default locale and time zone; a null parse
        // result leaves both labels empty.
        val simpleDate = java.text.SimpleDateFormat("dd/MM/yyyy")
        findViewById<TextView>(R.id.dateRencontre).text = if (date != null) simpleDate.format(date) else null

        val simpleTime = java.text.SimpleDateFormat("HH:mm")
        findViewById<TextView>(R.id.heureRencontre).text = if (date != null) simpleTime.format(date) else null

        /* update score */

        if(rencontre.pronostics.isNotEmpty()){
            scoreDom = rencontre.pronostics[0].scoreTeamDomicile
            scoreExt = rencontre.pronostics[0].scoreTeamExterieur
            scoreDomWinnerTab = rencontre.pronostics[0].teamDomicileWinnerTAB
            scoreExtWinnerTab = rencontre.pronostics[0].teamExterieurWinnerTAB
            findViewById<Switch>(R.id.teamDomicileWinnerTAB).isChecked = rencontre.pronostics[0].teamDomicileWinnerTAB
            findViewById<Switch>(R.id.teamExterieurWinnerTAB).isChecked = rencontre.pronostics[0].teamExterieurWinnerTAB
        }else{
            rencontre.pronostics = arrayListOf(Pronostic(
                    idRencontre = rencontre.id,
                    rencontre = rencontre,
                    scoreTeamDomicile = scoreDom,
                    scoreTeamExterieur = scoreExt,
                    winnerAfterProlongation = null,
                    idUser = user.id
            ))
        }
        /** Percentage **/
        findViewById<ProgressBar>(R.id.progressBar).max = rencontre.nbTotalPronostics
        findViewById<ProgressBar>(R.id.progressBar).progress = rencontre.nbTotalDomWinner

        findViewById<TextView>(R.id.nbTotalPronos).text = String.format("%s %s",rencontre.nbTotalPronostics.toString(),resources.getString(R.string.total_pronos))
        // Each label is a slug or text plus a percentage, for example "slug 45%".
        findViewById<TextView>(R.id.pourcentageDom).text = String.format("%s %s",rencontre.teamDomicile.slug,"${rencontre.pourcentageNbTotalDomWinner}%")
        findViewById<TextView>(R.id.poucentageExt).text = String.format("%s %s",rencontre.teamExterieur.slug,"${rencontre.pourcentageNbTotalExtWinner}%")
        findViewById<TextView>(R.id.pourcentageNul).text = String.format("%s %s","${rencontre.pourcentageNbTotalNull}%",resources.getString(R.string.match_nul))

        /** Détail du résultats **/
        findViewById<TextView>(R.id.detailScore).visibility = View.INVISIBLE
        findViewById<CardView>(R.id.detailScoreCardView).visibility = View.INVISIBLE

        if(rencontre.isEnd){
            findViewById<TextView>(R.id.detailScore).visibility = View.VISIBLE
            findViewById<CardView>(R.id.detailScoreCardView).visibility = View.VISIBLE

            // The list is never empty here because of the placeholder above, so this text is
            // replaced by the details followed by the points of the first prediction.
            findViewById<TextView>(R.id.detailScore).text = rencontre.detailResultatsRencontres(applicationContext)
            if(rencontre.pronostics.isNotEmpty()) {
                val detailRencontre = rencontre.detailResultatsRencontres(applicationContext)
                var pronos = rencontre.pronostics[0]
                findViewById<TextView>(R.id.detailScore).text = detailRencontre + pronos.getDetailsPoint(applicationContext)
            }
        }

        // Once the match has begun or ended the switches cannot be changed; the increment
        // listeners and hidden buttons below lock the scores the same way.
        if(rencontre.isBegin || rencontre.isEnd){
            findViewById<Switch>(R.id.teamDomicileWinnerTAB).isEnabled = false
            findViewById<Switch>(R.id.teamExterieurWinnerTAB).isEnabled = false
        }

        // Draws the initial score and switch visibility before any listener can change them.
        updateScore(scoreDom = scoreDom,scoreExt = scoreExt,rencontre = rencontre)

        Picasso.get().load(rencontre.teamDomicile.url).into(findViewById<ImageView>(R.id.flagTeamDomicile))
        Picasso.get().load(rencontre.teamExterieur.url).into(findViewById<ImageView>(R.id.flagTeamExterieur))

        findViewById<TextView>(R.id.teamDomicile).text = rencontre.teamDomicile.name
        findViewById<TextView>(R.id.teamExterieur).text = rencontre.teamExterieur.name

        if(rencontre.isBegin || rencontre.isEnd) {
            findViewById<Button>(R.id.enregistrer).visibility = View.GONE
            findViewById<Button>(R.id.effacer).visibility = View.GONE
        }else{
            findViewById<Button>(R.id.enregistrer).visibility = View.VISIBLE
            findViewById<Button>(R.id.effacer).visibility = View.VISIBLE
        }

        // Copies the current scores into the first prediction, checks the tie-break rule, then
        // sends the prediction with a Retrofit client built for this click.
        findViewById<Button>(R.id.enregistrer).setOnClickListener{

            rencontre.pronostics[0].scoreTeamDomicile = scoreDom
            rencontre.pronostics[0].scoreTeamExterieur = scoreExt

            // Example: prolongation enabled, score 1-1 and neither switch on shows a snackbar and
            // sends nothing; the scores were already copied into the prediction above.
            if(rencontre.isProlongationEnabled &&
                    scoreExt == scoreDom &&
                    !scoreDomWinnerTab &&
                    !scoreExtWinnerTab){

                Snackbar.make(it, resources.getString(R.string.chsoir_un_vinqueur_apres_tab), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show()
                return@setOnClickListener
            }

            // Disabling the button stops a second request while one is pending; onError enables it
            // again and onNext closes the screen.
            findViewById<ProgressBar>(R.id.progressBarScrore).visibility = View.VISIBLE
            findViewById<Button>(R.id.enregistrer).isEnabled = false

            // Used as the Retrofit base URL, which must end with a slash.
            var url = "$HOST/api/pronostics/addSecure/"
            println(url)

            var api = Retrofit.Builder()
                    .addConverterFactory(
                            GsonConverterFactory.create(
                                    GsonBuilder().create()
                            )
                    )
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .build()
                    .create(INetworkAPI::class.java)




            // Scores go as Int and the flags as set by the switches; the token's !! throws only if
            // a null was stored under that key.
            api.sendPronostic(userId = user.id,
                    rencontreId = rencontre.id,
                    pronosticId = if(rencontre.pronostics.isNotEmpty())  rencontre.pronostics[0].id else 0,
                    scoreTeamDomicile = scoreDom.toInt(),
                    scoreTeamExterieur =  scoreExt.toInt(),
                    isTeamDomicileWinnerTAB = scoreDomWinnerTab,
                    isTeamExterieurWinnerTAB = scoreExtWinnerTab,
                    token = token!!
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<Pronostic>() {
                        override fun onNext(pronos: Pronostic) {

                            // The server's prediction replaces the local one, so the caller
                            // receives the saved values with their id.
                            rencontre.pronostics = arrayListOf(pronos)

                            var resultIntent = Intent()
                            resultIntent.putExtra(
                                    "origin",
                                    "score"
                            )
                            resultIntent.putExtra(
                                    "rencontre",
                                    rencontre
                            )

                            // The result code is the literal 1 plus extras origin "score" and the
                            // updated match; the caller has to check for these.
                            setResult(1, resultIntent)

                            finish()

                        }

                        // On failure a toast is shown, and the screen stays open for another try.
                        override fun onError(e: Throwable) {
                            Toast.makeText(applicationContext, resources.getString(R.string.server_error), Toast.LENGTH_SHORT)
                                    .show()
                            findViewById<ProgressBar>(R.id.progressBarScrore).visibility = View.GONE
                            findViewById<Button>(R.id.enregistrer).isEnabled = true
                        }

                        override fun onComplete() { }

                    }).also { disposables.add(it) }

            // Logged for every click that passes the tie-break check, before the server answers
            // and whatever its outcome.
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"Score")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"Save pronostique")
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,rencontre.teamDomicile.name+" vs "+rencontre.teamExterieur.name)
            mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        }

        // Resets both scores to zero and redraws; the tie-break flags and switch states are left
        // as they were.
        findViewById<Button>(R.id.effacer).setOnClickListener {
            scoreDom = 0
            scoreExt = 0
            updateScore(scoreDom = scoreDom,scoreExt = scoreExt,rencontre = rencontre)

        }

        // The two switches are kept opposite: turning the home one on turns the away one off, and
        // the flags are read back from both. Example: tap home on gives home true, away false.
        findViewById<Switch>(R.id.teamDomicileWinnerTAB).setOnClickListener {
            findViewById<Switch>(R.id.teamExterieurWinnerTAB).isChecked = !findViewById<Switch>(R.id.teamDomicileWinnerTAB).isChecked

            scoreDomWinnerTab = findViewById<Switch>(R.id.teamDomicileWinnerTAB).isChecked
            scoreExtWinnerTab = findViewById<Switch>(R.id.teamExterieurWinnerTAB).isChecked
        }

        findViewById<Switch>(R.id.teamExterieurWinnerTAB).setOnClickListener {
            findViewById<Switch>(R.id.teamDomicileWinnerTAB).isChecked = !findViewById<Switch>(R.id.teamExterieurWinnerTAB).isChecked

            scoreDomWinnerTab = findViewById<Switch>(R.id.teamDomicileWinnerTAB).isChecked
            scoreExtWinnerTab = findViewById<Switch>(R.id.teamExterieurWinnerTAB).isChecked
        }

        // Scores only go up, with no upper bound, and only before the match begins; clearing is
        // the only way down.
        findViewById<Button>(R.id.updateScoreTeamDomicile).setOnClickListener(View.OnClickListener {  view ->
            if(!rencontre.isBegin && !rencontre.isEnd) {
                scoreDom++
                updateScore(scoreDom = scoreDom, scoreExt = scoreExt, rencontre = rencontre)
            }
        })

        findViewById<Button>(R.id.updateScoreTeamExterieur).setOnClickListener(View.OnClickListener {
            if(!rencontre.isBegin && !rencontre.isEnd) {
                scoreExt++
                updateScore(scoreDom = scoreDom, scoreExt = scoreExt, rencontre = rencontre)
            }

        })

    }

    /**
     * Shows both scores and makes the tie-break switches visible only when prolongation is enabled
     * and the scores are equal, for example 2-2 shows them and 2-1 hides them. Only visibility
     * changes, not the checked state or the flags.
     */
    fun updateScore(scoreDom:Long,scoreExt:Long,rencontre: Rencontre){

        findViewById<TextView>(R.id.scoreTeamDomicile).text = scoreDom.toString()
        findViewById<TextView>(R.id.scoreTeamExterieur).text = scoreExt.toString()

        // Show switch et sélectionnez le vainqueur par tab
        if(rencontre.isProlongationEnabled &&
                scoreExt == scoreDom){
            findViewById<Switch>(R.id.teamExterieurWinnerTAB).visibility = View.VISIBLE
            findViewById<Switch>(R.id.teamDomicileWinnerTAB).visibility = View.VISIBLE
        }else{
            findViewById<Switch>(R.id.teamExterieurWinnerTAB).visibility = View.GONE
            findViewById<Switch>(R.id.teamDomicileWinnerTAB).visibility = View.GONE
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending save so its callbacks do not touch the views of a destroyed screen.
        disposables.dispose()
    }

    /**
     * Passes every result on to each fragment attached to this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}

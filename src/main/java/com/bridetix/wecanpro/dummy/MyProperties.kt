/*
 * Keeps app-wide mutable state on an Application subclass: lists of Phase, Rencontre and Joueur
 * items, the current competition and an interstitial ad.
 */
package com.bridetix.wecanpro.dummy

import android.app.Application

import com.google.android.gms.ads.interstitial.InterstitialAd

import java.util.ArrayList

class MyProperties  : Application(){
    var phases = ArrayList<Phase>()
    var rencontres = ArrayList<Rencontre>()
    var rencontresToPredict = ArrayList<Rencontre>()
    var joueurs =  ArrayList<Joueur>()
    var competition : Competition?=null
    var mInterstitialAd : InterstitialAd? = null

    companion object {
        private var mInstance: MyProperties? = null
        /**
         * Creates the instance lazily on the first call. Synchronization makes concurrent callers
         * get the same one.
         */
        @Synchronized
        fun getInstance(): MyProperties {
            if (mInstance == null) mInstance = MyProperties()
            return mInstance!!
        }
    }

}

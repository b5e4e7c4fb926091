package com.bridetix.wecanpro

/**
 * These are exact, case-sensitive strings whose casing differs, e.g. "NewsFragment" and
 * "moreFragment".
 */
const val GROUP_FRAGMENT = "groupFragment"

const val JOUEUR_FRAGMENT = "JoueurFragment"

const val MORE_FRAGMENT = "moreFragment"

const val NEWS_FRAGMENT = "NewsFragment"

const val NOTIFICATION_FRAGMENT = "notificationFragment"

const val PROFILE_FRAGMENT = "profilFragment"

const val PRONOSTIC_FRAGMENT = "pronosticFragment"

/*
 * Runs the app's navigation inside one container view. Bottom tabs swap fragments after clearing
 * the back stack, while a selection in a list pushes a new fragment onto the stack with the chosen
 * item as its argument. A back stack listener keeps the Up arrow and the options menu in step with
 * that stack. The messages action reads the group from the players fragment, found by tag, so the
 * tag constants below tie fragments to these lookups. Results from the notification list are
 * applied directly to that fragment's data and adapter.
 */
package com.bridetix.wecanpro

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bridetix.wecanpro.dummy.Group
import com.bridetix.wecanpro.dummy.Joueur
import com.bridetix.wecanpro.dummy.Rencontre
import com.bridetix.wecanpro.fragments.GroupFragment
import com.bridetix.wecanpro.fragments.JoueurFragment
import com.bridetix.wecanpro.fragments.MoreFragment
import com.bridetix.wecanpro.fragments.NewsFragment
import com.bridetix.wecanpro.fragments.NotificationFragment
import com.bridetix.wecanpro.fragments.ProfileFragment
import com.bridetix.wecanpro.fragments.PronosticFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Tags under which fragments are placed in the container; every lookup by tag depends on these
 * values matching.
 */
const val GROUP_FRAGMENT = "groupFragment"

const val JOUEUR_FRAGMENT = "JoueurFragment"

const val MORE_FRAGMENT = "moreFragment"

const val NEWS_FRAGMENT = "NewsFragment"

const val NOTIFICATION_FRAGMENT = "notificationFragment"

const val PROFILE_FRAGMENT = "profilFragment"

const val PRONOSTIC_FRAGMENT = "pronosticFragment"


/**
 * The main screen: one tab for each of the groups, the join requests, the profile, the news and
 * more; a group's players and a player's predictions are pushed from the groups, and back returns.
 */
class MainActivity : AppCompatActivity(), GroupFragment.OnListFragmentInteractionListener,
    JoueurFragment.OnListJoueurFragmentInteractionListener, NotificationFragment.OnListFragmentInteractionListener,
    PronosticFragment.OnListFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportFragmentManager.addOnBackStackChangedListener {
            // The Up arrow shows only while a pushed fragment is on the stack. The menu is rebuilt
            // so the messages item can appear or hide.
            supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
            invalidateOptionsMenu()
        }
        findViewById<BottomNavigationView>(R.id.navigation).setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_notifications -> showTab(NotificationFragment(), NOTIFICATION_FRAGMENT)
                R.id.navigation_profile -> showTab(ProfileFragment(), PROFILE_FRAGMENT)
                R.id.navigation_news -> showTab(NewsFragment.newInstance("", ""), NEWS_FRAGMENT)
                R.id.navigation_more -> showTab(MoreFragment.newInstance("", ""), MORE_FRAGMENT)
                else -> showTab(GroupFragment.newInstance(1), GROUP_FRAGMENT)
            }
            // Returning true marks the tapped item as selected.
            true
        }
        // Only runs on first creation, because after recreation the fragment manager restores what
        // was shown.
        if (savedInstanceState == null) showTab(GroupFragment.newInstance(1), GROUP_FRAGMENT)
    }

    private fun showTab(fragment: Fragment, tag: String) {
        // The whole stack is cleared first, so back never returns from a tab to a screen pushed
        // under another tab.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit()
    }

    private fun push(fragment: Fragment, tag: String, key: String, value: java.io.Serializable) {
        fragment.arguments = Bundle().apply { putSerializable(key, value) }
        // Added to the back stack under its tag, so back or Up returns to the list it came from.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit()
    }

    override fun onListFragmentInteraction(item: Group?) {
        // The tapped group goes to the players fragment under the key "group"; a null item does
        // nothing.
        item?.let { push(JoueurFragment.newInstance(1), JOUEUR_FRAGMENT, "group", it) }
    }

    override fun onListJoueurFragmentInteraction(item: Joueur?) {
        // The tapped player goes to the predictions fragment under the key "joueur"; a null item
        // does nothing.
        item?.let { push(PronosticFragment(), PRONOSTIC_FRAGMENT, "joueur", it) }
    }

    /** An accepted or refused request leaves the list. */
    override fun onListFragmentInteraction(item: Joueur?) {
        // Expects the notification tab to be the one shown; the cast throws if no fragment has
        // that tag.
        val fragment = supportFragmentManager.findFragmentByTag(NOTIFICATION_FRAGMENT) as NotificationFragment
        fragment.joueurs.remove(item)
        // The view is null before the fragment has one, and then only the data changes.
        fragment.view?.findViewById<RecyclerView>(R.id.myListJoueurNotification)?.adapter?.notifyDataSetChanged()
    }

    override fun onListFragmentInteraction(item: Rencontre?) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs again after each invalidateOptionsMenu call from the back stack listener.
        menu.findItem(R.id.action_messages).isVisible = shownGroup() != null
        return super.onPrepareOptionsMenu(menu)
    }

    /** The group whose players are on screen, if any. */
    private fun shownGroup(): Group? =
        (supportFragmentManager.findFragmentByTag(JOUEUR_FRAGMENT) as JoueurFragment?)?.takeIf { it.isAdded }?.group

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up pops one level, the same as back.
            android.R.id.home -> onBackPressed()
            R.id.action_ranking -> startActivity(Intent(this, RankingActivity::class.java))
            R.id.action_messages -> shownGroup()?.let {
                // Passes the group's id and name to the messages screen.
                startActivity(Intent(this, MessageActivity::class.java).putExtra("groupId", it.id).putExtra("groupName", it.name))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}

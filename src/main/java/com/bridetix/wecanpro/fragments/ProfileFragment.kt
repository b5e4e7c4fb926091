/*
 * Fills the profile view from the stored user and wires its three buttons. The avatar is loaded by
 * showAvatar, which runs both when the view is made and when AvatarActivity returns. The binding
 * is kept in a field for that later call.
 */
package com.bridetix.wecanpro.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bridetix.wecanpro.AvatarActivity
import com.bridetix.wecanpro.ChangePasswordActivity
import com.bridetix.wecanpro.databinding.FragmentProfileBinding
import com.bridetix.wecanpro.dummy.AVATAR_ACTIVITY_REQUEST_CODE
import com.bridetix.wecanpro.dummy.User
import com.bridetix.wecanpro.dummy.deconnectMe
import com.bridetix.wecanpro.dummy.getAnyObject
import com.squareup.picasso.Picasso

/**
 * The stored user's name, e-mail and avatar, with the ways to change the password and the avatar
 * and to log out.
 */
class ProfileFragment : Fragment() {
    private var binding: FragmentProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        val user = getAnyObject("user", requireContext()) as User
        binding.usernameChangePassword.text = user.username
        binding.emailChangePassword.text = user.email
        showAvatar()
        binding.changePasswordButtonClik.setOnClickListener {
            startActivity(Intent(activity, ChangePasswordActivity::class.java))
        }
        binding.changerAvatar.setOnClickListener {
            startActivityForResult(Intent(activity, AvatarActivity::class.java), AVATAR_ACTIVITY_REQUEST_CODE)
        }
        binding.deconnecter.setOnClickListener { deconnectMe(requireContext()) }
        return binding.root
    }

    /**
     * Reads the stored user again instead of reusing the one from onCreateView, so an avatar
     * changed by AvatarActivity shows; binding!! needs the view to exist. Avatar 8, for example,
     * loads the file avataaars8.png.
     */
    private fun showAvatar() {
        val user = getAnyObject("user", requireContext()) as User
        Picasso.get().load("https://app.example/img/avatars/avataaars${user.avatar}.png").into(binding!!.avatarProfile)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code reloads, so returning without a change just loads the same image again.
        if (requestCode == AVATAR_ACTIVITY_REQUEST_CODE) showAvatar()
    }
}

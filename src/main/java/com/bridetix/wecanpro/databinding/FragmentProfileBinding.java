/*
 * Binds the fragment_profile layout, a FrameLayout root with an avatar image, three buttons and
 * two text views. Either inflate overload inflates the layout unattached, optionally adds it to
 * the given parent, then calls bind, which looks up the six children by id in declaration order
 * and passes them to the private constructor. The first missing child stops binding with a
 * NullPointerException naming its id, so callers never receive a partly filled binding.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarProfile;

  @NonNull
  public final Button changePasswordButtonClik;

  @NonNull
  public final Button changerAvatar;

  @NonNull
  public final Button deconnecter;

  @NonNull
  public final TextView emailChangePassword;

  /**
   * Read from id R.id.username_changePassword, whose underscore differs from the field's
   * camel-case name.
   */
  @NonNull
  public final TextView usernameChangePassword;

  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarProfile,
      @NonNull Button changePasswordButtonClik, @NonNull Button changerAvatar,
      @NonNull Button deconnecter, @NonNull TextView emailChangePassword,
      @NonNull TextView usernameChangePassword) {
    this.rootView = rootView;
    this.avatarProfile = avatarProfile;
    this.changePasswordButtonClik = changePasswordButtonClik;
    this.changerAvatar = changerAvatar;
    this.deconnecter = deconnecter;
    this.emailChangePassword = emailChangePassword;
    this.usernameChangePassword = usernameChangePassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null; adding happens
      // before bind, so a failed bind still leaves the view in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for which id is reported: with both deconnecter and emailChangePassword
      // absent, the break at deconnecter ends the search and that id is named.
      id = R.id.avatarProfile;
      ImageView avatarProfile = ViewBindings.findChildViewById(rootView, id);
      if (avatarProfile == null) {
        break missingId;
      }

      id = R.id.changePasswordButtonClik;
      Button changePasswordButtonClik = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButtonClik == null) {
        break missingId;
      }

      id = R.id.changerAvatar;
      Button changerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (changerAvatar == null) {
        break missingId;
      }

      id = R.id.deconnecter;
      Button deconnecter = ViewBindings.findChildViewById(rootView, id);
      if (deconnecter == null) {
        break missingId;
      }

      id = R.id.emailChangePassword;
      TextView emailChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (emailChangePassword == null) {
        break missingId;
      }

      id = R.id.username_changePassword;
      TextView usernameChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (usernameChangePassword == null) {
        break missingId;
      }

      // All six lookups succeeded; a root that is not a FrameLayout would throw ClassCastException
      // at this cast.
      return new FragmentProfileBinding((FrameLayout) rootView, avatarProfile,
          changePasswordButtonClik, changerAvatar, deconnecter, emailChangePassword,
          usernameChangePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

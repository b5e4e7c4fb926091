/*
 * Binds the fragment_competition layout, a ConstraintLayout root with a logo image and two text
 * views. bind takes the root as constraintLayout2, then looks up logoCompetition, nameCompetition
 * and nbUsers in that order, stopping at the first missing one with a NullPointerException naming
 * it.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentCompetitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView logoCompetition;

  @NonNull
  public final TextView nameCompetition;

  @NonNull
  public final TextView nbUsers;

  private FragmentCompetitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView logoCompetition,
      @NonNull TextView nameCompetition, @NonNull TextView nbUsers) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.logoCompetition = logoCompetition;
    this.nameCompetition = nameCompetition;
    this.nbUsers = nbUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's root rather than parent;
    // parent is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitionBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which is reported below.
    int id;
    missingId: {
      // constraintLayout2 is the root itself, so it and getRoot return the same object; this cast
      // runs before any lookup, so a root of another type fails with ClassCastException before a
      // missing id could be reported.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      // id is set just before each lookup so that, on failure, it names that lookup; for example,
      // a missing nbUsers leaves id at R.id.nbUsers after the two earlier finds.
      id = R.id.logoCompetition;
      ImageView logoCompetition = ViewBindings.findChildViewById(rootView, id);
      if (logoCompetition == null) {
        break missingId;
      }

      id = R.id.nameCompetition;
      TextView nameCompetition = ViewBindings.findChildViewById(rootView, id);
      if (nameCompetition == null) {
        break missingId;
      }

      id = R.id.nbUsers;
      TextView nbUsers = ViewBindings.findChildViewById(rootView, id);
      if (nbUsers == null) {
        break missingId;
      }

      return new FragmentCompetitionBinding((ConstraintLayout) rootView, constraintLayout2,
          logoCompetition, nameCompetition, nbUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the fragment_joueur layout in one object whose public final fields hold
 * direct references, so callers skip repeated id lookups. Control runs from either inflate
 * overload into bind, which fetches each required child by id and hands them to the private
 * constructor; bind is the only route to an instance. The root must be a ConstraintLayout, and it
 * also serves as the constraintLayout2 field. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentJoueurBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarProfile;

  /**
   * Holds the same object as the root view, not a separate child; bind assigns it from rootView
   * without any lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView evolution;

  @NonNull
  public final ImageView evolutionDown;

  @NonNull
  public final ImageView evolutionUp;

  @NonNull
  public final ImageButton excludeUser;

  @NonNull
  public final ImageView imagePosition;

  @NonNull
  public final TextView nameCompetitionWidget;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView position;

  private FragmentJoueurBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarProfile,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView evolution,
      @NonNull ImageView evolutionDown, @NonNull ImageView evolutionUp,
      @NonNull ImageButton excludeUser, @NonNull ImageView imagePosition,
      @NonNull TextView nameCompetitionWidget, @NonNull TextView point, @NonNull TextView position) {
    this.rootView = rootView;
    this.avatarProfile = avatarProfile;
    this.constraintLayout2 = constraintLayout2;
    this.evolution = evolution;
    this.evolutionDown = evolutionDown;
    this.evolutionUp = evolutionUp;
    this.excludeUser = excludeUser;
    this.imagePosition = imagePosition;
    this.nameCompetitionWidget = nameCompetitionWidget;
    this.point = point;
    this.position = position;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoueurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoueurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from that parent, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_joueur, parent, false);
    // attachToParent true needs a non-null parent, else addView throws NullPointerException; the
    // view is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoueurBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it names the view that was not found;
      // lookups after the first failure never run.
      id = R.id.avatarProfile;
      ImageView avatarProfile = ViewBindings.findChildViewById(rootView, id);
      if (avatarProfile == null) {
        break missingId;
      }

      // The root doubles as constraintLayout2; if it is not a ConstraintLayout this cast throws
      // ClassCastException instead of the missing-view error, once avatarProfile has been found.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.evolution;
      TextView evolution = ViewBindings.findChildViewById(rootView, id);
      if (evolution == null) {
        break missingId;
      }

      id = R.id.evolutionDown;
      ImageView evolutionDown = ViewBindings.findChildViewById(rootView, id);
      if (evolutionDown == null) {
        break missingId;
      }

      id = R.id.evolutionUp;
      ImageView evolutionUp = ViewBindings.findChildViewById(rootView, id);
      if (evolutionUp == null) {
        break missingId;
      }

      id = R.id.excludeUser;
      ImageButton excludeUser = ViewBindings.findChildViewById(rootView, id);
      if (excludeUser == null) {
        break missingId;
      }

      id = R.id.imagePosition;
      ImageView imagePosition = ViewBindings.findChildViewById(rootView, id);
      if (imagePosition == null) {
        break missingId;
      }

      id = R.id.nameCompetitionWidget;
      TextView nameCompetitionWidget = ViewBindings.findChildViewById(rootView, id);
      if (nameCompetitionWidget == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      return new FragmentJoueurBinding((ConstraintLayout) rootView, avatarProfile,
          constraintLayout2, evolution, evolutionDown, evolutionUp, excludeUser, imagePosition,
          nameCompetitionWidget, point, position);
    }
    // Example: if point is absent, id still equals R.id.point and getResourceName yields its full
    // name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

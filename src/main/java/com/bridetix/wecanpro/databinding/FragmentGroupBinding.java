/*
 * Binds the fragment_group layout, a CardView root holding an ImageButton named copier and three
 * text views. bind looks up copier, nameCompetitionWidget, pointsGroupe and rank in that order.
 * The first one that is absent stops the search and is named in a NullPointerException; otherwise
 * the root is cast to CardView and all five views are stored.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton copier;

  @NonNull
  public final TextView nameCompetitionWidget;

  @NonNull
  public final TextView pointsGroupe;

  @NonNull
  public final TextView rank;

  private FragmentGroupBinding(@NonNull CardView rootView, @NonNull ImageButton copier,
      @NonNull TextView nameCompetitionWidget, @NonNull TextView pointsGroupe,
      @NonNull TextView rank) {
    this.rootView = rootView;
    this.copier = copier;
    this.nameCompetitionWidget = nameCompetitionWidget;
    this.pointsGroupe = pointsGroupe;
    this.rank = rank;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the CardView; when attaching, the
    // caller's parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which is reported below.
    int id;
    missingId: {
      // For example, if only rank is missing, the first three lookups return views, id ends at
      // R.id.rank and the message names that resource.
      id = R.id.copier;
      ImageButton copier = ViewBindings.findChildViewById(rootView, id);
      if (copier == null) {
        break missingId;
      }

      id = R.id.nameCompetitionWidget;
      TextView nameCompetitionWidget = ViewBindings.findChildViewById(rootView, id);
      if (nameCompetitionWidget == null) {
        break missingId;
      }

      id = R.id.pointsGroupe;
      TextView pointsGroupe = ViewBindings.findChildViewById(rootView, id);
      if (pointsGroupe == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The root must be a CardView; with a different root type every lookup can succeed and this
      // cast still throws ClassCastException.
      return new FragmentGroupBinding((CardView) rootView, copier, nameCompetitionWidget,
          pointsGroupe, rank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_pronostic_before layout: a ConstraintLayout
 * root, one CardView, two ImageViews and seven TextViews. inflate turns the layout resource into a
 * view tree and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind looks up each required child by id in a fixed order and builds the object only after every
 * lookup succeeds. The first absent child stops the sequence with a NullPointerException naming
 * its id. The references are final once built, and getRoot returns the view the lookups started
 * from.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentPronosticBeforeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewBefore;

  @NonNull
  public final TextView dateRenconte;

  @NonNull
  public final ImageView flagTeamDomicile;

  @NonNull
  public final ImageView flagTeamExterieur;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pronosticScoreTeamDomicile;

  @NonNull
  public final TextView pronosticScoreTeamExterieur;

  @NonNull
  public final TextView teamDomicile;

  @NonNull
  public final TextView teamExterieur;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentPronosticBeforeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewBefore, @NonNull TextView dateRenconte,
      @NonNull ImageView flagTeamDomicile, @NonNull ImageView flagTeamExterieur,
      @NonNull TextView points, @NonNull TextView pronosticScoreTeamDomicile,
      @NonNull TextView pronosticScoreTeamExterieur, @NonNull TextView teamDomicile,
      @NonNull TextView teamExterieur, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.cardViewBefore = cardViewBefore;
    this.dateRenconte = dateRenconte;
    this.flagTeamDomicile = flagTeamDomicile;
    this.flagTeamExterieur = flagTeamExterieur;
    this.points = points;
    this.pronosticScoreTeamDomicile = pronosticScoreTeamDomicile;
    this.pronosticScoreTeamExterieur = pronosticScoreTeamExterieur;
    this.teamDomicile = teamDomicile;
    this.teamExterieur = teamExterieur;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPronosticBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronosticBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // kept false here and done by the addView below.
    View root = inflater.inflate(R.layout.fragment_pronostic_before, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPronosticBeforeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // missing, so the code after the block can report it.
    missingId: {
      id = R.id.cardViewBefore;
      CardView cardViewBefore = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBefore == null) {
        break missingId;
      }

      id = R.id.dateRenconte;
      TextView dateRenconte = ViewBindings.findChildViewById(rootView, id);
      if (dateRenconte == null) {
        break missingId;
      }

      id = R.id.flagTeamDomicile;
      ImageView flagTeamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (flagTeamDomicile == null) {
        break missingId;
      }

      id = R.id.flagTeamExterieur;
      ImageView flagTeamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (flagTeamExterieur == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.pronosticScoreTeamDomicile;
      TextView pronosticScoreTeamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (pronosticScoreTeamDomicile == null) {
        break missingId;
      }

      id = R.id.pronosticScoreTeamExterieur;
      TextView pronosticScoreTeamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (pronosticScoreTeamExterieur == null) {
        break missingId;
      }

      id = R.id.teamDomicile;
      TextView teamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (teamDomicile == null) {
        break missingId;
      }

      id = R.id.teamExterieur;
      TextView teamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (teamExterieur == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentPronosticBeforeBinding((ConstraintLayout) rootView, cardViewBefore,
          dateRenconte, flagTeamDomicile, flagTeamExterieur, points, pronosticScoreTeamDomicile,
          pronosticScoreTeamExterieur, teamDomicile, teamExterieur, textView7);
    }
    // getResourceName gives the full resource name in package:type/entry form, which is more
    // readable in the message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

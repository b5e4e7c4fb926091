/*
 * Binds the fragment_pronostic_after layout, a ConstraintLayout root containing a card, two
 * images, a progress bar and nine text views, thirteen children in all. The inflate overloads
 * produce the view tree and delegate to bind, which resolves the thirteen children one id at a
 * time and feeds them, with the root, into the private constructor. Unlike some sibling bindings,
 * no public field refers to the root, so every field comes from an id lookup. Resolution is
 * all-or-nothing: the first absent id ends binding with a NullPointerException naming it.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentPronosticAfterBinding implements ViewBinding {
  /**
   * The root is kept privately and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewAfter;

  @NonNull
  public final ImageView flagTeamDomicile;

  @NonNull
  public final ImageView flagTeamExterieur;

  @NonNull
  public final ProgressBar inProgressBar;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pronosticScoreTeamDomicile;

  @NonNull
  public final TextView pronosticScoreTeamExterieur;

  @NonNull
  public final TextView rencontreScoreTeamDomicile;

  @NonNull
  public final TextView rencontreScoreTeamExterieur;

  @NonNull
  public final TextView teamDomicile;

  @NonNull
  public final TextView teamExterieur;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView7;

  private FragmentPronosticAfterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewAfter, @NonNull ImageView flagTeamDomicile,
      @NonNull ImageView flagTeamExterieur, @NonNull ProgressBar inProgressBar,
      @NonNull TextView points, @NonNull TextView pronosticScoreTeamDomicile,
      @NonNull TextView pronosticScoreTeamExterieur,
      @NonNull TextView rencontreScoreTeamDomicile,
      @NonNull TextView rencontreScoreTeamExterieur, @NonNull TextView teamDomicile,
      @NonNull TextView teamExterieur, @NonNull TextView textView11, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.cardViewAfter = cardViewAfter;
    this.flagTeamDomicile = flagTeamDomicile;
    this.flagTeamExterieur = flagTeamExterieur;
    this.inProgressBar = inProgressBar;
    this.points = points;
    this.pronosticScoreTeamDomicile = pronosticScoreTeamDomicile;
    this.pronosticScoreTeamExterieur = pronosticScoreTeamExterieur;
    this.rencontreScoreTeamDomicile = rencontreScoreTeamDomicile;
    this.rencontreScoreTeamExterieur = rencontreScoreTeamExterieur;
    this.teamDomicile = teamDomicile;
    this.teamExterieur = teamExterieur;
    this.textView11 = textView11;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPronosticAfterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronosticAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attach stays false
    // so the call returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_pronostic_after, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPronosticAfterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step first stores the id, then looks it up; the stored id is what the exception
      // reports if the lookup returns null.
      id = R.id.cardViewAfter;
      CardView cardViewAfter = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAfter == null) {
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

      id = R.id.inProgressBar;
      ProgressBar inProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (inProgressBar == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      // Predicted and actual score views have separate ids; bind checks only that each exists with
      // a compatible view type, not where it sits in the layout.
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

      id = R.id.rencontreScoreTeamDomicile;
      TextView rencontreScoreTeamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (rencontreScoreTeamDomicile == null) {
        break missingId;
      }

      id = R.id.rencontreScoreTeamExterieur;
      TextView rencontreScoreTeamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (rencontreScoreTeamExterieur == null) {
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

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The last lookup: reaching the constructor means all thirteen ids resolved.
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown here
      // after every lookup succeeded.
      return new FragmentPronosticAfterBinding((ConstraintLayout) rootView, cardViewAfter,
          flagTeamDomicile, flagTeamExterieur, inProgressBar, points, pronosticScoreTeamDomicile,
          pronosticScoreTeamExterieur, rencontreScoreTeamDomicile, rencontreScoreTeamExterieur,
          teamDomicile, teamExterieur, textView11, textView7);
    }
    // Example: a layout lacking inProgressBar and textView7 breaks at inProgressBar, the fourth
    // lookup, so that id's resource name appears in the message and textView7 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_rank layout, whose root is a CardView rather
 * than a ConstraintLayout: one ImageView and ten TextViews. inflate builds the tree from the
 * layout resource and passes its root to bind, which can also be called on a root inflated
 * elsewhere. bind looks up eleven children by id in a fixed order and constructs the binding only
 * once every one is found. The first missing child ends the sequence with a NullPointerException
 * naming its resource, and getRoot returns the CardView the lookups started from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView flagTeam;

  @NonNull
  public final TextView goalConceded;

  @NonNull
  public final TextView goalDifference;

  @NonNull
  public final TextView goalScored;

  @NonNull
  public final TextView nameCompetitionWidget;

  @NonNull
  public final TextView nbDraw;

  @NonNull
  public final TextView nbLose;

  @NonNull
  public final TextView nbMatchDay;

  @NonNull
  public final TextView nbWin;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView position;

  /**
   * Private; instances come only from bind, after all eleven lookups have returned non-null views.
   */
  private FragmentRankBinding(@NonNull CardView rootView, @NonNull ImageView flagTeam,
      @NonNull TextView goalConceded, @NonNull TextView goalDifference,
      @NonNull TextView goalScored, @NonNull TextView nameCompetitionWidget,
      @NonNull TextView nbDraw, @NonNull TextView nbLose, @NonNull TextView nbMatchDay,
      @NonNull TextView nbWin, @NonNull TextView point, @NonNull TextView position) {
    this.rootView = rootView;
    this.flagTeam = flagTeam;
    this.goalConceded = goalConceded;
    this.goalDifference = goalDifference;
    this.goalScored = goalScored;
    this.nameCompetitionWidget = nameCompetitionWidget;
    this.nbDraw = nbDraw;
    this.nbLose = nbLose;
    this.nbMatchDay = nbMatchDay;
    this.nbWin = nbWin;
    this.point = point;
    this.position = position;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building the root's layout params; attachment is done by the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If, say, nbDraw is missing, the five lookups before it succeed, the break leaves id equal to
    // R.id.nbDraw, and the message names nbDraw.
    missingId: {
      id = R.id.flagTeam;
      ImageView flagTeam = ViewBindings.findChildViewById(rootView, id);
      if (flagTeam == null) {
        break missingId;
      }

      id = R.id.goalConceded;
      TextView goalConceded = ViewBindings.findChildViewById(rootView, id);
      if (goalConceded == null) {
        break missingId;
      }

      id = R.id.goalDifference;
      TextView goalDifference = ViewBindings.findChildViewById(rootView, id);
      if (goalDifference == null) {
        break missingId;
      }

      id = R.id.goalScored;
      TextView goalScored = ViewBindings.findChildViewById(rootView, id);
      if (goalScored == null) {
        break missingId;
      }

      id = R.id.nameCompetitionWidget;
      TextView nameCompetitionWidget = ViewBindings.findChildViewById(rootView, id);
      if (nameCompetitionWidget == null) {
        break missingId;
      }

      id = R.id.nbDraw;
      TextView nbDraw = ViewBindings.findChildViewById(rootView, id);
      if (nbDraw == null) {
        break missingId;
      }

      id = R.id.nbLose;
      TextView nbLose = ViewBindings.findChildViewById(rootView, id);
      if (nbLose == null) {
        break missingId;
      }

      id = R.id.nbMatchDay;
      TextView nbMatchDay = ViewBindings.findChildViewById(rootView, id);
      if (nbMatchDay == null) {
        break missingId;
      }

      id = R.id.nbWin;
      TextView nbWin = ViewBindings.findChildViewById(rootView, id);
      if (nbWin == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // This id constant is taken from the Material library's R class instead of the app's R; the
      // lookup itself works the same way by integer id.
      id = com.google.android.material.R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CardView.
      return new FragmentRankBinding((CardView) rootView, flagTeam, goalConceded, goalDifference,
          goalScored, nameCompetitionWidget, nbDraw, nbLose, nbMatchDay, nbWin, point, position);
    }
    // Reached only through a break, so id is the failed lookup; getResourceName converts it to a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

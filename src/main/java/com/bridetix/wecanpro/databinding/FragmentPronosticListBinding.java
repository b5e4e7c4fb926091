/*
 * Holds typed references to the views of the fragment_pronostic_list layout, whose root is a
 * ConstraintLayout, among them an AdView, a RecyclerView, a ProgressBar, two
 * FloatingActionButtons, a header ConstraintLayout and six TextViews. inflate builds the view tree
 * from the layout resource and passes its root to bind; bind can also be called on a root inflated
 * elsewhere. bind resolves fourteen children by id in the order the fields are declared, reuses
 * the root itself for the constraintLayout field, and constructs the binding only when every
 * lookup succeeds. A missing child ends the sequence with a NullPointerException carrying that
 * child's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPronosticListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView avatarJoueur;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintHeader;

  /**
   * Not a separate child: bind assigns the root view here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FloatingActionButton floatingExitGroupe;

  @NonNull
  public final FloatingActionButton floattingShareGroupe;

  @NonNull
  public final TextView groupJoueur;

  @NonNull
  public final TextView groupeName;

  @NonNull
  public final ProgressBar loadindPronostics;

  @NonNull
  public final RecyclerView myListPronotics;

  @NonNull
  public final TextView nbPronoByCompetition;

  @NonNull
  public final TextView rankByCompetition;

  @NonNull
  public final TextView restOfMatchToPredict;

  @NonNull
  public final TextView usernameJoueur;

  /**
   * Private, so the only way to get an instance is through bind after all fourteen lookups have
   * returned non-null views.
   */
  private FragmentPronosticListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ImageView avatarJoueur, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintHeader, @NonNull ConstraintLayout constraintLayout,
      @NonNull FloatingActionButton floatingExitGroupe,
      @NonNull FloatingActionButton floattingShareGroupe, @NonNull TextView groupJoueur,
      @NonNull TextView groupeName, @NonNull ProgressBar loadindPronostics,
      @NonNull RecyclerView myListPronotics, @NonNull TextView nbPronoByCompetition,
      @NonNull TextView rankByCompetition, @NonNull TextView restOfMatchToPredict,
      @NonNull TextView usernameJoueur) {
    this.rootView = rootView;
    this.adView = adView;
    this.avatarJoueur = avatarJoueur;
    this.cardView = cardView;
    this.constraintHeader = constraintHeader;
    this.constraintLayout = constraintLayout;
    this.floatingExitGroupe = floatingExitGroupe;
    this.floattingShareGroupe = floattingShareGroupe;
    this.groupJoueur = groupJoueur;
    this.groupeName = groupeName;
    this.loadindPronostics = loadindPronostics;
    this.myListPronotics = myListPronotics;
    this.nbPronoByCompetition = nbPronoByCompetition;
    this.rankByCompetition = rankByCompetition;
    this.restOfMatchToPredict = restOfMatchToPredict;
    this.usernameJoueur = usernameJoueur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPronosticListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronosticListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachment is left to the addView call
    // below so both cases share one path.
    View root = inflater.inflate(R.layout.fragment_pronostic_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPronosticListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of the lookups decides which id is reported: if cardView is absent, the three
    // lookups before it succeed, id still equals R.id.cardView at the break, and the message names
    // cardView.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.avatarJoueur;
      ImageView avatarJoueur = ViewBindings.findChildViewById(rootView, id);
      if (avatarJoueur == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintHeader;
      ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeader == null) {
        break missingId;
      }

      // The root needs no lookup and no id, so nothing here can break out of the block; the cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.floatingExitGroupe;
      FloatingActionButton floatingExitGroupe = ViewBindings.findChildViewById(rootView, id);
      if (floatingExitGroupe == null) {
        break missingId;
      }

      id = R.id.floattingShareGroupe;
      FloatingActionButton floattingShareGroupe = ViewBindings.findChildViewById(rootView, id);
      if (floattingShareGroupe == null) {
        break missingId;
      }

      // The layout id is group_joueur while the field is groupJoueur; the lookup uses the id as
      // written in the layout.
      id = R.id.group_joueur;
      TextView groupJoueur = ViewBindings.findChildViewById(rootView, id);
      if (groupJoueur == null) {
        break missingId;
      }

      id = R.id.groupeName;
      TextView groupeName = ViewBindings.findChildViewById(rootView, id);
      if (groupeName == null) {
        break missingId;
      }

      id = R.id.loadindPronostics;
      ProgressBar loadindPronostics = ViewBindings.findChildViewById(rootView, id);
      if (loadindPronostics == null) {
        break missingId;
      }

      id = R.id.myListPronotics;
      RecyclerView myListPronotics = ViewBindings.findChildViewById(rootView, id);
      if (myListPronotics == null) {
        break missingId;
      }

      id = R.id.nbPronoByCompetition;
      TextView nbPronoByCompetition = ViewBindings.findChildViewById(rootView, id);
      if (nbPronoByCompetition == null) {
        break missingId;
      }

      id = R.id.rankByCompetition;
      TextView rankByCompetition = ViewBindings.findChildViewById(rootView, id);
      if (rankByCompetition == null) {
        break missingId;
      }

      id = R.id.restOfMatchToPredict;
      TextView restOfMatchToPredict = ViewBindings.findChildViewById(rootView, id);
      if (restOfMatchToPredict == null) {
        break missingId;
      }

      id = R.id.usernameJoueur;
      TextView usernameJoueur = ViewBindings.findChildViewById(rootView, id);
      if (usernameJoueur == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and
      // constraintLayout end up holding the same object.
      return new FragmentPronosticListBinding((ConstraintLayout) rootView, adView, avatarJoueur,
          cardView, constraintHeader, constraintLayout, floatingExitGroupe, floattingShareGroupe,
          groupJoueur, groupeName, loadindPronostics, myListPronotics, nbPronoByCompetition,
          rankByCompetition, restOfMatchToPredict, usernameJoueur);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

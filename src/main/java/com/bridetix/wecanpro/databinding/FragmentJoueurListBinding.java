/*
 * Binds the fragment_joueur_list layout: either inflate overload inflates it and hands the root to
 * bind, which resolves nine required children by id and passes them with the root to the private
 * constructor. The result exposes each child as a public final field, and constraintLayout is the
 * root view itself, which must be a ConstraintLayout. Binding fails fast with a
 * NullPointerException naming the first id not found, so a layout edit that drops or renames a
 * child breaks at bind time rather than later.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentJoueurListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView code;

  /**
   * Same reference as rootView; it is not looked up among the children.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FloatingActionButton floatingCopyActionButton;

  @NonNull
  public final FloatingActionButton floatingExitGroupe;

  @NonNull
  public final FloatingActionButton floattingShareGroupe;

  /**
   * The field name is camel-cased, but bind reads it from the id R.id.group_joueur.
   */
  @NonNull
  public final TextView groupJoueur;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView myRecyclerJouer;

  private FragmentJoueurListBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull CardView cardView, @NonNull TextView code, @NonNull ConstraintLayout constraintLayout,
      @NonNull FloatingActionButton floatingCopyActionButton,
      @NonNull FloatingActionButton floatingExitGroupe,
      @NonNull FloatingActionButton floattingShareGroupe, @NonNull TextView groupJoueur,
      @NonNull ProgressBar loading, @NonNull RecyclerView myRecyclerJouer) {
    this.rootView = rootView;
    this.adView = adView;
    this.cardView = cardView;
    this.code = code;
    this.constraintLayout = constraintLayout;
    this.floatingCopyActionButton = floatingCopyActionButton;
    this.floatingExitGroupe = floatingExitGroupe;
    this.floattingShareGroupe = floattingShareGroupe;
    this.groupJoueur = groupJoueur;
    this.loading = loading;
    this.myRecyclerJouer = myRecyclerJouer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoueurListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoueurListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by hand below, so bind always receives the inflated
    // layout root rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_joueur_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoueurListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing id is reported
      // even if several are absent.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // The cast happens only after adView, cardView and code are found; a root of another type
      // then fails with ClassCastException rather than the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.floatingCopyActionButton;
      FloatingActionButton floatingCopyActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingCopyActionButton == null) {
        break missingId;
      }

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

      id = R.id.group_joueur;
      TextView groupJoueur = ViewBindings.findChildViewById(rootView, id);
      if (groupJoueur == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.myRecyclerJouer;
      RecyclerView myRecyclerJouer = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerJouer == null) {
        break missingId;
      }

      return new FragmentJoueurListBinding((ConstraintLayout) rootView, adView, cardView, code,
          constraintLayout, floatingCopyActionButton, floatingExitGroupe, floattingShareGroupe,
          groupJoueur, loading, myRecyclerJouer);
    }
    // id holds the last id assigned before the break, e.g. R.id.loading when the progress bar is
    // absent; getResourceName turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_competition_list layout: a ConstraintLayout root holding the
 * choisirCompetition text and a RecyclerView under R.id.list. bind checks those two ids in order
 * and throws a NullPointerException naming the first one that is missing.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentCompetitionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView choisirCompetition;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView list;

  private FragmentCompetitionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView choisirCompetition, @NonNull ConstraintLayout container,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.choisirCompetition = choisirCompetition;
    this.container = container;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_competition_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitionListBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.choisirCompetition;
      TextView choisirCompetition = ViewBindings.findChildViewById(rootView, id);
      if (choisirCompetition == null) {
        break missingId;
      }

      // container is the root itself, not a lookup, so id is left at R.id.choisirCompetition here
      // and changes only at the next lookup; the cast fails with ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.list;
      // This list is a child found by id, unlike FragmentAvatarListBinding, whose list is the
      // root; a root without R.id.list below it ends in the exception below.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast already proved it a ConstraintLayout, so
      // container and getRoot share one object.
      return new FragmentCompetitionListBinding((ConstraintLayout) rootView, choisirCompetition,
          container, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

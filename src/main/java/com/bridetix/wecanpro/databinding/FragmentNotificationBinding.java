/*
 * Binds the fragment_notification layout, whose root is a CardView containing three TextViews with
 * ids button, nameCompetitionWidget and point. inflate creates the tree and calls bind; bind
 * resolves the three children in that order, stopping at the first absent one with a
 * NullPointerException that names it, and otherwise hands them to the private constructor. The
 * getRoot override narrows the return type to CardView.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as TextView despite the id button; the lookup in bind assigns to a TextView, so the
   * layout element must be a TextView or subclass, or that assignment throws ClassCastException.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView nameCompetitionWidget;

  @NonNull
  public final TextView point;

  private FragmentNotificationBinding(@NonNull CardView rootView, @NonNull TextView button,
      @NonNull TextView nameCompetitionWidget, @NonNull TextView point) {
    this.rootView = rootView;
    this.button = button;
    this.nameCompetitionWidget = nameCompetitionWidget;
    this.point = point;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      // A root that is not a CardView fails here with ClassCastException, after all three children
      // were found.
      return new FragmentNotificationBinding((CardView) rootView, button, nameCompetitionWidget,
          point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

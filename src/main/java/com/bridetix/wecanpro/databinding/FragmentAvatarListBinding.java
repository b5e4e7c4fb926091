/*
 * Binds the fragment_avatar_list layout, whose root is itself a RecyclerView, so bind performs no
 * id lookup and can never report a missing view.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bridetix.wecanpro.R;

public final class FragmentAvatarListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentAvatarListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarListBinding bind(@NonNull View rootView) {
    // Null is rejected up front with the message rootView, since no lookup follows that would
    // otherwise stop it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // list and getRoot return the same RecyclerView; unlike the list field of
    // FragmentCompetitionListBinding, it is the root rather than a child, and a root of another
    // type fails this cast.
    RecyclerView list = (RecyclerView) rootView;
    return new FragmentAvatarListBinding((RecyclerView) rootView, list);
  }
}

/*
 * Binds the pagination bar layout to typed fields: four MaterialButton views and three text views
 * for the current page, a separator and the total. inflate builds the bar and passes it to bind,
 * which resolves each view once. The private constructor keeps them in final fields, so any
 * instance holds all seven.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ItemPaginationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentPage;

  @NonNull
  public final MaterialButton firstPageButton;

  @NonNull
  public final MaterialButton lastPageButton;

  @NonNull
  public final MaterialButton nextPageButton;

  @NonNull
  public final MaterialButton previousPageButton;

  @NonNull
  public final TextView slash;

  @NonNull
  public final TextView totalPages;

  private ItemPaginationBinding(@NonNull LinearLayout rootView, @NonNull TextView currentPage,
      @NonNull MaterialButton firstPageButton, @NonNull MaterialButton lastPageButton,
      @NonNull MaterialButton nextPageButton, @NonNull MaterialButton previousPageButton,
      @NonNull TextView slash, @NonNull TextView totalPages) {
    this.rootView = rootView;
    this.currentPage = currentPage;
    this.firstPageButton = firstPageButton;
    this.lastPageButton = lastPageButton;
    this.nextPageButton = nextPageButton;
    this.previousPageButton = previousPageButton;
    this.slash = slash;
    this.totalPages = totalPages;
  }

  /**
   * Returns the root as LinearLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaginationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no LayoutParams until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaginationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the bar itself comes back for bind; parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_pagination, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaginationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Lookups run in field order and the first null breaks out with its id kept, so if both
    // previous_page_button and slash are absent, only previous_page_button is named.
    missingId: {
      id = R.id.current_page;
      TextView currentPage = ViewBindings.findChildViewById(rootView, id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.first_page_button;
      MaterialButton firstPageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstPageButton == null) {
        break missingId;
      }

      id = R.id.last_page_button;
      MaterialButton lastPageButton = ViewBindings.findChildViewById(rootView, id);
      if (lastPageButton == null) {
        break missingId;
      }

      id = R.id.next_page_button;
      MaterialButton nextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.previous_page_button;
      MaterialButton previousPageButton = ViewBindings.findChildViewById(rootView, id);
      if (previousPageButton == null) {
        break missingId;
      }

      id = R.id.slash;
      TextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.total_pages;
      TextView totalPages = ViewBindings.findChildViewById(rootView, id);
      if (totalPages == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed, so a wrong root type shows up
      // as ClassCastException rather than a missing-view error.
      return new ItemPaginationBinding((LinearLayout) rootView, currentPage, firstPageButton,
          lastPageButton, nextPageButton, previousPageButton, slash, totalPages);
    }
    // Reached only by a break; the id is expanded to its resource name so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the brief, icRight and name views of the item_group layout along with a bindable Group
 * held in mIt. Callers set the group through the abstract setIt, whose implementation stores it
 * and schedules a rebind of the views; getIt returns the stored field. The static inflate and bind
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the component-taking
 * overloads. Those call ViewDataBinding with R.layout.item_group.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.model.Group;

public abstract class ItemGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView brief;

  @NonNull
  public final AppCompatImageView icRight;

  @NonNull
  public final TextView name;

  /**
   * Written only through setIt and read by getIt and while the views are rebound; may be null.
   */
  @Bindable
  protected Group mIt;

  /**
   * Stores the three views in the order passed; the subclass maps found views onto these
   * parameters.
   */
  protected ItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brief, AppCompatImageView icRight, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brief = brief;
    this.icRight = icRight;
    this.name = name;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and notify observers along with storing
   * the group.
   */
  public abstract void setIt(@Nullable Group it);

  @Nullable
  public Group getIt() {
    // Returns the last group passed to setIt, or null before any call.
    return mIt;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id must match this class.
    return ViewDataBinding.<ItemGroupBinding>inflateInternal(inflater, R.layout.item_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ItemGroupBinding>inflateInternal(inflater, R.layout.item_group, null, false, component);
  }

  public static ItemGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_group.
    return (ItemGroupBinding)bind(component, view, R.layout.item_group);
  }
}

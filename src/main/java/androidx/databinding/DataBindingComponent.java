package androidx.databinding;

/**
 * The bindings' component type; the data-binding compiler would have generated it. The app's
 * bindings need no component methods.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler generates beside the binding
 * classes. The app's layouts use no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}

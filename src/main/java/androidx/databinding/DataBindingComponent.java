package androidx.databinding;

/**
 * The binding component type of this app. No binding adapter here is an instance method, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * Component passed to bindings and binding adapters. Every binding adapter of this app is static,
 * so the component declares no getters.
 */
public interface DataBindingComponent {
}

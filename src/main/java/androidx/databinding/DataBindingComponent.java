package androidx.databinding;

/**
 * Written by the data-binding compiler in a normal build: it gathers the instance binding
 * adapters of the app. The app has none, so it declares no getters.
 */
public interface DataBindingComponent {
}

package unnamed;

import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's dependency component, as the injected classes look it up
 * (Hilt_DaleelApplication, the entry points). AppComponentImpl is the one implementation.
 */
public interface AppComponent extends GeneratedComponent {
}

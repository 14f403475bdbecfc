/*
 * Creates an adapter for the profile fragment each time it is invoked: type 0 builds a
 * ModelAdapter with a selection handler and a dispatcher, any other type a PhotoAdapter with only
 * a selection handler.
 */
package app.profile;

import app.ui.adapter.ModelAdapter;
import app.ui.adapter.PhotoAdapter;

import app.dispatch2.CaseDispatcher;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment;

import kotlin.jvm.functions.Function0;

public final class ProfileFragmentProvider implements Function0 {
    public final int type;
    public final ProfileFragment fragment;

    public ProfileFragmentProvider(ProfileFragment profileFragment, int i) {
        this.type = i;
        this.fragment = profileFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Each call returns a new adapter; the CaseDispatcher must implement Function2 or
                // the cast throws.
                return new ModelAdapter(new ProfileSelectionHandler(this.fragment, 11), (kotlin.jvm.functions.Function2) new CaseDispatcher(this.fragment, 4));
            default:
                return new PhotoAdapter(new ProfileSelectionHandler(this.fragment, 12));
        }
    }
}

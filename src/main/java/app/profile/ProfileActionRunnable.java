/*
 * Runs one profile-screen action chosen by type: types 0 and 1 both log a "profile_click_back"
 * event and then pop the back stack, types 2 and 3 both post the seed picker result, and every
 * other type posts the blur picker result.
 */
package app.profile;

import app.helpers.AppUtils;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment;

public final class ProfileActionRunnable implements Runnable {
    public final int type;
    public final ProfileFragment fragment;

    public ProfileActionRunnable(ProfileFragment profileFragment, int i) {
        this.type = i;
        this.fragment = profileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                // For both back types the event is logged first and the back stack is popped after
                // it.
                AppUtils.logFragmentEventDefault(profileFragment, "profile_click_back", null, 6);
                AppUtils.popBackStackSafely(profileFragment);
                return;
            case 1:
                ProfileFragment profileFragment2 = this.fragment;
                AppUtils.logFragmentEventDefault(profileFragment2, "profile_click_back", null, 6);
                AppUtils.popBackStackSafely(profileFragment2);
                return;
            case 2:
                // The result goes out under the picker's result id with a null payload, so only
                // the id tells the receiver which picker finished.
                AppUtils.postFragmentResult(this.fragment, R.id.requested_seed_picker_result, null);
                return;
            case 3:
                AppUtils.postFragmentResult(this.fragment, R.id.requested_seed_picker_result, null);
                return;
            default:
                AppUtils.postFragmentResult(this.fragment, R.id.requested_blur_picker_result, null);
                return;
        }
    }
}

/*
 * Screen flags kept as Boolean LiveData: eight flags start false and torchAvailable starts true.
 * Toggles flip a flag and read null as false; the set methods either store a given value or flip
 * the flag when given null. Many getters and toggles are extra names for the same LiveData
 * objects: getIsYearly, getIsFlashOn, toggleYearly and toggleFlash all work on discount, so a
 * write through one name is seen through the others. LiveData setValue must be called on the main
 * thread.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PlanToggleViewModel extends ViewModel {
    public boolean closed;
    public boolean purchased;
    public final MutableLiveData premium;
    public final MutableLiveData discount;
    public final MutableLiveData details;
    public final MutableLiveData visible;
    public final MutableLiveData trial;
    public final MutableLiveData reminder;
    public final MutableLiveData lifetime;
    public final MutableLiveData expanded;

    public PlanToggleViewModel() {
        // All eight flags start from the same Boolean.FALSE.
        Boolean bool = Boolean.FALSE;
        this.premium = new MutableLiveData(bool);
        this.discount = new MutableLiveData(bool);
        this.details = new MutableLiveData(bool);
        this.visible = new MutableLiveData(bool);
        this.trial = new MutableLiveData(bool);
        this.reminder = new MutableLiveData(bool);
        this.lifetime = new MutableLiveData(bool);
        this.expanded = new MutableLiveData(bool);
    }

    public final void setTrial(Boolean bool) {
        MutableLiveData liveData = this.trial;
        if (bool != null) {
            liveData.setValue(bool);
            return;
        }
        // With a null argument, a null current value counts as false, so the flag becomes true; a
        // current true becomes false.
        Boolean bool2 = (Boolean) liveData.getValue();
        liveData.setValue(Boolean.valueOf(!(bool2 != null ? bool2.booleanValue() : false)));
    }

    public final void toggleDetails() {
        MutableLiveData liveData = this.details;
        Boolean bool = (Boolean) liveData.getValue();
        liveData.setValue(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    public final void toggleDiscount() {
        MutableLiveData liveData = this.discount;
        Boolean bool = (Boolean) liveData.getValue();
        liveData.setValue(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    public final void setReminder(Boolean bool) {
        MutableLiveData liveData = this.reminder;
        if (bool != null) {
            liveData.setValue(bool);
            return;
        }
        Boolean bool2 = (Boolean) liveData.getValue();
        liveData.setValue(Boolean.valueOf(!(bool2 != null ? bool2.booleanValue() : false)));
    }

    public final void togglePremium() {
        MutableLiveData liveData = this.premium;
        Boolean bool = (Boolean) liveData.getValue();
        liveData.setValue(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    public final void setVisible(Boolean bool) {
        MutableLiveData liveData = this.visible;
        // Flips the current value, but a null current value gives TRUE, the same outcome as
        // treating null as false.
        if (bool == null) {
            Boolean bool2 = (Boolean) liveData.getValue();
            bool = bool2 != null ? Boolean.valueOf(!bool2.booleanValue()) : null;
            if (bool == null) {
                bool = Boolean.TRUE;
            }
        }
        liveData.setValue(bool);
    }

    public final void setLifetime(Boolean bool) {
        // Stores the argument as it is, null included; a later flip of a null value reads it as
        // false.
        this.lifetime.setValue(bool);
    }

    // The sketch screens' names for the flags above: lock, flip, flash, extend and the original
    // picture.
    public final MutableLiveData getIsPremium() {
        return premium;
    }

    public final MutableLiveData getIsTrial() {
        return trial;
    }

    public final MutableLiveData getIsYearly() {
        return discount;
    }

    /**
     * Returns details, the flag that toggleDetails and toggleExtend flip.
     */
    public final MutableLiveData getIsMonthly() {
        return details;
    }

    /**
     * Returns lifetime, the same object getIsLifetime returns, so weekly and lifetime can never
     * differ.
     */
    public final MutableLiveData getIsWeekly() {
        return lifetime;
    }

    public final void toggleYearly() {
        toggleDiscount();
    }

    /**
     * Flips discount just as toggleYearly does, so calling both in turn leaves the flag where it
     * was.
     */
    public final void toggleFlash() {
        toggleDiscount();
    }

    public final void toggleLock() {
        togglePremium();
    }

    public final void toggleExtend() {
        toggleDetails();
    }

    public final void updateFlipped(Boolean bool) {
        setTrial(bool);
    }

    /** A non-null argument is stored as is; null flips the current value. */
    public final void updateOriginal(Boolean bool) {
        Boolean current = (Boolean) lifetime.getValue();
        // Example: a null current value gives TRUE, and a current TRUE gives FALSE.
        lifetime.setValue(bool != null ? bool : Boolean.valueOf(current == null || !current));
    }

    // The same flags, typed, as the lesson screen reads them.
    @SuppressWarnings("unchecked")
    public final MutableLiveData<Boolean> getIsLocked() {
        return premium;
    }

    @SuppressWarnings("unchecked")
    public final MutableLiveData<Boolean> getIsFlashOn() {
        return discount;
    }

    @SuppressWarnings("unchecked")
    public final MutableLiveData<Boolean> getIsMirrored() {
        // getIsMirrored and getIsTrial hand out the same trial object, which updateFlipped and
        // setTrial write.
        return trial;
    }

    /** Whether the bound camera has a torch; taken as so until a camera says otherwise. */
    public final MutableLiveData<Boolean> torchAvailable = new MutableLiveData<>(Boolean.TRUE);

    public final MutableLiveData<Boolean> getIsTorchAvailable() {
        // Nothing in this class writes torchAvailable, so it stays TRUE unless a caller sets it.
        return torchAvailable;
    }

    public final MutableLiveData getIsLifetime() {
        return lifetime;
    }

    public final MutableLiveData getIsVisible() {
        return visible;
    }

    /** The sketch lock: a non-null argument is stored as is; null flips the current value. */
    public final void setPremium(Boolean bool) {
        Boolean current = (Boolean) premium.getValue();
        // Same rule as updateOriginal, but applied to premium, the flag that togglePremium and
        // toggleLock flip.
        premium.setValue(bool != null ? bool : Boolean.valueOf(current == null || !current));
    }
}

/*
 * Mutable tally of four video-completion and impression counts, with value equality over all four,
 * so two counters holding the same numbers compare equal.
 */
package app.ads6;

import app.ui.HashUtils;
import stringutil.StringFormatHelper;

public final class ImpressionCounter {
    /**
     * Counters start at 0 and are changed directly through these public fields. Changing one
     * alters equals and hashCode, so an instance should not be mutated while it sits in a
     * hash-based collection.
     */
    public int impressionNotifyDidCompleteAdPlayCount;
    public int impressionSendVideoCompleteRequestPlayCount;
    public int onRewardedVideoCompletedPlayCount;
    public int onVideoCompletedPlayCount;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImpressionCounter)) {
            return false;
        }
        ImpressionCounter impressionCounter = (ImpressionCounter) other;
        return this.onVideoCompletedPlayCount == impressionCounter.onVideoCompletedPlayCount && this.onRewardedVideoCompletedPlayCount == impressionCounter.onRewardedVideoCompletedPlayCount && this.impressionNotifyDidCompleteAdPlayCount == impressionCounter.impressionNotifyDidCompleteAdPlayCount && this.impressionSendVideoCompleteRequestPlayCount == impressionCounter.impressionSendVideoCompleteRequestPlayCount;
    }

    public final int hashCode() {
        // Hashing starts from onVideoCompletedPlayCount times 31, then folds in the rewarded and
        // notify counts through HashUtils.combine, passing 31 each time. The send-request count is
        // added last.
        return Integer.hashCode(this.impressionSendVideoCompleteRequestPlayCount) + HashUtils.combine(this.impressionNotifyDidCompleteAdPlayCount, HashUtils.combine(this.onRewardedVideoCompletedPlayCount, Integer.hashCode(this.onVideoCompletedPlayCount) * 31, 31), 31);
    }

    public final String toString() {
        return StringFormatHelper.startWithInts(this.onVideoCompletedPlayCount, this.onRewardedVideoCompletedPlayCount,
                "ImpressionCounter(onVideoCompletedPlayCount=", ", onRewardedVideoCompletedPlayCount=",
                ", impressionNotifyDidCompleteAdPlayCount=").append(this.impressionNotifyDidCompleteAdPlayCount)
                .append(", impressionSendVideoCompleteRequestPlayCount=").append(this.impressionSendVideoCompleteRequestPlayCount)
                .append(")").toString();
    }
}

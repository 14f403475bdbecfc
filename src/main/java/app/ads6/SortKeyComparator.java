/*
 * Comparator with two modes chosen at construction: sortKind 0 orders File objects by lastModified
 * time, oldest first, and any other value orders Notification objects by getHourOfDay, earliest
 * first.
 */
package app.ads6;

import com.veltelix.notification.Notification;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    public final int sortKind;

    public SortKeyComparator(int i) {
        this.sortKind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.sortKind) {
            case 0:
                return ComparisonsKt.compareValues(((File) first).lastModified(), ((File) second).lastModified());
            default:
                return ComparisonsKt.compareValues(((Notification) first).getHourOfDay(), ((Notification) second).getHourOfDay());
        }
    }
}

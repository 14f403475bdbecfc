package app.home;

import java.util.Comparator;

import util.math.Comparisons;
import formats.ResourceFormat;
import resources.HtmlResource;

/**
 * First-commit code moved unchanged out of ViewSortComparator: its kind 3 and chained kind, which
 * compare HtmlResource formats and positions (types this version lacks). Nothing in the app builds
 * these kinds; listed in build/not-in-build.txt.
 */
final class ViewSortComparatorLeftOut {
    public final int type;
    public final Object target;

    public int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 3:
                // Built by the single-argument constructor. Ties from the wrapped comparator fall
                // back to ResourceFormat.ORDER on each format.
                Comparator comparator = (Comparator) this.target;
                int iCompare = comparator.compare(obj, obj2);
                if (iCompare != 0) {
                    return iCompare;
                }
                ResourceFormat format = ((HtmlResource) obj).format;
                ResourceFormat format2 = ((HtmlResource) obj2).format;
                return ResourceFormat.ORDER.compare(format, format2);
            default:
                // Any other type expects target to be another ViewSortComparator. Its ties are
                // broken by ascending position.
                ViewSortComparator viewSortComparator = (ViewSortComparator) this.target;
                int iCompare2 = viewSortComparator.compare(obj, obj2);
                return iCompare2 == 0 ? Comparisons.compareValues(Integer.valueOf(((HtmlResource) obj).position), Integer.valueOf(((HtmlResource) obj2).position)) : iCompare2;
        }
    }

    public ViewSortComparatorLeftOut(Comparator comparator) {
        this.type = 3;
        this.target = comparator;
    }

}

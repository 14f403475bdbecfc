/*
 * Comparator whose kind is picked by type; target is a title list for kind 0, a reference Rational
 * for kind 1 and a MaterialButtonToggleGroup for kind 2. Kinds 0 and 1 put listed titles and
 * ratios closest to the target first; kind 2 orders toggle buttons by checked state, then pressed
 * state, then position.
 */
package app.home;

import android.util.Rational;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Comparator;

public final class ViewSortComparator implements Comparator {
    public final int type;
    public final Object target;

    /**
     * The target comes first and the kind second; the kind is not checked here, so a bad one fails
     * only on the first compare.
     */
    public ViewSortComparator(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ArrayList arrayList = (ArrayList) this.target;
                String title = ((CategoryModel) obj2).getPackModel().getTitle();
                // obj2's membership is compared with obj's, which reverses the order: if obj's
                // title is listed and obj2's is not, compareValues(false, true) is negative and
                // obj sorts first.
                return ComparisonsKt.compareValues(Boolean.valueOf(arrayList.contains(title)), Boolean.valueOf(arrayList.contains(((CategoryModel) obj).getPackModel().getTitle())));
            case 1:
                Rational rational = (Rational) this.target;
                Rational rational2 = (Rational) obj;
                Rational rational3 = (Rational) obj2;
                float floatValue = rational2.floatValue();
                float floatValue2 = rational.floatValue();
                float f = floatValue > floatValue2 ? floatValue2 / floatValue : floatValue / floatValue2;
                float floatValue3 = rational3.floatValue();
                float floatValue4 = rational.floatValue();
                // Each value scores smaller/larger against the target, 1.0 for an exact match.
                // obj2 comes first in Float.compare, so closer ratios sort first. Example: with
                // target 16/9, obj 4/3 scores 0.75 and obj2 16/9 scores 1.0, so the result is
                // positive and obj2 goes before obj.
                return Float.compare(floatValue3 > floatValue4 ? floatValue4 / floatValue3 : floatValue3 / floatValue4, f);
            case 2:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Boolean false sorts before true. Unchecked buttons come first, then unpressed
                // ones, then the rest by child index in the group.
                int iCompareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (iCompareTo == 0) {
                    iCompareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (iCompareTo == 0) {
                        MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                        // indexOfChild gives -1 for a button that is not in the group, so such a
                        // button sorts before the group's children.
                        return Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
                    }
                }
                return iCompareTo;
            default:
                // Kind 3 and the chained kind compare HtmlResource formats and positions, types this
                // version lacks; they stand in ViewSortComparatorLeftOut.java.
                throw new UnsupportedOperationException("sort kind " + this.type);
        }
    }
}

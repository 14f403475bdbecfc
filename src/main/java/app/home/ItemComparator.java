/*
 * Orders values for sorting, with kind choosing the rule at construction. Kinds 0 and 1 treat both
 * values as strings and compare the integers formed by their digits. Kind 3 orders ModelItem
 * values by click time, oldest first. Kinds 2 and 4, and any other number, put the latest click
 * first by swapping the arguments.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class ItemComparator implements Comparator {
	/**
	 * Selects the comparison rule; values outside 0 to 4 use the descending click-time rule.
	 */
	public final int kind;

	public ItemComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public final int compare(Object first, Object second) {
		try {
			switch (kind) {
				case 0: {
					CharSequence text = (String) first;
					// All digits are concatenated wherever they appear: "v1.10" yields "110", so
					// it sorts as 110.
					StringBuilder digits = new StringBuilder();
					int length = text.length();
					int otherIndex = 0;
					Integer defaultValue = 0;
					for (int index = 0; index < length; index++) {
						char ch = text.charAt(index);
						if (Character.isDigit(ch)) {
							digits.append(ch);
						}
					}
					// A string with no digits gives an empty string, and a digit run past the int
					// range fails to parse; both become 0. Example: "page12" against "a3b"
					// compares 12 with 3 and returns a positive result.
					Integer firstNumber = StringsKt.toIntOrNull(digits.toString());
					if (firstNumber == null) {
						firstNumber = defaultValue;
					}
					CharSequence otherText = (String) second;
					StringBuilder otherDigits = new StringBuilder();
					int otherLength = otherText.length();
					for (; otherIndex < otherLength; otherIndex++) {
						char ch = otherText.charAt(otherIndex);
						if (Character.isDigit(ch)) {
							otherDigits.append(ch);
						}
					}
					Integer secondNumber = StringsKt.toIntOrNull(otherDigits.toString());
					return ComparisonsKt.compareValues(firstNumber, secondNumber != null ? secondNumber : defaultValue);
				}
				case 1: {
					CharSequence text = (String) first;
					StringBuilder digits = new StringBuilder();
					int length = text.length();
					int otherIndex = 0;
					Integer defaultValue = 0;
					for (int index = 0; index < length; index++) {
						char ch = text.charAt(index);
						if (Character.isDigit(ch)) {
							digits.append(ch);
						}
					}
					Integer firstNumber = StringsKt.toIntOrNull(digits.toString());
					if (firstNumber == null) {
						firstNumber = defaultValue;
					}
					CharSequence otherText = (String) second;
					StringBuilder otherDigits = new StringBuilder();
					int otherLength = otherText.length();
					for (; otherIndex < otherLength; otherIndex++) {
						char ch = otherText.charAt(otherIndex);
						if (Character.isDigit(ch)) {
							otherDigits.append(ch);
						}
					}
					Integer secondNumber = StringsKt.toIntOrNull(otherDigits.toString());
					return ComparisonsKt.compareValues(firstNumber, secondNumber != null ? secondNumber : defaultValue);
				}
				case 2:
					// Passing second before first reverses the natural order, so the latest click
					// sorts first.
					return ComparisonsKt.compareValues(((ModelItem) second).getClickTime(), ((ModelItem) first).getClickTime());
				case 3:
					return ComparisonsKt.compareValues(((ModelItem) first).getClickTime(), ((ModelItem) second).getClickTime());
				case 4:
					return ComparisonsKt.compareValues(((ModelItem) second).getClickTime(), ((ModelItem) first).getClickTime());
				default:
					return ComparisonsKt.compareValues(((ModelItem) second).getClickTime(), ((ModelItem) first).getClickTime());
			}
		} catch (Throwable throwable) {
			// Any throwable, including a ClassCastException from a value of the wrong type, passes
			// through unchanged.
			throw rethrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

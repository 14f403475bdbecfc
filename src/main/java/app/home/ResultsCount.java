/*
 * A ResultState holding the number of results found. Two instances are equal exactly when their
 * counts match, and toString prints, for example, Results(count=3).
 */
package app.home;


public final class ResultsCount implements ResultState {
	public final int count;

	public ResultsCount(int count) {
		this.count = count;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ResultsCount)) {
			return false;
		}
		ResultsCount other = (ResultsCount) o;
		return count == other.count;
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(count);
	}

	@Override
	public final String toString() {
		return "Results(count=" + count + ')';
	}
}

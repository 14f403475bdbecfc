/*
 * Pairs a label, null until set, with an untyped list that starts empty.
 */
package app.values;

import java.util.ArrayList;

public final class NamedList {
    public final ArrayList entries = new ArrayList();
    public String label;
}

/*
 * Three fixed int arrays of attribute ids; their elements stay writable despite final, so callers
 * should only read them.
 */
package app.values;

// Styleable attribute id arrays.
public abstract class AttrIds {

    public static final int[] attrsMain = new int[]{16842755, 2130968578, 2130968994, 2130968995, 2130969906};

    public static final int[] attrsSecondary = new int[]{2130969570};

    public static final int[] attrsTertiary = new int[]{2130969203};
}

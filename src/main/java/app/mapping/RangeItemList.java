/*
 * An ItemSource backed by a list of PositionedItems. The list is either empty or filled once at
 * construction from a SizeProvider, and get reads it by index.
 */
package app.mapping;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import math.MathUtils;

import sizing.Item;
import sizing.ItemSource;
import sizing.PositionedItem;
import sizing.SizeProvider;

public final class RangeItemList implements ItemSource {
    public final ArrayList items;

    public RangeItemList() {
        this.items = new ArrayList();
    }

    public RangeItemList(float first, float second, final SizeProvider sizeProvider) {
        // One item for every index from 0 up to the provider's size
        Iterable range = MathUtils.until(0, sizeProvider.getSize());
        // collectionSizeOrDefault presizes the list to the range's size when the range is a
        // Collection, and to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            // The iterator is cast to IntIterator so nextInt can be called; each item gets the
            // same first and second values plus the provider's entry for its index.
            arrayList.add(new PositionedItem(first, second, sizeProvider.get(((IntIterator) it).nextInt())));
        }
        this.items = arrayList;
    }

    @Override
    public final Item get(int i) {
        // The index goes straight to the ArrayList, so an index outside the list, including any
        // index after the no-argument constructor, throws IndexOutOfBoundsException.
        return (PositionedItem) this.items.get(i);
    }
}

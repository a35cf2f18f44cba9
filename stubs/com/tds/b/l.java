// Stand-in for the obfuscated protobuf-lite runtime's Internal: holds the list type of repeated
// fields (b_2) and the array-backed list behind it.
package com.tds.b;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class l {

    private l() {
    }

    /** List of a repeated field: changeable until b() freezes it. */
    public interface b_2<E> extends List<E> {
        /** Whether the list can still be changed. */
        boolean a();

        /** Freezes the list. */
        void b();
    }

    static final class ArrayBackedList<E> extends AbstractList<E> implements b_2<E> {
        private static final ArrayBackedList<Object> EMPTY = new ArrayBackedList<Object>();

        static {
            EMPTY.b();
        }

        @SuppressWarnings("unchecked")
        static <E> ArrayBackedList<E> empty() {
            return (ArrayBackedList<E>) EMPTY;
        }

        private final ArrayList<E> items;
        private boolean modifiable = true;

        ArrayBackedList() {
            items = new ArrayList<E>();
        }

        ArrayBackedList(Collection<E> from) {
            items = new ArrayList<E>(from);
        }

        @Override
        public boolean a() {
            return modifiable;
        }

        @Override
        public void b() {
            modifiable = false;
        }

        private void checkModifiable() {
            if (!modifiable) {
                throw new UnsupportedOperationException();
            }
        }

        @Override
        public E get(int index) {
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }

        // AbstractList routes every other change (add(E), addAll, clear, iterator and sublist
        // removals) through these three.
        @Override
        public void add(int index, E element) {
            checkModifiable();
            items.add(index, element);
            modCount++;
        }

        @Override
        public E set(int index, E element) {
            checkModifiable();
            return items.set(index, element);
        }

        @Override
        public E remove(int index) {
            checkModifiable();
            modCount++;
            return items.remove(index);
        }
    }
}

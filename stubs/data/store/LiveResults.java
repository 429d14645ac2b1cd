package data.store;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Realm's live query results: each access reads the store's current contents, so a
 * list held by a screen follows every later change.
 */
public class LiveResults<E> extends AbstractList<E> {
    private final Supplier<List<E>> query;

    public LiveResults(Supplier<List<E>> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    /** Walks one reading of the store, like Realm's iterator over its results. */
    @Override
    public Iterator<E> iterator() {
        return query.get().iterator();
    }

    @Override
    public int size() {
        return query.get().size();
    }
}

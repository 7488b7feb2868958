package core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The registrations of a MultiTypeAdapter: each entry pairs an item class with a delegate. An item
 * class registered with several delegates owns several consecutive entries, and the entry's
 * linker picks the offset within that run. The view type of an item is the index of its entry.
 */
public class AdapterConfig {

    /**
     * Maps an item to the offset of its delegate within the run of entries of its class.
     */
    public interface Linker<T> {
        int index(int position, @NonNull T item);
    }

    private final List<Class<?>> classes;
    private final List<ItemDelegate<?, ?>> delegates;
    private final List<Linker<?>> linkers;

    public AdapterConfig() {
        this(0);
    }

    public AdapterConfig(int initialCapacity) {
        classes = new ArrayList<>(initialCapacity);
        delegates = new ArrayList<>(initialCapacity);
        linkers = new ArrayList<>(initialCapacity);
    }

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemDelegate<T, ?> delegate,
                             @NonNull Linker<T> linker) {
        classes.add(clazz);
        delegates.add(delegate);
        linkers.add(linker);
    }

    /**
     * Drops every entry of the class, so registering it again replaces the earlier delegates.
     */
    public boolean unregister(@NonNull Class<?> clazz) {
        boolean removed = false;
        int index;
        while ((index = classes.indexOf(clazz)) != -1) {
            classes.remove(index);
            delegates.remove(index);
            linkers.remove(index);
            removed = true;
        }
        return removed;
    }

    public int size() {
        return classes.size();
    }

    /**
     * The first entry of the class, else of its nearest registered superclass; -1 when none fits.
     */
    public int firstIndexOf(@NonNull Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
            index = classes.indexOf(c);
            if (index != -1) {
                return index;
            }
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public Class<?> getClass(int index) {
        return classes.get(index);
    }

    @NonNull
    public ItemDelegate<?, ?> getItemDelegate(int index) {
        return delegates.get(index);
    }

    @NonNull
    public Linker<?> getLinker(int index) {
        return linkers.get(index);
    }
}

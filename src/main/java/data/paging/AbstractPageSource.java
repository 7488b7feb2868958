package data.paging;

import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

/**
 * Base for paging sources. The default loadMore does nothing; loadData runs load, and setCategory
 * hands the category to parseTypeName.
 */
public abstract class AbstractPageSource<T> implements DataSource2<T> {


    public static final String PLACEHOLDER = "&&&&&&&&&&&&&&&&&&&&&";
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String placementId;
    public String typeName;

    @Override
    public final void load(PageCallback<T> callback) {
        // A full load with no listener for raw results.
        loadData(callback, null);
    }

    @Override
    public String getName2() {
        // Falls back to the default name, which is empty here, when no placement id is set.
        if (TextUtils.isEmpty(placementId)) {
            return getDefaultName();
        }
        return placementId;
    }

    @Override
    public void setName2(String name) {
        // Null or empty names are ignored, and the previous id is kept.
        if (!TextUtils.isEmpty(name)) {
            this.placementId = name;
        }
    }

    /**
     * Takes the source's arguments: the saved names here, then whatever the subclass reads in
     * initArguments.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Keys missing from the bundle become null.
            this.placementId = savedInstanceState.getString("id_name");
            this.typeName = savedInstanceState.getString("type_name");
            initArguments(savedInstanceState);
        }
    }

    /**
     * Reads the subclass's own arguments (ids, keywords) from the bundle given to restoreState.
     */
    public void initArguments(Bundle arguments) {
    }

    @Override
    public String id() {
        return null;
    }

    @Override
    public int type() {
        return -1;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public String getDefaultName() {
        return "";
    }

    @Override
    public abstract DataLoader<T> createLoader();

    @Override
    public void loadMore(PageCallback<T> callback) {
    }

    /**
     * Runs load(callback, listener), where a source that is not paged does its loading.
     */
    @Override
    public void loadData(PageCallback<T> callback, ObjectResultListener listener) {
        load(callback, listener);
    }

    public void load(PageCallback<T> callback, ObjectResultListener listener) {
    }

    /**
     * The category is the string getTypeName wrote; it is parsed back through parseTypeName and,
     * unless a subclass takes it there, parseState.
     */
    @Override
    public void setCategory(String category) {
        parseTypeName(category);
    }

    public void parseTypeName(String typeName) {
        parseState(typeName);
    }

    public void parseState(String state) {
    }

    @Override
    public void close() {
        // Disposes everything added through addDisposable.
        disposables.dispose();
    }

    public boolean addDisposable(@NonNull Disposable disposable) {
        return disposables.add(disposable);
    }
}

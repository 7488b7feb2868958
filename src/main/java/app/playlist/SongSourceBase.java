package app.playlist;

import data.paging.DataLoader;
import data.paging.PagedListSource;

/**
 * 功能：分页数据源基类，按需创建数据加载器
 */
public abstract class SongSourceBase<T> extends PagedListSource<T> {

    public DataLoader<T> cache;

    /**
     * The category and sub-category of a source whose lists are keyed by them (favourites,
     * history, new songs); restored from the category string.
     */
    public int categoryId;
    public int subCategoryId;

    @Override
    public DataLoader<T> createLoader() {
        // Creates the loader on first request and returns that same instance afterwards.
        if (cache == null) {
            cache = new PlayConfirmAction<>();
        }
        return cache;
    }
}

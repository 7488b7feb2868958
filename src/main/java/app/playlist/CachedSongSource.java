/*
 * Gives each source one loader: the first createLoader call builds a PlayConfirmAction, and every
 * later call returns that same instance from the public cache field.
 */
package app.playlist;

import data.paging.AbstractPageSource;
import data.paging.DataLoader;

/**
 * 功能：数据源基类，按需创建数据加载器
 *
 * @see AbstractPageSource
 */
public class CachedSongSource<T> extends AbstractPageSource<T> {

    public DataLoader cache;

    @Override
    public DataLoader createLoader() {
        if (cache == null) {
            cache = new PlayConfirmAction<>();
        }
        return cache;
    }
}

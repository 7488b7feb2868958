/*
 * A side step in the page pipeline: when a page result carries non-null raw data and the
 * transformer has a listener, it forwards that data with the source's type code.
 */
package data.paging;

import io.reactivex.functions.Consumer;

public class DataResultConsumer implements Consumer<PagedListSource.PageResult> {
    public final PageTransformer transformer;

    public DataResultConsumer(PageTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public void accept(PagedListSource.PageResult pageResult) throws Exception {
        Object r = pageResult.getData();
        if (r != null && transformer.listener != null) {
            transformer.listener.onObjectResult(transformer.pagedListSource.type(), r);
        }
    }
}

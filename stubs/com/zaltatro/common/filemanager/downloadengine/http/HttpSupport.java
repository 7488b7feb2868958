// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.http;

import org.apache.http.Header;
import org.apache.http.HttpHost;

public class HttpSupport {

    /** Lets the app give the engine a proxy and extra headers for a URL. */
    public interface HttpProvider {
        HttpHost getProxy(String url);

        Header[] getHeaders(String url);
    }
}

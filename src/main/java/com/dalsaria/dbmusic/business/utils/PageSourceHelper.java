package com.dalsaria.dbmusic.business.utils;

import app.report3.FromTypeNames;

/**
 * The "from" value a page puts on the jumps it starts. A page source is the page's numeric id as
 * text, the form ReportState keeps it in; a from name is the report label of a from-type code.
 */
public final class PageSourceHelper {

    private PageSourceHelper() {
    }

    public static String getSource(int pageType) {
        return String.valueOf(pageType);
    }

    public static String getPageSource(int pageType) {
        return getSource(pageType);
    }

    public static String buildSource(int pageType) {
        return getSource(pageType);
    }

    public static String getSourceName(int pageType) {
        return getSource(pageType);
    }

    public static String getFromName(int fromType) {
        return FromTypeNames.getFromTypeName(fromType);
    }
}

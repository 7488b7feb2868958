// Stand-in for DownloadX's log switch (off unless set).
package com.zenderex.downloadx.utils

var LOG_ENABLE = false

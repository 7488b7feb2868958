/*
 * Builds the IDownload for a template from its download URL, id, type and MD5, and logs the
 * request.
 */
package com.dalsaria.elsarex.business.download

import com.dalsaria.elsarex.base.utils.log
import com.dalsaria.elsarex.business.bean.TemplateBean

fun TemplateBean.addDownloadLyricTemplateData(): IDownload {
    log("增加下载：$this:${this.downLoadUrl}")
    return DownloadBean(this.downLoadUrl, this.id, this.type, this.downLoadMd5)
}

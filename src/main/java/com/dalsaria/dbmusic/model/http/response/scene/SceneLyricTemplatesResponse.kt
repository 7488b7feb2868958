/*
 * HTTP response whose data defaults to a TemplateList with null content.
 */
package com.dalsaria.dbmusic.model.http.response.scene

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse

class SceneLyricTemplatesResponse(val data: TemplateList? = TemplateList(null, ""), ) :
    BaseHttpResponse()

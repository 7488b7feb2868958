package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Reply to the "does the user like this MV" request; only its status code is read.
 */
public class MvStatusResponse extends BaseHttpResponse {
}

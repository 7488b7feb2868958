package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * The logged-in user's account as the server holds it.
 */
public class UserInfoHttpResponse extends BaseHttpResponse {

    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}

package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * KTV 分类: sections of song categories, one row each on the category page.
 */
public class KtvCatrgoryHttpResponse extends BaseHttpResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private List<KtvCatrgoryBean> list;
        /**
         * The section's row on the page; set on the client.
         */
        private transient int linePosition;

        public int getLinePosition() {
            return linePosition;
        }

        public List<KtvCatrgoryBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setLinePosition(int linePosition) {
            this.linePosition = linePosition;
        }

        public void setList(List<KtvCatrgoryBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * 搜索推荐: recommended pictures and titles on the search page before anything is typed.
 */
public class RecommendationHttpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public List<DataBean2> rec_pic;
        public List<SearchDataTitleBean> rec_title;

        public List<DataBean2> getRec_pic() {
            return rec_pic;
        }

        public List<SearchDataTitleBean> getRec_title() {
            return rec_title;
        }

        public void setRec_pic(List<DataBean2> rec_pic) {
            this.rec_pic = rec_pic;
        }

        public void setRec_title(List<SearchDataTitleBean> rec_title) {
            this.rec_title = rec_title;
        }

        /**
         * One recommended picture and where it leads.
         */
        public static class DataBean2 extends HomeBaseChildItem {
            private String img;
            private String title;
            private JumpConfig jumpConfig;

            public String getImg() {
                return img;
            }

            public JumpConfig getJumpConfig() {
                return jumpConfig;
            }

            public String getTitle() {
                return title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJumpConfig(JumpConfig jumpConfig) {
                this.jumpConfig = jumpConfig;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

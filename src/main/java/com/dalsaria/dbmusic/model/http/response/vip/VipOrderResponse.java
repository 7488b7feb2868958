package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's VIP orders.
 */
public class VipOrderResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("total_page")
        private int totalPage;
        private List<VipOrderBean> data;

        public List<VipOrderBean> getData() {
            return data;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setData(List<VipOrderBean> data) {
            this.data = data;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}

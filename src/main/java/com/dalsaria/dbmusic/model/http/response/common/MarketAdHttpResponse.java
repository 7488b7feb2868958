package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.AdButtonItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * 运营位 (market) ad for one placement: a dialog, banner or overlay, with the plan it belongs to.
 */
public class MarketAdHttpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String subTitle;
        /**
         * Background image of an ad dialog.
         */
        private String img;
        private String marketCode;
        private String planId;
        private String planName;
        /**
         * The ad entries; banners and overlays show the first one.
         */
        private List<ListBean> list;
        private List<AdButtonItem> button;
        /**
         * Focused (first) and unfocused (second) banner image.
         */
        private ImagesBean images;
        private List<MediaListBean> mediaList;
        private GoodsInfoBean goodsInfo;

        public List<AdButtonItem> getButton() {
            return button;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public ImagesBean getImages() {
            return images;
        }

        public String getImg() {
            return img;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        public String getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setButton(List<AdButtonItem> button) {
            this.button = button;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public void setImages(ImagesBean images) {
            this.images = images;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public void setMediaList(List<MediaListBean> mediaList) {
            this.mediaList = mediaList;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One ad entry: its image, its size and place on screen, and where a click leads.
         */
        public static class ListBean {
            private String img;
            private int width;
            private int height;
            private PositionBean position;
            private JumpConfig jumpConfig;

            public int getHeight() {
                return height;
            }

            public String getImg() {
                return img;
            }

            public JumpConfig getJumpConfig() {
                return jumpConfig;
            }

            public PositionBean getPosition() {
                return position;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJumpConfig(JumpConfig jumpConfig) {
                this.jumpConfig = jumpConfig;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        public static class PositionBean {
            private int marginLeft;
            private int marginTop;

            public int getMarginLeft() {
                return marginLeft;
            }

            public int getMarginTop() {
                return marginTop;
            }

            public void setMarginLeft(int marginLeft) {
                this.marginLeft = marginLeft;
            }

            public void setMarginTop(int marginTop) {
                this.marginTop = marginTop;
            }
        }

        public static class ImagesBean {
            private List<String> imageArray;

            public List<String> getImageArray() {
                return imageArray;
            }

            public void setImageArray(List<String> imageArray) {
                this.imageArray = imageArray;
            }
        }

        /**
         * A song or accompaniment shown on a promotion dialog; isVip 1 shows the VIP tag.
         */
        public static class MediaListBean {
            private String url;
            private String name;
            private String singerName;
            private int isVip;

            public int getIsVip() {
                return isVip;
            }

            public String getName() {
                return name;
            }

            public String getSingerName() {
                return singerName;
            }

            public String getUrl() {
                return url;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSingerName(String singerName) {
                this.singerName = singerName;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The goods a promotion dialog sells; qrcodeUrl is the path of its pay page.
         */
        public static class GoodsInfoBean {
            private String name;
            private String price;
            private String originPrice;
            private String qrcodeUrl;

            public String getName() {
                return name;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public String getPrice() {
                return price;
            }

            public String getQrcodeUrl() {
                return qrcodeUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQrcodeUrl(String qrcodeUrl) {
                this.qrcodeUrl = qrcodeUrl;
            }
        }
    }
}

package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of news/banner: the carousel pictures of the news tab with the link each one opens.
 */
public class BannerBean extends DataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        //图片地址
        private String banner;
        //点击打开的链接
        private String url;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

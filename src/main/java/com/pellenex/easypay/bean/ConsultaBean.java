/*
 * Models a paged news reply nested two levels deep. The outer data is a wrapper whose own data
 * holds the item list, so readers go through getData().getData() and must check both levels for
 * null.
 */
package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of news/getNews: one page of news items in data.data.
 */
public class ConsultaBean extends DataBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper. Inside it, DataBean refers to its own nested item class, not to the package
     * DataBean.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            //资讯ID
            private int id;
            //标题
            private String title;
            //图片地址，逗号分隔
            private String image;
            //发布时间
            private String created_time;
            //来源
            private String channelName;

            /**
             * Defaults to 0 when the reply has no id.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the whole comma-separated string unchanged. Splitting it, and handling an
             * empty or null value, is left to the reader.
             */
            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Kept as text exactly as received and never parsed into a date here.
             */
            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }
        }
    }
}

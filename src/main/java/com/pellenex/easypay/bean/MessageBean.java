/*
 * Models a paged notice reply, nested like the news reply. The outer data is a wrapper whose data
 * holds the notice rows, each with an id, title, subtitle and time.
 */
package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of message/getMessageList: one page of notices in data.data.
 */
public class MessageBean extends DataBean {

    /**
     * Null until set. Readers reach the rows through getData().getData() and must check both
     * steps.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper. Inside it, DataBean means the nested notice class below.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One notice. Every field is returned exactly as stored.
         */
        public static class DataBean {
            //消息ID
            private int id;
            //标题
            private String title;
            //副标题
            private String subtitle;
            //发布时间
            private String created_time;

            /**
             * 0 when never set.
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

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            /**
             * Kept as received text, never parsed into a date.
             */
            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }
        }
    }
}

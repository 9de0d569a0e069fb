/*
 * Parsed response for locked funds. The outer bean extends BaseBean and holds one nested DataBean
 * with a lock id, a lock string, a total and a list of ListBean entries. Each entry carries an int
 * state, an unlock date kept as a String and a whole-number unlock percentage.
 */
package com.pellenex.easypay.bean.wallet;

import com.pellenex.easypay.bean.BaseBean;

import java.util.List;

public class LockListBean extends BaseBean{

        /**
         * This DataBean is the static nested class below, not com.pellenex.easypay.bean.DataBean,
         * which other beans extend.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String lock_id;
            private String lock;
            /**
             * The total is a double, so sums of entries can show binary rounding, for example
             * 0.30000000000000004 in place of 0.3.
             */
            private double lock_total;
            /**
             * Null when the source has no list; getList returns this same list instance, so
             * changes made through it alter the bean.
             */
            private List<ListBean> list;

            public String getLock_id() {
                return lock_id;
            }

            public void setLock_id(String lock_id) {
                this.lock_id = lock_id;
            }

            public String getLock() {
                return lock;
            }

            public void setLock(String lock) {
                this.lock = lock;
            }

            public double getLock_total() {
                return lock_total;
            }

            public void setLock_total(double lock_total) {
                this.lock_total = lock_total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private int state;
                /**
                 * The date stays a String, so comparing or sorting entries by date needs parsing
                 * first.
                 */
                private String unlock_date;
                /**
                 * An int, so only whole percentages fit; a fractional value such as 12.5 cannot be
                 * held here.
                 */
                private int unlock_percentage;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getUnlock_date() {
                    return unlock_date;
                }

                public void setUnlock_date(String unlock_date) {
                    this.unlock_date = unlock_date;
                }

                public int getUnlock_percentage() {
                    return unlock_percentage;
                }

                public void setUnlock_percentage(int unlock_percentage) {
                    this.unlock_percentage = unlock_percentage;
                }
            }
        }
    }

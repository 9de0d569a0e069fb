package com.pellenex.easypay.ui.setting.contract;

import com.pellenex.easypay.bean.MessageBean;

import java.util.List;

public class MessageFContract {
    public interface Presenter {
        /**
         * 消息列表
         *
         * @param page 当前页
         * @param size 每页条数
         */
        void getMessageList(int size, int page);
    }

    /**
     * The view shows the list given to setMessage and reports request errors through fail.
     */
    public interface View {
        void showLoading();

        void hideLoading();

        void fail(String msg);

        //总消息数据
        void setMessage(List<MessageBean.DataBeanX.DataBean> dataBean);
    }
}

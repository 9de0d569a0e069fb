/*
 * Holds the parsed carousel reply as data, then carouselMessage, then a list of picture entries,
 * each pairing one image address with one page address. Nothing here orders, filters or checks the
 * entries.
 */
package com.pellenex.easypay.bean.wallet;

import com.pellenex.easypay.bean.BaseBean;

import java.util.List;

/**
 * Reply of common/getCarousel: the home carousel pictures and the page each one opens.
 */
public class BannerHomeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the entries keep the order they were stored in, which is the order a
         * caller iterating them sees.
         */
        private List<CarouselMessageBean> carouselMessage;

        public List<CarouselMessageBean> getCarouselMessage() {
            return carouselMessage;
        }

        public void setCarouselMessage(List<CarouselMessageBean> carouselMessage) {
            this.carouselMessage = carouselMessage;
        }

        /**
         * The two strings are independent, so an entry may carry an image with a null page; code
         * that opens the page checks page_url first.
         */
        public static class CarouselMessageBean {
            //图片地址
            private String image_url;
            //点击打开的页面
            private String page_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getPage_url() {
                return page_url;
            }

            public void setPage_url(String page_url) {
                this.page_url = page_url;
            }
        }
    }
}

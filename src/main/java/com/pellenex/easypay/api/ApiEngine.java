package com.pellenex.easypay.api;

import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.util.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit ApiService. Replies are converted to MnemonicBean by fastjson; the cloud
 * (api_2_0) calls carry the account credentials as the headers aid and token.
 */
public class ApiEngine {

    //服务器地址，以 "/" 结尾；由设置 easypay.server 指定
    public static final String BASE_URL = System.getProperty("easypay.server", "http://127.0.0.1:8086/");

    private static ApiService apiService;

    public static synchronized ApiService getHttpService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Adds the cloud credentials saved by LoginConstant.addToken to every request once they are set.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String aid = (String) SpUtil.getInstance().get(AppConstant.HEADER_AID, "");
            String token = (String) SpUtil.getInstance().get(AppConstant.HEADER_TOKEN, "");
            if (!TextUtils.isEmpty(aid)) {
                builder.header("aid", aid);
            }
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }
    }
}

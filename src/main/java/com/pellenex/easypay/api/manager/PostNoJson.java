/*
 * Sends two asynchronous HTTP calls to the server at ApiEngine.BASE_URL and hands the raw response
 * text to an InfoBack. Each public method builds its own Retrofit instance with a scalars
 * converter, so the body arrives as a plain String rather than parsed JSON. It then creates the
 * nested POSTToken_Interface proxy and enqueues the call. A 2xx response goes to callback.success
 * with an empty second argument. A non-2xx status goes to callback.fail as "code message", and a
 * transport error goes to callback.fail with the throwable's text.
 */
package com.pellenex.easypay.api.manager;

import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.interback.InfoBack;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostNoJson {
    public static void request(String token, String newsId, String data, final InfoBack callback) {
        // A new Retrofit is built on each call. The scalars converter is what lets the interface
        // methods return Call<String>.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiEngine.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        POSTToken_Interface post_interface = retrofit.create(POSTToken_Interface.class);
        // Only newsId goes out, as the news_id query parameter; token and data are not sent by
        // this request.
        retrofit2.Call<String> call = post_interface.getDetailNews(newsId);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                System.out.println("ok");
                // Retrofit returns a null body for non-2xx responses: such a status goes to fail.
                if (!response.isSuccessful()) {
                    // For example, a 404 with reason "Not Found" reaches fail as "404 Not Found".
                    callback.fail(response.code() + " " + response.message());
                    return;
                }
                String newsInfoString = response.body();
                // The second success argument is always an empty string on this path.
                callback.success(newsInfoString,"");
            }
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                System.out.println("连接失败" + call.toString()
                        + "；" + t.toString());
                // t.toString() gives the exception class name followed by its message.
                callback.fail(t.toString() + "");
            }
        });
    }
    public static void requestMessage(String data, final InfoBack callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiEngine.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        POSTToken_Interface post_interface = retrofit.create(POSTToken_Interface.class);
        // data goes out as a form-encoded field named data in the POST body, as set by the
        // interface annotations.
        retrofit2.Call<String> call = post_interface.getMessageInfo(data);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                System.out.println("ok");
                if (!response.isSuccessful()) {
                    callback.fail(response.code() + " " + response.message());
                    return;
                }
                String newsInfoString = response.body();
                callback.success(newsInfoString,"");
            }
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                System.out.println("连接失败" + call.toString()
                        + "；" + t.toString());
                callback.fail(t.toString() + "");
            }
        });
    }
    /**
     * Retrofit turns each annotated method into an HTTP call. getDetailNews is a GET with news_id
     * in the query string, and getMessageInfo is a form-encoded POST.
     */
    public interface POSTToken_Interface {
        @GET("api_1_0/news/getDetailNews")
        Call<String> getDetailNews(@Query("news_id") String newsId);
        //消息
        @FormUrlEncoded //添加一个标注
        @POST("api_1_0/message/getMessageInfo")
        Call<String> getMessageInfo(@Field("data") String data);
    }
}

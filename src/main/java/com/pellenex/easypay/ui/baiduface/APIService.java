package com.pellenex.easypay.ui.baiduface;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pellenex.easypay.App;
import com.pellenex.easypay.interback.StringBack;
import com.pellenex.easypay.ui.baiduface.exception.FaceError;
import com.pellenex.easypay.ui.baiduface.model.RegResult;
import com.pellenex.easypay.ui.baiduface.utils.OnResultListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the face-recognition service: list, delete, register and verify the faces of one user
 * of the group Config.groupID. Requests run on OkHttp's threads; every callback is delivered on the
 * main thread.
 */
public class APIService {

    /** The verify reply scored below Config.matchScore. */
    public static final int NO_MATCH = 1001;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static volatile APIService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;

    private APIService() {
    }

    public static APIService getInstance() {
        if (instance == null) {
            synchronized (APIService.class) {
                if (instance == null) {
                    instance = new APIService();
                }
            }
        }
        return instance;
    }

    void init(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Looks up the faces enrolled for this device's user and hands on the first face token, or ""
     * when there is none or the service cannot be reached.
     */
    public void getList(final StringBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Config.getUserId(App.getInstance()));
        post("list", params, new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                String faceToken = "";
                JSONArray faces = JSON.parseObject(result.getJsonRes()).getJSONObject("data").getJSONArray("faces");
                if (faces != null && faces.size() > 0) {
                    faceToken = faces.getJSONObject(0).getString("face_token");
                }
                callback.setString(faceToken);
            }

            @Override
            public void onError(FaceError error) {
                callback.setString("");
            }
        });
    }

    /**
     * Deletes the face faceToken of user uid.
     */
    public void deleteFace(OnResultListener<RegResult> listener, String uid, String faceToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("face_token", faceToken);
        post("delete", params, listener);
    }

    /**
     * Enrols the face in image (Base64) for user uid.
     */
    public void reg(OnResultListener<RegResult> listener, String image, String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("image", image);
        post("add", params, listener);
    }

    /**
     * Compares the face in image (Base64) with the faces of user uid: onResult when the score
     * reaches Config.matchScore, else onError with NO_MATCH.
     */
    public void verify(final OnResultListener<RegResult> listener, String image, String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("image", image);
        post("verify", params, new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                double score = JSON.parseObject(result.getJsonRes()).getJSONObject("data").getDoubleValue("score");
                if (score >= Config.matchScore) {
                    listener.onResult(result);
                } else {
                    listener.onError(new FaceError(NO_MATCH, "face does not match, score " + score));
                }
            }

            @Override
            public void onError(FaceError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Posts params (plus the group) as JSON to baseUrl + path. A reply {"code":0,...} is a result;
     * any other code, or a transport error, is a FaceError.
     */
    private void post(String path, Map<String, Object> params, final OnResultListener<RegResult> listener) {
        if (baseUrl == null) {
            baseUrl = Config.faceUrl();
        }
        params.put("group", Config.groupID);
        Request request;
        try {
            request = new Request.Builder()
                    .url(baseUrl + path)
                    .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params)))
                    .build();
        } catch (Exception e) {
            deliverError(listener, new FaceError(FaceError.NETWORK_ERROR, String.valueOf(e.getMessage()), e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new FaceError(FaceError.NETWORK_ERROR, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject json = JSON.parseObject(body);
                    int code = json.getIntValue("code");
                    if (code != 0) {
                        deliverError(listener, new FaceError(code, json.getString("message")));
                        return;
                    }
                    final RegResult result = new RegResult();
                    result.setJsonRes(body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(listener, new FaceError(FaceError.NETWORK_ERROR, "bad reply: " + e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final OnResultListener<RegResult> listener, final FaceError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}

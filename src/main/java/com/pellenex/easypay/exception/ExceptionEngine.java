/*
 * Converts any Throwable from a network call into an ApiException whose code and message callers
 * can show or branch on. handleException tests the error's type in a fixed order, picks a code and
 * a resource text for each family, and logs the result. If building the result itself throws, it
 * falls back to a bare code of 1.
 */
package com.pellenex.easypay.exception;

import android.net.ParseException;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.util.L;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionEngine {

    private static String TAG = "ExceptionEngine";

    /**
     * Each branch assigns ex before anything that can throw, and the outer catch covers failures
     * such as a resource lookup throwing, so a result is always returned. Example: a
     * SocketTimeoutException yields code 2008 with the connection-failed text, and a 503
     * HttpException yields 1002 with the generic server text.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex = null;
        try {
            L.e(TAG, e.toString() + "");
            // Server-side failures keep the server's own code and message untouched.
            if (e instanceof ServerException) {    //服务器返回的错误
                ServerException resultException = (ServerException) e;
                ex = new ApiException(resultException, resultException.code);
                ex.message = resultException.message;
                L.d(TAG, "ServerException c=" + ex.code + " m = " + ex.message);
            } else if (e instanceof JSONException || e instanceof ParseException) {
                ex = new ApiException(e, ErrorType.PARSE_ERROR);
                ex.message = "parse error";
                L.d(TAG, "JSONException c=" + ex.code + " m = " + ex.message);
            } else if (e instanceof ConnectException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectTimeoutException) {
                ex = new ApiException(e, 2008);
                ex.message = App.getInstance().getResources().getString(R.string.str_connection_failed);
                L.d(TAG, "ConnectException c=" + ex.code + " m = " + ex.message);
            } else if (e instanceof HttpException) {
                // Compares Retrofit's message text exactly, so only a 404 with the standard reason
                // phrase gets code 404. Any other status, including a 404 with a different phrase,
                // becomes NETWORK_ERROR.
                if ("HTTP 404 Not Found".equals(e.getMessage())) {
                    ex = new ApiException(e, 404);
                    ex.message = App.getInstance().getResources().getString(R.string.str_connection_failed);
                } else {
                    ex = new ApiException(e, ErrorType.NETWORK_ERROR);
                    ex.message = App.getInstance().getResources().getString(R.string.str_code_500);
                }

                L.d(TAG, "HttpException c=" + ex.code + " m = " + ex.message);
            } else {
                try {
                    // Every type not matched above becomes UNKONW (1000) with the generic server
                    // text.
                    ex = new ApiException(e, ErrorType.UNKONW);
                    ex.message = App.getInstance().getResources().getString(R.string.str_code_500);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                L.d(TAG, "qita c=" + ex.code + " m = " + ex.message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Used when handling itself fails: code 1, with the message field left null.
            ex = new ApiException(e, 1);
        }
        return ex;
    }
}

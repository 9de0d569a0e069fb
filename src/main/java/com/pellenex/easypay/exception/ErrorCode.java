/*
 * Translates a numeric result code into user-facing text read from the app's string resources
 * through the App singleton. All of the logic is a single switch that maps each listed code to one
 * resource.
 */
package com.pellenex.easypay.exception;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;

public class ErrorCode {

    int successCode = 200;
    int unknownCode = 1000;
    /**
     * Looks up the resource for code, so App.getInstance() must already return the running
     * application or the lookup throws. Codes with no case fall through and return the empty
     * string, for example 404, 1000 or 2008 as produced by ExceptionEngine. An empty result
     * therefore means the code has no entry here.
     */
    public static String getMessage(int code){
        String message = "";
        switch (code){
            // ErrorType constants are compile-time ints, so they can serve as case labels next to
            // the literal codes; 200 yields the success text.
            case ErrorType.SUCCESS:
                message = App.getInstance().getString(R.string.str_code_200);
                break;
            // The 5xx and 6xx codes each read a resource named after the same number.
            case 500:
                message = App.getInstance().getString(R.string.str_code_500);
                break;
            case 501:
                message = App.getInstance().getString(R.string.str_code_501);
                break;
            case 502:
                message = App.getInstance().getString(R.string.str_code_502);
                break;
            case 503:
                message = App.getInstance().getString(R.string.str_code_503);
                break;
            case 504:
                message = App.getInstance().getString(R.string.str_code_504);
                break;
            case 505:
                message = App.getInstance().getString(R.string.str_code_505);
                break;
            case 506:
                message = App.getInstance().getString(R.string.str_code_506);
                break;
            case 601:
                message = App.getInstance().getString(R.string.str_code_601);
                break;
            case 602:
                message = App.getInstance().getString(R.string.str_code_602);
                break;
            case 603:
                message = App.getInstance().getString(R.string.str_code_603);
                break;
            case 604:
                message = App.getInstance().getString(R.string.str_code_604);
                break;
            case ErrorType.PARSE_ERROR:  //解析错误
                message = App.getInstance().getString(R.string.str_code_1001);
                break;
            case ErrorType.NETWORK_ERROR:  //网络错误
                message = App.getInstance().getString(R.string.str_code_1002);
                break;
            case ErrorType.HTTP_ERROR:  //协议出错
                message = App.getInstance().getString(R.string.str_code_1003);
                break;
            case 1007:
                message = App.getInstance().getString(R.string.str_code_1007);
                break;
            // 1008 reuses the text of 500 rather than a resource of its own.
            case 1008:
                message = App.getInstance().getString(R.string.str_code_500);
                break;
            case 2000:
                message = App.getInstance().getString(R.string.str_code_2000);
                break;
            case 2001:
                message = App.getInstance().getString(R.string.str_code_2001);
                break;
            case 2002:
                message = App.getInstance().getString(R.string.str_code_2002);
                break;
            case 2003:
                message = App.getInstance().getString(R.string.str_code_2003);
                break;
            case 2005:
                message = App.getInstance().getString(R.string.str_code_2005);
                break;
            // 2009 reads the str_code_2004 resource, and there is no case for 2004 itself, so a
            // literal 2004 returns the empty string.
            case 2009:
                message = App.getInstance().getString(R.string.str_code_2004);
                break;
            // 3010 is the last listed code; anything above it, or between listed codes, returns
            // the empty string.
            case 3010:
                message = App.getInstance().getString(R.string.str_code_3010);
                break;
        }
        return message;
    }

}

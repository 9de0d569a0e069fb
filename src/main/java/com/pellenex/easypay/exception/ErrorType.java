package com.pellenex.easypay.exception;

public interface ErrorType {
    int SUCCESS = 200;          //请求成功
    int UNKONW = 1000;          //未知错误
    int PARSE_ERROR = 1001;     //解析错误
    int NETWORK_ERROR = 1002;    //网络错误
    int HTTP_ERROR = 1003;       //协议出错
    int EMPTY_BEAN = 1004;       //返回的实体类为空
}

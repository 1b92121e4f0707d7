/*
 * Contract between a business request and HttpExecutor. The executor reads the URL, method, type,
 * headers and body from it, and pushes back progress, header fields and the reply bytes or stream.
 * It finally delivers a Result, and isCancelled is polled throughout.
 */
package com.dradavan.lynx.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONException;

/**
* 与后台交互的请求定义
*/
public interface Request {
    /**
     * Dispatcher chooses the queue from this value: LOW goes to the three-slot queue and anything
     * else to the five-slot one.
     */
    Priority getPriority();

    //处理上传或下载的进度.子线程调用此方法
    void onProgress(long count, long total);

    //连接器
    void setConnection(HttpExecutor connection);

    //投递结果.子线程调用此方法
    void deliverResult(Result result);

    //写入数据
    void writeBody(OutputStream os) throws IOException, JSONException;

    //直接读取响应流(下载请求)
    boolean readResponse(InputStream is);

    //保存响应头信息
    boolean setParams(Map params);

    //业务请求的类型
    RequestType getType();

    //方法
    String getMethod();

    //获取byte数据
    boolean onBytes(byte[] bytes);

    //业务的url
    String getUrl();

    //contentType
    String getContentType();

    //指定数据入口流
    InputStream getInputStream();

    //header头信息
    Map getHeaders();

    //开始请求
    void start();

    //取消请求
    void cancel();

    //是否取消请求
    boolean isCancelled();

    //指定请求数据的长度
    long getContentLength();
}

package com.dradavan.lynx.net.model;

/*
* 隐藏文件业务
*/
public class HideFileManager extends DataResponse {

}

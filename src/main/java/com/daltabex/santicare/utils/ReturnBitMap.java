package com.daltabex.santicare.utils;

/**
 * 网络图片工具；订单列表只创建它，图片由 cache.ImageLoader 加载
 */
public class ReturnBitMap {
}

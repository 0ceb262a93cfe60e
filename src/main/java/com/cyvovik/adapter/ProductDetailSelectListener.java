package com.cyvovik.adapter;

/**
 * 产品列表选中项变化的回调，position为-1表示未选中。
 */
public interface ProductDetailSelectListener extends ProductSelectListener {
}

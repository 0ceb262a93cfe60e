/*
 * Holds one recommended package as serializable read-only data: id, key, name, price and
 * description have getters but no setters. serialVersionUID is fixed at 1.
 */
package com.cyvovik.model;

import java.io.Serializable;

/**
 * 推荐套餐：recpackage返回的一项（RecommendPackage.datas），订购对话框显示名称、价格和说明。
 * id为产品指令ID，key为业务类型（含lljy的按次计价）。
 */
public class RecommendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String key;
	private String name;
	private String price;
	private String description;

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}
}

package com.cyvovik.info;

import java.io.Serializable;

/**
 * 4G覆盖查询的响应结点
 */
public class MapsMsg implements Serializable {
}

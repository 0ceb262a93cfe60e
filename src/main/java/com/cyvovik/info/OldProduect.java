/*
 * Extends Base with a single oldProduct string, stored and returned as given.
 */
package com.cyvovik.info;

public class OldProduect extends Base {
	String oldProduct;

	public String getOldProduct() {
		return oldProduct;
	}

	public void setOldProduct(String oldProduct) {
		this.oldProduct = oldProduct;
	}
	
}

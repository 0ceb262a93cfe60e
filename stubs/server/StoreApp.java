/*
 * Part of the stand-in for the operator's app server (see AppServer): one app of the app store's
 * list, as the data file gives it ("apps"). StoreEndpoints computes every store answer from this list.
 */
package server;

public class StoreApp {
	public String id;
	public String title;
	public String packageName;
	public String version;
	/** size of the apk in bytes */
	public long size;
	/** download count */
	public long downs;
	/** "2" software, "3" game */
	public String parentType;
	/** category shown in the software/game tabs, e.g. 生活助手 */
	public String category;
	/** listed in the recommended tab */
	public boolean recommended;
	/** place in the banner rotation, 0 = not in the banner */
	public int banner;
	public String updateTime;
	public String intro;
}

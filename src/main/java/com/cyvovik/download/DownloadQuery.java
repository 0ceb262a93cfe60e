/*
 * Builder for DownloadManager.query. The setters record filters, selection turns them into a
 * parameterized WHERE clause and appends the values to the caller's list in placeholder order, and
 * sortOrder picks the ordering.
 */
package com.cyvovik.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录的查询条件：按下载 id、按状态，以及是否按最后修改时间倒序排列。
 */
public class DownloadQuery {
	private long[] ids;
	/**
	 * Boxed so that null means no status filter.
	 */
	private Integer status;
	private boolean orderByLastModified;

	public DownloadQuery setFilterById(long[] ids) {
		this.ids = ids;
		return this;
	}

	public DownloadQuery byStatus(int status) {
		this.status = status;
		return this;
	}

	/** 最近修改的下载排在前面 */
	public DownloadQuery orderByLastModified() {
		orderByLastModified = true;
		return this;
	}

	/** 条件语句，值以 ? 参数给出，参数加入 args */
	String selection(List<String> args) {
		List<String> parts = new ArrayList<String>();
		if (ids != null) {
			StringBuilder in = new StringBuilder();
			for (long id : ids) {
				// One placeholder per id, e.g. ids {3, 5} give "_id IN (?,?)" with args "3" and
				// "5".
				in.append(in.length() == 0 ? "?" : ",?");
				args.add(String.valueOf(id));
			}
			parts.add(DownloadManager.COLUMN_ID + " IN (" + in + ")");
		}
		if (status != null) {
			parts.add(DownloadManager.COLUMN_STATUS + " = ?");
			args.add(String.valueOf(status));
		}
		// Returns null when no filter is set, so callers can tell there is no clause at all.
		return parts.isEmpty() ? null : join(parts);
	}

	String sortOrder() {
		// The default order is by id ascending, which is the order rows were inserted, since ids
		// autoincrement.
		return orderByLastModified ? DownloadManager.COLUMN_LAST_MODIFIED + " DESC" : DownloadManager.COLUMN_ID;
	}

	static String join(List<String> parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (sb.length() > 0) {
				sb.append(" AND ");
			}
			// Each part is wrapped in parentheses so that an OR inside a part cannot bind across
			// the AND.
			sb.append('(').append(part).append(')');
		}
		return sb.toString();
	}
}

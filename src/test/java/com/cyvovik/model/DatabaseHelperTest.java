package com.cyvovik.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.dao.Dao;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test
	public void storesAndReadsBackUserDatas() throws Exception {
		DatabaseHelper helper = DatabaseHelper.getDatabaseHelper(RuntimeEnvironment.getApplication());
		Dao<UserDatas, Integer> dao = helper.getuserDatasDao();
		UserDatas row = new UserDatas();
		row.setId("13800000000201612");
		row.setMsisdn("13800000000");
		row.setMonth("201612");
		row.setDatas("{\"used\":12}");
		dao.create(row);
		List<UserDatas> rows = dao.queryForEq("msisdn", "13800000000");
		assertEquals(1, rows.size());
		assertEquals("{\"used\":12}", rows.get(0).getDatas());
		helper.close();
	}
}

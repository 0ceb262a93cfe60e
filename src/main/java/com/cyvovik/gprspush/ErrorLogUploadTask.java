/*
 * Uploads stored click records as JSON to the behaviorRecord endpoint and writes them back to
 * "myrecord.txt" when the upload does not succeed. When external storage is mounted, the file of
 * that name there is deleted before posting. Any exception is printed and ends the run.
 */
package com.cyvovik.gprspush;

import android.os.Environment;

import com.cyvovik.model.URLs;
import com.cyvovik.clickrecord.ClickRecord;
import com.cyvovik.clickrecord.ClickRecordUtils;
import com.cyvovik.util.FileUtils;
import com.cyvovik.util.HttpHelper;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

final class ErrorLogUploadTask implements Runnable {
    final MessengerService service;

    ErrorLogUploadTask(MessengerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            List<ClickRecord> list = ClickRecordUtils.readRecords("myrecord.txt");
           
            if(list.size()>0){
            	File fils = new File(
    					Environment.getExternalStorageDirectory(),
    					"myrecord.txt");
    			
            	String state = Environment.getExternalStorageState();
            	if (state.equals(Environment.MEDIA_MOUNTED)) { // 先判断sd卡可用
    				if (fils.exists()) { // 判断文件是否存在，存在就删除
    					if (fils.isFile()) {
    						fils.delete();
    						
    					}
    				}
    	        } 
	   
		        JSONObject jsonObject = ClickRecordUtils.buildUploadJson(list,MessengerService.appContext);
		        String result=HttpHelper.postJson(MessengerService.appContext, URLs.URL_API_HOST
	     				+ "/behaviorRecord", jsonObject);
		        
		        // A null or empty reply counts as failure and writes the formatted records back to
		        // the file.
		        if("".equals(result)||result==null){
		        	FileUtils.appendToFile(ClickRecordUtils.formatRecords(list), "myrecord.txt");
		        }
		        
		        if (result != null) {
		        	// Success needs all three substrings in the reply. A non-empty reply missing
		        	// any of them is written back here. An empty reply was already written back
		        	// above and is skipped by the else-if, so each failure writes back exactly
		        	// once. On success or a null reply, formatRecords runs and its result is
		        	// discarded.
		        	if (result.contains("behaviorRecord")
		     				&& result.contains("success")
		     				&& result.contains("0")){
		        		 ClickRecordUtils.formatRecords(list);
		     		} else if (!"".equals(result)) {
		     			FileUtils.appendToFile(ClickRecordUtils.formatRecords(list), "myrecord.txt");
		     		}
		  
		    	}else{
		    		 ClickRecordUtils.formatRecords(list);
		    	}
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

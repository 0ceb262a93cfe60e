/*
 * Downloads the given URL to a temporary file on external storage while measuring throughput into
 * the shared NetSpeed object. Each time a read finds at least 500 ms since the last sample, it
 * turns the bytes read into a KB/s sample, adds it to the static accumulatedTraffic total and
 * calls NetSpeed.updateSpeed. The loop ends after more than 20 samples, at end of stream, or when
 * the NetSpeed screen is finishing. The handler gets what 1 when sampling completes or the renamed
 * file is ready, 0 when no storage path exists, and -1 on an IOException.
 */
package com.cyvovik.ui;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class FileDownloadThread extends Thread {

	/**
	 * @param speed
	 * @param handler
	 * @param url
	 */
	public FileDownloadThread(NetSpeed speed,Handler handler,String url){
		
		this.speed = speed;
		this.handler = handler;
		this.url = url;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public final void run() {
		
		Message msg = new Message();
		
		int count =0;
	
		// Samples from an earlier run are cleared, so this run's samples start from an empty list.
		speed.speedSamples.clear();
		
		FileOutputStream file = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		
		try{
			
			String sdcardPathRoot = "";
			String localfileNameTemp = "";
			String localfileName = "";
			// When storage is not mounted, both names stay empty and the check below ends the run.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				sdcardPathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
				localfileName = sdcardPathRoot+"/GprsPush/Download/";

				File p = new File(localfileName);
				if(!p.exists()){
					p.mkdirs();
				}
				localfileName = localfileName+"testFile.rar";
				localfileNameTemp = sdcardPathRoot+"/GprsPush/Download/"+"testFile.tmp";
			}
			
			
			// Reached with empty names when storage is not mounted; the handler gets what 0 and
			// nothing is downloaded.
			if(localfileName ==null || localfileName =="" ){
				msg.what = 0; //文件名为空
				handler.sendMessage(msg);
				return;
			}
			
			File rarfile = new File(localfileName);
			File tmpfile = new File(localfileNameTemp);
			
		    file = new FileOutputStream(tmpfile);
			is = null;
			// Here wifiBytes holds the start time of the current sampling window in milliseconds,
			// and flowBytes holds the time of the latest read.
			speed.wifiBytes =System.currentTimeMillis();
			URL myURL = new URL(url);
			conn = (HttpURLConnection)myURL.openConnection();
			conn.connect();
		    conn.getContentLength();
		    
		    is = conn.getInputStream();
		    
		    int len= 0;
		    int summ = 0;
		    
		    byte[] data = new byte[1024];
			
		    while(true){
		    	
		    	len = is.read(data);
		    	summ += len;
		    	speed.flowBytes = System.currentTimeMillis();
		    	// Example: 256000 bytes in a 500 ms window give 256000 / 1024 / 0.5 = 500 KB/s;
		    	// summ then resets and the next window starts at this read.
		    	if(speed.flowBytes - speed.wifiBytes >= 500){
		    		
		    		count++;
		    		speed.totalBytes = speed.flowBytes - speed.wifiBytes;
		    		
		    		double flowSpeed = summ/1024.0/(speed.totalBytes * 0.001);

	    			NetSpeed.accumulatedTraffic = NetSpeed.accumulatedTraffic + flowSpeed;
	    			
	    			NetSpeed.updateSpeed(speed, flowSpeed);
			    	
	    			summ = 0;
	    			speed.wifiBytes = speed.flowBytes;
		    	}
		    	
		    	if(count > 20){
		    		
		    		// The sum of the 21 samples becomes their average times 5 * 1024. For example, a sum
		    		// of 2100 becomes 2100 / 21 * 5 * 1024 = 512000.
		    		NetSpeed.accumulatedTraffic = NetSpeed.accumulatedTraffic/count*5.0*1024.0;//求平均值 乘以K/s
					
					NetSpeed.updateSpeed(speed, 0);
					
					NetSpeed.saveTestTraffic(speed);
					
					msg.what = 1;//数据流量获取完毕
					
					handler.sendMessage(msg);
					break ;  
		    	}
		    	
		    	if(len <= 0){
		    		
		    		// Data goes to the .tmp file and gets the final name only at end of stream;
		    		// the handler is told only if the rename succeeds.
		    		boolean temp = tmpfile.renameTo(rarfile);
		    		
		    		if(temp){
		    			speed.lastBytes = summ;
		    			
		    			speed.flowBytes = System.currentTimeMillis();
		    			
						msg.what = 1;//数据流量获取完毕
						handler.sendMessage(msg);
		    		}
					break;
		    	}
		    	
		    	file.write(data, 0, len);
		    	
		    	// Stops when the NetSpeed screen is finishing, and no message is sent in that
		    	// case.
		    	if(speed.isFinishing()){
		    		break;
		    	}
		    }
		    
		    conn.disconnect();
		    
		    file.close();
			is.close();
			
			// Averages 2 to 19 samples over count + 1 and scales them the same way: a total of 300
			// over 3 samples becomes 300 / 4 * 5 * 1024 = 384000.
			if( count > 1 && count <20){
	    		NetSpeed.accumulatedTraffic = NetSpeed.accumulatedTraffic/(count+1)*5.0*1024.0;
			}
		}catch (MalformedURLException e1) {
			e1.printStackTrace();
			msg.what = -1;//下载失败
		}catch (IOException e) {
			
			msg.what = -1;//下载失败
			handler.sendMessage(msg);
			e.printStackTrace();
			
			return;
		}finally{
			// Runs on every exit path; closeQuietly skips nulls, so this also covers failures that
			// happen before the streams were opened.
			closeQuietly(file);
			closeQuietly(is);
			if(conn != null){
				conn.disconnect();
			}
		}
	}
	
	/**
	 * Closes c if it is not null, printing any IOException instead of throwing it, so the
	 * remaining resources still get closed.
	 */
	private static void closeQuietly(Closeable c){
		if(c == null){
			return;
		}
		try{
			c.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	private final Handler handler;
	
	private final String url;
	
	final NetSpeed speed;
}

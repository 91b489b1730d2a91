/*
 * Installs itself as the default handler for uncaught exceptions, writes each crash's stack trace
 * to a timestamped text file in a crash folder under the app's image path, then passes the
 * exception on to whichever default handler was in place before.
 */
package com.lordalor.chatbar.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandlerTest implements Thread.UncaughtExceptionHandler{
	private Thread.UncaughtExceptionHandler defaultUncanghtExceptionHandler;
	private MobileApplication app;

	public CrashHandlerTest(MobileApplication app){
		this.app = app;
		// Kept before this object replaces it, so the finally block can hand each crash on to it.
		defaultUncanghtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		PrintStream s = null;
		try{
			SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd HH_mm_ss");
			String date = format.format(new Date());
			String fileName = date+".txt";
			File dir = new File(app.getImage_path()+File.separator+"crash",fileName);
			if(!dir.getParentFile().exists()){
				dir.getParentFile().mkdirs();
			}
			dir.createNewFile();
			FileOutputStream out = new FileOutputStream(dir);
			s = new PrintStream(out, true);
			ex.printStackTrace(s);
		}catch(Exception e){
			// If the file cannot be written, the trace goes to standard error instead.
			ex.printStackTrace();
		}finally{
			if(s != null){
				s.close();
			}
			// Runs whether or not the file was written.
			defaultUncanghtExceptionHandler.uncaughtException(thread, ex);
		}

	}

}

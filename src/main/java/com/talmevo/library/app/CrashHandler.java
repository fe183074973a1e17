/*
 * Captures uncaught throwables process-wide, appends each stack trace with a timestamp to a log
 * file on external storage, then kills the process. One eager singleton is used, and init must run
 * before any crash is captured. init stores the context in a static field, which getAppName reads
 * to name the log directory.
 */
package com.talmevo.library.app;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.talmevo.library.utils.PackageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = CrashHandler.class.getSimpleName();
	private Thread.UncaughtExceptionHandler defaultHandler;// 默认的异常捕捉
	private static CrashHandler instance = new CrashHandler();
	/**
	 * Static and set only by init; getAppName reads it, so it must be set before a crash is
	 * logged.
	 */
	private static Context context;

	private CrashHandler() {

	}

	// 获取实例
	public static CrashHandler getInstance() {
		return instance;
	}

	// 初始化方法
	public void init(Context con) {
		context = con;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取初始的handler
		// Replaces the default handler for every thread in the process, so crashes on any thread
		// reach uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this); // 设置CrashHandler预系统
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
	}

	// 错误提示
	private boolean handleException(Throwable ex) {
		// A null throwable skips both logging and the process kill.
		if (ex != null) {
			/** 记录 **/
			saveCrashLog(ex);
			/** 关闭 **/
			Process.killProcess(Process.myPid());
		}
		return true;
	}

	/**
	 * 异常记录，记录于手机sd卡中
	 */
	public void saveCrashLog(Throwable ex) {
		ex.printStackTrace();

		String logFilePath = "";
		PrintWriter writer = null;
		FileWriter logFileWriter = null;
		try {
			// 保存到sd卡中
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))// 判断sd卡是否存在
			{
				// Example: with package name x.y.notes the log goes to
				// external-root/notes/Log/errorlog.txt.
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getAppName()
						+ "/" + "Log" + "/";
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				logFilePath = filePath + "errorlog.txt";
			}

			// The path stays as set at its declaration when no mounted storage was found, so
			// nothing is written.
			if (logFilePath == "") {
				Log.e("aaaaa", "没有sd卡");
				return;
			}

			File file = new File(logFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opened in append mode, so each crash adds a dated block to the same file.
			logFileWriter = new FileWriter(file, true);
			writer = new PrintWriter(logFileWriter);

			// 写入之前先写入日期
			writer.println("--------------------" + new Date().toLocaleString() + "---------------------");
			// 写入异常信息
			ex.printStackTrace(writer);
			writer.close();
			logFileWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing again after the try block's own close has no effect on an already closed
			// writer.
			if (writer != null) {
				writer.close();
			}

			if (logFileWriter != null) {
				try {
					logFileWriter.close();
				} catch (IOException e) {
				}
			}
		}

	}

	// 取包名最后一段作为应用名
	private String getAppName() {
		String pkName = PackageUtils.getPackageName(context);
		// Takes the text after the last dot, as in a.b.notes, where lastIndexOf gives 3 and
		// substring starts at 4, yielding notes; a name with no dot gives -1 + 1 = 0, so the whole
		// name is kept.
		return pkName.substring(pkName.lastIndexOf(".") + 1, pkName.length());
	}
}

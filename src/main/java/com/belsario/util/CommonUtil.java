package com.belsario.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CommonUtil {
	
	public CommonUtil() {}
	

	/**
	 * 取整型数值
	 * 
	 * @param str 字符串
	 * @return 整型数值
	 */
	public static int parseInt(String str) {
		
		// Throws NumberFormatException on null or non-numeric input.
		return Integer.parseInt(str);
	}
	
	/**
	 * 将指定日期时间转换为时间戳
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * 
	 * @return 时间戳
	 */
	public static long toTimeMillis(int year, int month, int day, int hour, int minute, int second) {
		
		long timeMillis = 0L;
		
		Calendar now = Calendar.getInstance();
		
		if (now != null) {
			
			now.set(Calendar.YEAR, year);
			// Calendar months are zero based, so January is 0.
			now.set(Calendar.MONTH, month);
			now.set(Calendar.DAY_OF_MONTH, day);
			
			now.set(Calendar.HOUR_OF_DAY, hour);
			now.set(Calendar.MINUTE, minute);
			now.set(Calendar.SECOND, second);
			// Fields not set here come from the current time, so milliseconds must be cleared to
			// get a repeatable value.
			now.set(Calendar.MILLISECOND, 0);
			
			timeMillis = now.getTimeInMillis();
		}
		
		return timeMillis;
	}
	
	/**
	 * 确保指定目录存在
	 * 
	 * @param dirFullPath 目录
	 * 
	 * @return 当成功创建/已存在指定目录后返回true，否则返回false
	 */
	public static boolean ensureDirectory(String dirFullPath) {
		
		File f = new File(dirFullPath);
		
		// An existing plain file at this path also counts as success.
		if (!f.exists())
			return f.mkdirs();
		
		return true;
	}
	
	/**
	 * 创建指定文件
	 * 
	 * @param dirFullPath 目录路径
	 * @param fileName 文件名
	 * 
	 * @return 已创建文件，如果创建失败返回null
	 */
	public static File createFile(String dirFullPath, String fileName) {
		
		File f = null;
		
		if (ensureDirectory(dirFullPath)) {
			
			f = new File(dirFullPath, fileName);
			
			// An existing file is returned untouched, not truncated.
			if (f.exists()) {
				return f;
			}
			else {
				
				try {
					f.createNewFile();
				}
				catch (IOException e) {
					f = null;
				}
				
			}
		}
		
		return f;
	}
	
	/**
	 * 字符串是否为空
	 * 
	 * @param str 字符串
	 * 
	 * @return 字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		
		return ((str == null) || (str.length() == 0));
	}
	
	/**
	 * 将文件内容替换为空
	 * 
	 * @param file 文件将被清空
	 */
	public static void clearFile(File file) {
		
		try 
		{
			// Opening in non-append mode truncates the file to zero length; errors are ignored.
			FileWriter fw = new FileWriter(file, false);
			
			fw.close();
		}
		catch (IOException e) 
		{}
		
	}
	
	/**
	 * 复制文件
	 * 
	 * @param source 源文件
	 * @param target 目标文件
	 * @param bufSize 缓存大小
	 * 
	 * @return 是否成功。如果目标文件不存在将被创建
	 */
	public static boolean copyFile(File source, File target, int bufSize) {
		
		InputStream is = null;
		
		try
		{ 
			is = new FileInputStream(source); 
		}
		catch (FileNotFoundException e) 
		{ 
			return false; 
		}
		 
		OutputStream os = null;
		
		try
		{ 
			os = new FileOutputStream(target); 
		}
		catch (FileNotFoundException e) 
		{
			
			try
			{ 
				is.close(); 
			}
			catch (IOException e1)
			{}
			
			return false; 
		}
		
		try
		{
			// bufSize must be positive, or read returns 0 forever and the loop never ends.
			byte[] buf = new byte[bufSize]; 
			int len;
			 
			while ((len = is.read(buf)) != -1) 
			{ 
				os.write(buf, 0, len); 
			} 
			
			return true; 
		}
		catch (IOException e) 
		{
			return false; 
		}
		finally
		{ 
			// 关闭或刷新流失败时同样视为复制失败
			try
			{ 
				is.close(); 
			}
			catch (IOException e)
			{
				return false;
			}
			finally
			{ 
				try
				{ 
					os.flush();
				}
				catch (IOException e3)
				{
					return false;
				}
				finally
				{
					try
					{ 
						os.close(); 
					}
					catch (IOException e)
					{
						return false;
					}
				}
			}		
		}
	}
	
	/**
	 * 往默认的Preferences中/指定Preferences内存数据
	 * 
	 * @param context
	 * @param prefName preferences名称
	 * @param mode preferences访问模式
	 * @param key 项名称
	 * @param value 项数据
	 * 
	 * @return 成功则返回true，否则返回false
	 */
	public static boolean putPreference(Context context, String prefName, int mode, String key, String value) {
		
		SharedPreferences settings = context.getSharedPreferences(prefName, mode);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	/**
	 * 从默认的Preferences中/指定Preferences内读取指定项的数据
	 * 
	 * @param context
	 * @param prefName preferences名称
	 * @param mode preferences访问模式
	 * @param key 项名称
	 * 
	 * @return 项数据
	 */
	public static String getPreference(Context context, String prefName, int mode, String key) {
		
		SharedPreferences settings = context.getSharedPreferences(prefName, mode);
		
		// Missing keys return an empty string, never null.
		String value = settings.getString(key, "");
		return value;
	}
	
	/**
	 * 检查指定进程是否处于前台
	 * 
	 * @param context
	 * @param pkgName 进程名称（应用程序包名）
	 * 
	 * @return 是否处于前台
	 */
	public static boolean isTopActivityPackage(Context context, String pkgName) {
		
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);		
		
		// Only the top task is asked for; newer platform versions may report only the caller's own
		// tasks.
		List<ActivityManager.RunningTaskInfo> rta = am.getRunningTasks(1);		
		
		if (rta.size() > 0) 
		{
			if((pkgName).equals(rta.get(0).topActivity.getPackageName())) {
				return true;
			}
			
		}
		
		return false;
	}
	
	/**
	 * 生成UUID
	 * 
	 * @return UUID（去除"-"号）
	 */
	public static String generateUuid() {
		
		String str = UUID.randomUUID().toString();
		// Strips the four hyphens of the 36 character form, leaving 32 hex characters.
		return str.substring(0, 8) + str.substring(9, 13) + str.substring(14, 18) + str.substring(19, 23) + str.substring(24);
	}
	
	/**
	 * 将整数转换为字符串
	 * 
	 * @param i 被转换的整数
	 * @return 转换后的字符串
	 */
	public static String intToString(int i) {
		
		return String.valueOf(i);
	}
	
	/**
	 * 取当前系统版本
	 * 
	 * @return 当前系统版本
	 */
	public static int getSdkVersion() {
		
		int v = 0;
		
		try
		{
			// Falls back to 0 when the SDK string is not numeric.
			v = Integer.valueOf(Build.VERSION.SDK);
		}
		catch (NumberFormatException e)
		{}
		
		return v;
	}
	
	/**
	 * 将时间戳转换为指定格式的字符串
	 * 
	 * @param timeMillis 时间戳
	 * @param timeFormat 时间格式
	 * 
	 * @return 格式化后的时间
	 */
	public static String formatTime(long timeMillis, String timeFormat) {
		
		// Uses the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		
		String formatedTime = sdf.format(c.getTime());
		
		return formatedTime;
	}
	
	/**
	 * 对日期进行Copy，并且减去一段时间（天）
	 * 
	 * @param date 日期
	 * @param days 时间（天）
	 * 
	 * @return 新日期
	 */
	public static Date minusDays(Date date, int days) {
		
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar rolls over month and year, so subtracting past the 1st moves into the previous
		// month.
		c.set(Calendar.DATE, c.get(Calendar.DATE) - days);
		
		return c.getTime();
	}
}

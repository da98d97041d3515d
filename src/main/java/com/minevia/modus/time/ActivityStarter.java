/*
 * Starts an activity of the given class from the application context returned by
 * MyApplication.getInstance(), adding FLAG_ACTIVITY_NEW_TASK because that context is not an
 * activity.
 */
package com.minevia.modus.time;

import android.app.Application;
import android.content.Intent;

import com.minevia.modus.MyApplication;

/**
 * 启动activity的辅助类。
 */
public final class ActivityStarter
{
	/**
	 * 以FLAG_ACTIVITY_NEW_TASK标志启动指定类型的Activity。
	 * 
	 * @param clazz 目标类型
	 */
	public static <T> void startActivity(Class<T> clazz)
	{
		Application app = MyApplication.getInstance();
		Intent it = new Intent(app, clazz);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(it);
	}
}

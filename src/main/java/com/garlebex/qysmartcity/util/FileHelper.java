/*
 * File helpers for external storage: checking that it is mounted, deleting a single file and
 * appending text to a file.
 */
package com.garlebex.qysmartcity.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类
 */
public class FileHelper {
	/**判断是否有sd卡*/
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**删除文件路径*/
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		// Directories and missing paths are left alone, and the result of delete is ignored.
		if (file.exists() && file.isFile())
			file.delete();
	}
	
	/** 将内容追加写入文件*/
	public static void appendToFile(String filePath, String fileName,
			String content) {
		// Without mounted external storage, nothing is written and no error is reported.
		if (isExternalStorageMounted()) {
			// create folder if not created yet...
			File folder = new File(filePath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			FileOutputStream fos = null;
			try {
				// filePath and fileName are joined with no separator, so filePath must end with
				// one; true opens the file in append mode and creates it if it is missing.
				fos = new FileOutputStream(filePath + fileName, true);
				fos.write(content.getBytes());
			} catch (FileNotFoundException e) {
				Log.e("FileHelper", "an error occured while writing file...", e);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

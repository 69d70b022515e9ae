/*
 * Maps a file name to a File under the context's cache directory, which is read once at
 * construction.
 */
package com.lannetia.cmp3m;

import android.content.Context;

import java.io.File;

//Files kept in the app's cache folder
public class FileCache {

	private File cacheDir;

	public FileCache(Context context){
		cacheDir = context.getCacheDir();
	}

	public File getFile(String name){
		return new File(cacheDir, name);
	}
}

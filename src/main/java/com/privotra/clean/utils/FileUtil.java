/*
 * Two file helpers: the path of the app's tmp folder on external storage, built from the package
 * name, and a stream-to-file copy that both LibLoadUtils and AsyncImageLoader use.
 */
package com.privotra.clean.utils;

import android.os.Environment;

import com.privotra.clean.SecurityApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/** The app's temporary folder on external storage. */
	public static String getSdcardTmpDir() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator
				+ SecurityApplication.getInstance().getPackageName() + File.separator + "tmp";
	}

	/** Copies the stream into the file and closes both. */
	public static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			// Both streams are closed even when a read or write throws; the exception still
			// reaches the caller.
			in.close();
			out.close();
		}
	}
}

/*
 * A caller makes one per library name, calls load once, may later call isLibraryOk to see whether
 * the extracted copy was changed or removed, and calls close to release the APK. load overwrites
 * any earlier copy in the files folder before loading it by its absolute path.
 */
package com.privotra.clean.jni;

import android.content.Context;
import android.os.Build;

import com.privotra.clean.SecurityApplication;
import com.privotra.clean.utils.FileUtil;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads lib<name>.so for the device's ABI out of the app's own APK: the entry is copied into the
 * app's private files and loaded from there.
 */
public class LibLoadUtils {
	private final String mLibName;
	private ZipFile mApk;
	private File mLibFile;
	private long mLibLength;

	public LibLoadUtils(String libName) {
		mLibName = libName;
	}

	/** False when the APK holds no such library, or the copy or the load fails. */
	public boolean load() {
		Context context = SecurityApplication.getInstance();
		try {
			mApk = new ZipFile(context.getApplicationInfo().sourceDir);
			ZipEntry entry = null;
			// SUPPORTED_ABIS lists the device's ABIs in order of preference, so the first ABI the
			// APK holds a matching entry for wins.
			for (String abi : Build.SUPPORTED_ABIS) {
				entry = mApk.getEntry("lib/" + abi + "/lib" + mLibName + ".so");
				if (entry != null) {
					break;
				}
			}
			if (entry == null) {
				return false;
			}
			File libFile = new File(context.getFilesDir(), "lib" + mLibName + ".so");
			FileUtil.copy(mApk.getInputStream(entry), libFile);
			System.load(libFile.getPath());
			mLibFile = libFile;
			mLibLength = libFile.length();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** True while the loaded copy still exists with the length it had when loaded. */
	public boolean isLibraryOk() {
		return mLibFile != null && mLibFile.exists() && mLibFile.length() == mLibLength;
	}

	public void close() {
		try {
			if (mApk != null) {
				mApk.close();
			}
		} catch (Exception e) {
		}
	}
}

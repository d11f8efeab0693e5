/*
 * Checks that the native-library loader finds a library inside the app's APK under the first
 * supported ABI, throws UnsatisfiedLinkError for a name the APK lacks, and extracts the file into
 * the app's files directory again after it has been deleted. The library is compiled with gcc
 * while the test runs, so gcc must be installed on the machine that runs it.
 */
package com.privotra.clean.jni;

import android.app.Application;
import android.os.Build;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LibLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsLibraryFromTheApkAndReloadsALostCopy() throws Exception {
		File source = tmp.newFile("demo.c");
		Files.write(source.toPath(), "int demo(void) { return 1; }\n".getBytes());
		File lib = new File(tmp.getRoot(), "libdemo.so");
		// If gcc is not installed, start throws IOException; a failed compile gives a nonzero exit
		// code, which the next assertion reports.
		Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", lib.getPath(),
				source.getPath()).inheritIO().start();
		assertEquals(0, gcc.waitFor());
		File apk = tmp.newFile("app.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// The entry follows the APK layout lib/<abi>/lib<name>.so and uses only the first ABI
			// the emulated device lists.
			zip.putNextEntry(new ZipEntry("lib/" + Build.SUPPORTED_ABIS[0] + "/libdemo.so"));
			zip.write(Files.readAllBytes(lib.toPath()));
		}
		Application app = RuntimeEnvironment.getApplication();
		// The test expects the loader to find the APK through sourceDir, so this must be set
		// before the first load call.
		app.getApplicationInfo().sourceDir = apk.getPath();

		try {
			// The zip has no libabsent.so, so this call must throw; reaching fail() means it
			// returned instead.
			LibLoader.getInstance().loadLibrary("absent");
			fail();
		} catch (UnsatisfiedLinkError expected) {
		}
		assertTrue(LibLoader.getInstance().loadLibrary("demo"));
		// The test expects the extracted copy under getFilesDir; deleting it checks that the next
		// load writes a new copy instead of relying on the old one.
		File copy = new File(app.getFilesDir(), "libdemo.so");
		assertTrue(copy.delete());
		assertTrue(LibLoader.getInstance().loadLibrary("demo"));
		assertTrue(copy.exists());
	}
}

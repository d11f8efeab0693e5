/*
 * Process-wide singleton that loads a native library through LibLoadUtils, falling back to
 * System.loadLibrary, and records success in mLoaded.
 */
package com.privotra.clean.jni;

public class LibLoader {
    private static LibLoader mInst = new LibLoader();

	public static LibLoader getInstance() {
		return mInst;
	}
	
    public static final String LIB_NAME = "csecurity";
    private LibLoadUtils mUtils = null;
    
    private boolean mLoaded = false;
    
    private LibLoader() {
    }

    public boolean loadLibrary(String libName) {
	
		// Loads on the first call, or again when the kept LibLoadUtils reports its library is not
		// OK.
		if (!mLoaded || (mUtils!=null&&!mUtils.isLibraryOk())) {
			mLoaded = false;
			boolean bRet = true;
			mUtils = new LibLoadUtils(libName);
			if(mUtils!=null){
				bRet = mUtils.load();
				if(!bRet){
					// fall back to the system loader when the custom load fails
					System.loadLibrary(libName);
				}
			}
			mLoaded = true;
			if(mUtils!=null){
				mUtils.close();
			}
			
			if(!bRet){
				mUtils = null;
			}
		}
		return mLoaded;
    }
}

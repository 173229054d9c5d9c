package com.talsavia.ptsdk.core.common;

import android.app.Activity;

/**
 * State shared by the SDK core.
 */
public class GlobalData {
	/**
	 * The shell in front; set by the bodies when their shell resumes.
	 */
	public static Activity mCurActivity;
}

package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's GL binding (android-all's one needs native code); nothing calls it.
 */
public class GLImpl implements GL {
}

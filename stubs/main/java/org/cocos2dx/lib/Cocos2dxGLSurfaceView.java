/*
 * Stand-in for the cocos2d-x engine's GL view. No renderer is set: the engine is not rebuilt.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /** Touch goes to no engine here, so the setting is not kept. */
    public void setMultipleTouchEnabled(boolean enabled) {
    }
}

// Stand-in for AndEngine's IRendererListener: told when the render view is first shown.
package org.andengine.opengl.view;

public interface IRendererListener {

	void onSurfaceCreated();
}

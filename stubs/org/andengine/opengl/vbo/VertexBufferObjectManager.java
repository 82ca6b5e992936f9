// Stand-in for AndEngine's VertexBufferObjectManager: with no GL there are no vertex buffers, so it is only the token sprites are made with.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

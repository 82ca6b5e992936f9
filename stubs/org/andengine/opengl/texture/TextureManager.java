// Stand-in for AndEngine's TextureManager: with no GL nothing is uploaded, so it is only the token atlases are made with.
package org.andengine.opengl.texture;

public class TextureManager {
}

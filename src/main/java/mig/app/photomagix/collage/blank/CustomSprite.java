/*
 * Pairs two sprites: the tinted white border is the parent and the photo is a child offset by the
 * border width. Moving, scaling or turning the border sprite therefore carries the photo with it.
 */
package mig.app.photomagix.collage.blank;

import android.graphics.Color;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A photo of the blank collage: the image sprite sits inside a border sprite (a white region,
 * tinted), which carries the position, scale and rotation.
 */
public class CustomSprite {
	private Sprite borderSprite;
	private Sprite imageSprite;
	/** Border width as a share of the image width: 0.02 is slider step 1 of 5. */
	private float borderSize = 0.02f;
	/** The transparency slider's value, 0 to 256. */
	private int opacity;
	private int blundint_pos;
	private int border_color_footer = Color.WHITE;

	public CustomSprite(float x, float y, ITextureRegion image, ITextureRegion border,
			VertexBufferObjectManager vbom) {
		// The border starts at the image's size; setBorderSize then widens it and shifts it back
		// so the image stays where it was placed.
		borderSprite = new Sprite(x, y, image.getWidth(), image.getHeight(), border, vbom);
		imageSprite = new Sprite(0, 0, image.getWidth(), image.getHeight(), image, vbom);
		borderSprite.attachChild(imageSprite);
		setBorderSize(borderSize);
	}

	/** The outer sprite, which is attached to the scene and moved. */
	public Sprite getSprite() {
		return borderSprite;
	}

	public Sprite getImageSprite() {
		return imageSprite;
	}

	public void setBlundint_pos(int pos) {
		blundint_pos = pos;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setAlpha(float alpha) {
		borderSprite.setAlpha(alpha);
	}

	public float getProgress() {
		return borderSize;
	}

	/** The image keeps its place on the scene; the border grows around it. */
	public void setBorderSize(float size) {
		// Example with a 200 px wide image: at construction the image sits at 0, so size 0.02
		// gives a 4 px border, a 208 px wide border sprite and a 4 px shift up and left. A later
		// 0.04 reads the old offset of 4, makes the border 8 px and shifts by 4 more.
		float w = imageSprite.getWidth(), h = imageSprite.getHeight();
		float oldBorder = imageSprite.getX();
		float border = size * w;
		borderSize = size;
		borderSprite.setWidth(w + 2 * border);
		borderSprite.setHeight(h + 2 * border);
		borderSprite.setPosition(borderSprite.getX() + oldBorder - border, borderSprite.getY() + oldBorder - border);
		imageSprite.setPosition(border, border);
	}

	public void setBorder_color_footer(int color) {
		border_color_footer = color;
	}

	public void setBorderColor(float[] hsv) {
		// The HSV array is converted to RGB, and each channel is scaled from 0 to 255 into the
		// engine's 0 to 1 range.
		int color = Color.HSVToColor(hsv);
		borderSprite.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}
}

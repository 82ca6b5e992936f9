// Stand-in for AndEngine's Entity: a node of the scene tree with position, scale, rotation, alpha and children, drawn on a Canvas.
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity {

	protected float mX, mY;
	protected float mRotation;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mAlpha = 1;
	protected float mRed = 1, mGreen = 1, mBlue = 1;
	protected boolean mVisible = true;
	protected boolean mDisposed;
	private int mTag;
	private Object mUserData;
	private Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int pTag) {
		mTag = pTag;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	public Entity getParent() {
		return mParent;
	}

	public void attachChild(Entity pEntity) {
		// AndEngine's Entity throws IllegalStateException when the child already has a parent;
		// this stub first detaches it from that parent and then attaches it here.
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		if (!mChildren.remove(pEntity))
			return false;
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void dispose() {
		mDisposed = true;
	}

	protected float getWidth() {
		return 0;
	}

	protected float getHeight() {
		return 0;
	}

	// x, y, then rotation and scale about the centre, as in scene coordinates with y down
	protected Matrix getLocalToParentMatrix() {
		Matrix m = new Matrix();
		m.setTranslate(mX, mY);
		m.preRotate(mRotation, getWidth() / 2, getHeight() / 2);
		m.preScale(mScaleX, mScaleY, getWidth() / 2, getHeight() / 2);
		return m;
	}

	protected Matrix getLocalToSceneMatrix() {
		Matrix m = getLocalToParentMatrix();
		for (Entity p = mParent; p != null; p = p.mParent)
			m.postConcat(p.getLocalToParentMatrix());
		return m;
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] pts = { pX, pY };
		getLocalToSceneMatrix().mapPoints(pts);
		return pts;
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] pts = { pX, pY };
		Matrix inverse = new Matrix();
		getLocalToSceneMatrix().invert(inverse);
		inverse.mapPoints(pts);
		return pts;
	}

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (Entity child : mChildren)
			child.onUpdate(pSecondsElapsed);
	}

	/**
	 * Draws straight onto an Android Canvas using Matrix transforms, whereas AndEngine's Entity
	 * draws through OpenGL with a GLState and a Camera.
	 */
	public void onDraw(Canvas pCanvas) {
		if (!mVisible || mDisposed)
			return;
		pCanvas.save();
		pCanvas.concat(getLocalToParentMatrix());
		draw(pCanvas);
		for (Entity child : mChildren)
			child.onDraw(pCanvas);
		pCanvas.restore();
	}

	protected void draw(Canvas pCanvas) {
	}
}

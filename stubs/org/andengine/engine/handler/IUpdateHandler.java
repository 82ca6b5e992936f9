// Stand-in for AndEngine's IUpdateHandler: called on each step of the engine.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	/**
	 * AndEngine's IUpdateHandler also declares reset(), which this one lacks.
	 */
	void onUpdate(float pSecondsElapsed);
}

/*
 * Lets DragController ask whether a view may be picked up right now.
 */
package mig.app.photomagix.collage.utility.DragAndDrop;

/**
 * A view that can be picked up by DragController and dropped on an ImageCell.
 */
public interface DragSource {

	boolean allowDrag();
}

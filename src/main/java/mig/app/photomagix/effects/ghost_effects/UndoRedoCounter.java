/*
 * Holds two public lists that callers push snapshots onto and take them from directly; nothing
 * here limits their length or moves entries between them.
 */
package mig.app.photomagix.effects.ghost_effects;

import java.util.ArrayList;
import java.util.List;

/**
 * History of one sprite: each entry is a snapshot {x, y, scaleX, rotation[, alpha]} as strings.
 */
public class UndoRedoCounter {
	public List<String[]> undoList = new ArrayList<String[]>();
	public List<String[]> redoList = new ArrayList<String[]>();
}

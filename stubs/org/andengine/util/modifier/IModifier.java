// Stand-in for AndEngine's IModifier: only the exception that deepCopy throws when it can't copy.
package org.andengine.util.modifier;

public interface IModifier {

	class DeepCopyNotSupportedException extends RuntimeException {
	}
}

/*
 * Declares an empty final class with no members or behavior.
 */
package org.cocos2dx.javascript;

public final class NoOpHolderE {
}

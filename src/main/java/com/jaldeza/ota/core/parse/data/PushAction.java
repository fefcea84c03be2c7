/*
 * User choices for a pushed update; binder callers pass and receive them as ordinals, so
 * reordering would change what each number means.
 */
package com.jaldeza.ota.core.parse.data;

public enum PushAction {
    DELAY,//0
    IGNORE,//1
    UPDATE,//2
    INVALID//3
}

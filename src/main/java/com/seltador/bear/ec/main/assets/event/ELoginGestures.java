/*
 * Declares an empty class with no fields or methods.
 */
package com.seltador.bear.ec.main.assets.event;

public class ELoginGestures {
}

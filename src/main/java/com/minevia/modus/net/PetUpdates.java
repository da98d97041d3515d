/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.minevia.modus.net;

public final class PetUpdates {
}

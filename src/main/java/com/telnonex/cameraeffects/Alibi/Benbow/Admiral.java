/*
 * Unchecked exception type with nothing beyond the implicit no-argument constructor.
 */
package com.telnonex.cameraeffects.Alibi.Benbow;

public class Admiral extends RuntimeException {
}

/*
 * Ten enum constants; ordinals follow declaration order, from MAIN_CIRCLE_TRANSLATED_TOP at 0 to
 * ANIMATION_END at 9.
 */
package com.telnonex.cameraeffects.Alibi.Aigburth;

public enum Aidensfield {

    MAIN_CIRCLE_TRANSLATED_TOP,
    MAIN_CIRCLE_SCALED_DISAPPEAR,
    MAIN_CIRCLE_FILLED_TOP,
    MAIN_CIRCLE_DRAWN_TOP,
    MAIN_CIRCLE_TRANSLATED_CENTER,
    SECONDARY_CIRCLE_FINISHED,
    SIDE_ARCS_RESIZED_TOP,
    FINISHED_OK,
    FINISHED_FAILURE,
    ANIMATION_END
}

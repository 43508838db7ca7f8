/*
 * Overrides only Warcraft's newFallout hook, returning a Dinos; Heartbeat opens this screen when
 * Cat is 3.
 */
package com.telnonex.cameraeffects.Shed.Drunken;

import com.telnonex.cameraeffects.Richard.DaysOf.Fallout;
import com.telnonex.cameraeffects.Richard.Greene.Warcraft;
import com.telnonex.cameraeffects.Shed.Crowed.Dinos;

/**
 * The photo editor screen: Warcraft, hosting Dinos.
 */
public class Daddy extends Warcraft {

    @Override
    protected Fallout newFallout() {
        return new Dinos();
    }
}

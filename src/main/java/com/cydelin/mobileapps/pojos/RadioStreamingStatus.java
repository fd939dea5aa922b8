/*
 * Holds a single in-memory playing flag with no Gson annotations.
 */
package com.cydelin.mobileapps.pojos;

public class RadioStreamingStatus {

    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Returns the value just stored, so a call can set the flag and test it in one expression.
     */
    public boolean setPlaying(boolean playing) {
        isPlaying = playing;
        return playing;
    }
}

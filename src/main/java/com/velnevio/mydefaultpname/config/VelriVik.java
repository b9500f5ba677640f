/*
 * Wraps a nested Settings object whose only value is the instructions text. Both fields are null
 * when the JSON leaves out the block or the text, so callers check getSettings() before calling
 * getInstructions().
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * The event's lead retrieval settings, as the config's velriVikJSON holds them: for now the
 * instructions that the home screen's instructions button shows.
 */
public class VelriVik implements Serializable {

    private static final long serialVersionUID = 1L;

    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    public static class Settings implements Serializable {

        private static final long serialVersionUID = 1L;

        private String instructions;

        public String getInstructions() {
            return instructions;
        }
    }
}

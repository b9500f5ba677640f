/*
 * Nests images, then logo, then an image name, for a JSON mapper to fill through the private
 * fields. Only getters exist, and any level stays null when the JSON leaves it out, so callers
 * must check each step.
 */
package com.velnevio.mydefaultpname.tasks;

import java.io.Serializable;

/**
 * The "tasks" block of the event's JSON: the images of the tasks game.
 */
public class TaskJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private Images images;

    public Images getImages() {
        return images;
    }

    public static class Images implements Serializable {
        private static final long serialVersionUID = 1L;

        private Image logo;

        public Image getLogo() {
            return logo;
        }
    }

    public static class Image implements Serializable {
        private static final long serialVersionUID = 1L;

        /** A file name under the event's image base URL, or a whole URL. */
        private String imageName;

        public String getImageName() {
            return imageName;
        }
    }
}

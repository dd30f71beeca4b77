/*
 * Names the places an ad may take; CONTENT is the only one.
 */
package com.mivorio.dev936209.app1071145;

/** Where on a screen an ad stands. */
public class AdSettings {
    public enum Position {
        CONTENT
    }
}

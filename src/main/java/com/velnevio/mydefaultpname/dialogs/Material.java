/*
 * Two constants with no fields; Slides has ordinal 0 and Handouts 1.
 */
package com.velnevio.mydefaultpname.dialogs;

/** What a speaker picker opens for the chosen speaker: the speaker's slides or handout. */
public enum Material {
	Slides, Handouts
}

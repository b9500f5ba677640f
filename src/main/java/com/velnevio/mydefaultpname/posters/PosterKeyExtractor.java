/*
 * Gives Comparator.comparing a string key for each presentation, so presentations sort by
 * super-session label.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.function.Function;

/**
 * A sort key for Comparator.comparing: kind 2 is a presentation's super-session label.
 */
public final class PosterKeyExtractor implements Function<PresentationData, String> {

	public final int kind;

	public PosterKeyExtractor(int kind) {
		this.kind = kind;
	}

	@Override
	public String apply(PresentationData presentation) {
		String label = presentation.getSuperSessionLabel();
		// A null label becomes "". It therefore sorts before every non-empty label, and the
		// comparator never sees a null key.
		return label != null ? label : "";
	}
}

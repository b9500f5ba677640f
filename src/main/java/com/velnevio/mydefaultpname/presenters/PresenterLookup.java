/*
 * Mutable holder with public fields: both collections start empty rather than null, and callers
 * fill and read them directly.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The speakers of a presentation in schedule order, with the handouts of those that have one,
 * keyed by presenter id.
 */
public final class PresenterLookup {
	public ArrayList<PresenterData> presenters = new ArrayList<>();
	public HashMap<String, SchedulePdf> handouts = new HashMap<>();
}

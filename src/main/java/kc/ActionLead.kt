package kc

/** The lead action handed to a team member's bookmark along with its store (see AnalyticsTracker.create). */
interface ActionLead

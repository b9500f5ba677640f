package app.domain

/**
 * The store of the exhibitor's leads that the lead use cases are built on (the lead repository).
 */
interface LeadLocalStore

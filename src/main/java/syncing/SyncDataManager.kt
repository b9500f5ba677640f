package syncing

/** The sync record queue that the dispatch classes name SyncDataManager is sharing.AccountShareTask. */
typealias SyncDataManager = sharing.AccountShareTask

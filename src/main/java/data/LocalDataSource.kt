package data

/**
 * The on-device source of the data that a LocalDataRepository stands over.
 */
interface LocalDataSource

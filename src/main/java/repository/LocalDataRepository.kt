package repository

import data.LocalDataSource

/**
 * The repository over the on-device data source.
 */
class LocalDataRepository(val localDataSource: LocalDataSource)

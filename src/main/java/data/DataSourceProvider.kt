package data

import app.di.InjectionProvider

/**
 * A provider of the component's graph that hands out a data source (a local source, the database
 * repository or the remote API repository, as its user casts it).
 */
interface DataSourceProvider : InjectionProvider

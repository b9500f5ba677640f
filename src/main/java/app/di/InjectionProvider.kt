package app.di

import javax.inject.Provider

/**
 * A provider of the component's graph: get() builds or returns the object that it stands for.
 */
interface InjectionProvider : Provider<Any>

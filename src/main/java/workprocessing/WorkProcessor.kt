package workprocessing

/** WorkManager's processor of the running work, under the name the work launcher holds it by. */
typealias WorkProcessor = androidx.work.impl.Processor

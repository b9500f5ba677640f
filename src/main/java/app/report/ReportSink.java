/*
 * One method maps a stack trace to a shorter array.
 */
package app.report;

/**
 * Shortens the stack trace of a report before it is kept.
 */
public interface ReportSink {
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}

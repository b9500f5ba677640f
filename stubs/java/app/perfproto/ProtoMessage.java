// Stand-in for Firebase Performance Monitoring's metric protos (firebase-perf is not served here):
// the builder of one metric, which the app-start trace hands to the transport.
package app.perfproto;

public class ProtoMessage {
    /** Builds the metric. */
    public ProtoMessageValue g() {
        return new ProtoMessageValue();
    }
}

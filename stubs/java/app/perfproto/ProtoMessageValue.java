// Stand-in for Firebase Performance Monitoring's metric protos (firebase-perf is not served here):
// one built metric.
package app.perfproto;

public class ProtoMessageValue {
}

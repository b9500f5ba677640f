// Stand-in for the chat SDK's queued request (the SDK is not served here): a call waiting for the
// connection, told apart by its own identity.
package requests

class PendingRequest

// Stand-in for the chat SDK's model reflection (the SDK is not served here): the model class whose
// field names are the reserved keys of its extra data.
package reflection

import kotlin.reflect.KClass

class MemberNames(@JvmField val kClass: KClass<*>)

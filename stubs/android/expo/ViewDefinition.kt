// Stand-in for the Expo modules API: a module's view as its definition declares it.
package expo.modules.kotlin.views

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import kotlin.reflect.KClass

class ViewDefinition<T : View>(private val viewClass: KClass<T>) {
  var usesCSSProps = false
  val events = mutableListOf<String>()
  private val props = mutableMapOf<String, (T, Any?) -> Unit>()

  fun Events(vararg names: String) {
    events += names
  }

  @Suppress("UNCHECKED_CAST")
  fun <P> Prop(name: String, body: (T, P) -> Unit) {
    // Values are only cast unchecked, with none of Expo's conversion of a JavaScript value to the
    // prop's declared type.
    props[name] = { view, value -> body(view, value as P) }
  }

  fun createView(context: Context, appContext: AppContext): T =
    viewClass.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)

  @Suppress("UNCHECKED_CAST")
  fun setProp(view: View, name: String, value: Any?) {
    props.getValue(name)(view as T, value)
  }
}

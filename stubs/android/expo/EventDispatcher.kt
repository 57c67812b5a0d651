// Stand-in for the Expo modules API: `val onMessage by EventDispatcher()` dispatches an event
// named after the property to the view's AppContext.
package expo.modules.kotlin.viewevent

import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

class EventDispatcher {
  operator fun getValue(thisRef: ExpoView, property: KProperty<*>): (Map<String, Any>) -> Unit =
    { payload -> thisRef.appContext.onEvent(property.name, payload) }
}

// Stand-in for the Expo modules API: the host's side of a module; events that views dispatch reach
// the host through onEvent, with the event's name and payload.
package expo.modules.kotlin

class AppContext(val onEvent: (name: String, payload: Map<String, Any>) -> Unit)

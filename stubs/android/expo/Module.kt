// Stand-in for the Expo modules API (the module's host, an Expo app, can't be built here): only
// what PopupBridgeModule calls. It records what a module's definition declares, so that a host can
// create its view, set its props by name and receive the events that the view dispatches.
package expo.modules.kotlin.modules

import android.view.View
import expo.modules.kotlin.views.ViewDefinition
import kotlin.reflect.KClass

abstract class Module {
  abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData {
  var name = ""
    private set
  var viewDefinition: ViewDefinition<*>? = null
    private set

  fun Name(name: String) {
    this.name = name
  }

  fun <T : View> View(viewClass: KClass<T>, body: ViewDefinition<T>.() -> Unit) {
    viewDefinition = ViewDefinition(viewClass).apply(body)
  }
}

fun ModuleDefinition(body: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData().apply(body)

// Stand-in for the Expo modules API: the CSS props decorator, recorded on the view's definition.
package expo.modules.kotlin.views.decorators

import expo.modules.kotlin.views.ViewDefinition

fun ViewDefinition<*>.UseCSSProps() {
  usesCSSProps = true
}

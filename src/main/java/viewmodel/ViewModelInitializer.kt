/*
 * Pairs a view model class with the creation lambda the factory calls for it.
 */
package viewmodel

import androidx.lifecycle.q0_2

class ViewModelInitializer(
    val clazz: Class<*>,
) {
    // Every initializer in this build uses the same creation lambda.
    val initializer: CreationExtras.() -> Any? = q0_2.f
}

/*
 * Builds view models from class-keyed initializers, and only through the creation path that takes
 * extras; the path without extras always throws.
 */
package viewmodel

import androidx.lifecycle.a1_2
import androidx.lifecycle.x0_2

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer
) : a1_2 {
    override fun b(modelClass: Class<*>): x0_2 {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun h(modelClass: Class<*>, extras: MutableCreationExtras): x0_2 {
        var viewModel: x0_2? = null
        // Every initializer is checked, so if a class appears twice the last match wins.
        initializers.forEach {
            val requestedClass = it.clazz
            if (requestedClass == modelClass) {
                // A result that is not an x0_2 becomes null and then fails the check below.
                viewModel = it.initializer.invoke(extras) as? x0_2
            }
        }
        return requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
    }
}

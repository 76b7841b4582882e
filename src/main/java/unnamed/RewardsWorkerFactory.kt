/*
 * The component's provider of one rewards worker (as Dagger's switching provider): id 0 builds the
 * dismiss worker, any other id the sync worker, from the bindings of the component it holds.
 */
package unnamed

class RewardsWorkerFactory(component: AppComponentImpl, val id: Int) {
    val componentHolder = ComponentHolder(component)

    class ComponentHolder(val component: AppComponentImpl)
}

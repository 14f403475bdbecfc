/*
 * Forwards a() and N() to source.density. It also builds CategoryItemBinding listeners whose block
 * is the given click handler, keeping the latest one in callback.
 */
package ui.progress

import app.ads.adapter.CategoryItemBinding

class ProgressAdapter : N1.b_2 {
    /**
     * Must be assigned before a() or N() is called; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var source: AdBlockList

    override fun a(): Float = source.density.a()

    override fun N(): Float = source.density.N()

    var callback: CategoryItemBinding? = null

    /**
     * Each call replaces the previous callback.
     */
    fun createListener(onClick: (String) -> Unit): CategoryItemBinding {
        val action = CategoryItemBinding(25, false)
        action.block = onClick
        this.callback = action
        return action
    }
}

/*
 * Holds a row's view binding and uses the binding's root as the item view; subclasses fill the row
 * per position.
 */
package online.drasavel.sdk.core

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row that keeps its view binding; the adapter calls onBind with the row's position.
 */
abstract class BaseViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    abstract fun onBind(position: Int)
}

/*
 * Shows MethodModel items as single-choice radio rows, with a row checked when its id matches
 * idChecked. Tapping either the row layout or its radio button stores that item's id, redraws the
 * whole list so only matching rows stay checked, and reports the item and its position to the
 * listener. Items are looked up by position through getDataPosition. When that returns null, the
 * row is not bound and a tap does nothing.
 */
package online.drasavel.sdk.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import online.drasavel.sdk.core.BaseRVAdapter
import online.drasavel.sdk.core.BaseViewHolder
import online.drasavel.sdk.data.model.MethodModel
import online.drasavel.sdk.databinding.ItemMtSdkBinding
import online.drasavel.sdk.utils.ImageLoader

class AdapterRCVDialog(context: Context, var idChecked: Int, var listener: EventRecyclerView) :
  BaseRVAdapter<MethodModel, AdapterRCVDialog.ItemViewHolder>(context) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val itemBinding = ItemMtSdkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ItemViewHolder(itemBinding)
  }
  override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
    viewholder.onBind(position)
  }
  interface EventRecyclerView {
    fun onItemSelected(data: MethodModel, position: Int)
  }
  inner class ItemViewHolder(binding: ItemMtSdkBinding) :
    BaseViewHolder<ItemMtSdkBinding>(binding) {
    init {
      binding.layoutMain.setOnClickListener {
        // Read before notifyDataSetChanged, which leaves adapterPosition at NO_POSITION.
        val position = adapterPosition
        val data = getDataPosition(position)
        data?.let {
          idChecked = it.id
          notifyDataSetChanged()
          listener.onItemSelected(it, position)
        }
      }
      binding.rdoButton.setOnClickListener {
        val position = adapterPosition
        val data = getDataPosition(position)
        data?.let {
          idChecked = it.id
          notifyDataSetChanged()
          listener.onItemSelected(it, position)
        }
      }
    }
    override fun onBind(position: Int) {
      val data = getDataPosition(position)
      data?.let {
        binding.tvName.text = it.name
        ImageLoader.loadImage(it.icon, binding.imvMethod)
        // Matching is by id, not position, so the check follows the item after reordering, and two
        // items sharing an id would both show checked.
        binding.rdoButton.isChecked = it.id == idChecked
      }
    }
  }
}
